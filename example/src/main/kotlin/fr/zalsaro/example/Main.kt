/*
 * Small desktop demo of the library with ExamplePlayer. It creates a player with a 30 s skip step,
 * logs every event and loads a media. It changes volume, rate and status, skips forward and prints
 * the state once the events have been delivered. It then shows the player's surface in a Compose
 * window and releases the player when the window closes.
 */
package fr.zalsaro.example

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import fr.zalsaro.core.entities.Media
import fr.zalsaro.core.entities.MediaType
import fr.zalsaro.core.entities.Status
import fr.zalsaro.core.library.createPlayer
import fr.zalsaro.core.ui.NativeSurface
import fr.zalsaro.core.utils.getCurrentPlatform
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.runBlocking

fun main() {
    println("platform: ${getCurrentPlatform()}")
    val player = ExampleLibrary.createPlayer { forwardIncrement = 30.seconds }
    // Prints each event as it comes in on the Swing thread.
    player.addListener { println("event: $it") }

    // setMedia suspends, so the call is run to completion here; it leaves the duration at two
    // minutes.
    runBlocking { player.setMedia(Media("file:///movies/example.mkv", MediaType.File)) }
    player.volume = 0.8f
    player.rate = 1.5f
    player.status = Status.Playing
    // The duration is already two minutes, so 0 + 30 s = 30 s. Called before setMedia, the zero
    // duration would keep the position at 0.
    player.fastForward()

    // Listeners and the state get the events on the Swing thread, a moment after they are sent.
    Thread.sleep(500)
    // Reads player.state, which holds what the delivered events reported.
    with(player.state) {
        println("state: $status, $position / $duration, volume $volume, rate $rate, end of file $endOfFile")
    }

    // Blocks until exitApplication is called.
    application {
        Window(
            title = "fr.zalsaro.core example",
            onCloseRequest = {
                println("release: ${player.release()}")
                exitApplication()
            },
        ) {
            NativeSurface(Modifier.fillMaxSize(), player)
        }
    }
}
