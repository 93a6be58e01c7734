/*
 * Desktop tests of the base Player behaviour, run through TestPlayer. They cover event delivery to
 * listeners and to player.state on the Swing thread, and listener add and remove. They also cover
 * clamped skipping, release results and the configuration defaults. send adds a temporary listener
 * and emits the events. It blocks on a latch until each one has been delivered, then flushes the
 * Swing queue so the state reflects them. It returns what that listener saw, in order, with a flag
 * for whether each arrived on the event thread.
 */
package fr.zalsaro.core

import androidx.compose.ui.graphics.Color
import fr.zalsaro.core.entities.AudioTrack
import fr.zalsaro.core.entities.BufferStatus
import fr.zalsaro.core.entities.MediaInfo
import fr.zalsaro.core.entities.PlayerEvent
import fr.zalsaro.core.entities.PlayerException
import fr.zalsaro.core.entities.Status
import fr.zalsaro.core.entities.SubtitleStyle
import fr.zalsaro.core.entities.TextTrack
import fr.zalsaro.core.entities.TrackId
import fr.zalsaro.core.entities.TypedResult
import fr.zalsaro.core.entities.VideoFormat
import fr.zalsaro.core.entities.VideoTrack
import fr.zalsaro.core.library.createPlayer
import fr.zalsaro.core.player.EventListener
import fr.zalsaro.core.ui.NativeViewType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.SwingUtilities
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class PlayerTest {
    /**
     * One shared id for every track; the tests never need to tell tracks apart by id.
     */
    private object Id : TrackId

    /** Sends the events and returns, once the listeners and the state have them, each one received and whether on the Swing thread. */
    private fun TestPlayer.send(vararg events: PlayerEvent): List<Pair<PlayerEvent, Boolean>> {
        // The listener writes from the Swing thread while the test thread reads, so the list must
        // tolerate concurrent access.
        val received = CopyOnWriteArrayList<Pair<PlayerEvent, Boolean>>()
        // One count per event. A delivery that takes over 5 s fails the assertTrue below, and an
        // empty call returns at once.
        val delivered = CountDownLatch(events.size)
        val listener = EventListener<PlayerEvent> {
            received += it to SwingUtilities.isEventDispatchThread()
            delivered.countDown()
        }
        // The listener is added before any emit, so no event can get there before it.
        addListener(listener)
        events.forEach(::emit)
        assertTrue(delivered.await(5, TimeUnit.SECONDS))
        // The state is updated right after the listeners, in the same task on the Swing thread.
        SwingUtilities.invokeAndWait {}
        // Removed so that later sends on the same player do not feed this list.
        removeListener(listener)
        return received
    }

    @Test
    fun eventsReachListenersOnTheSwingThreadAndTheState() {
        val player = TestLibrary.createPlayer {}
        val video = VideoTrack(Id, "h264", "video/avc", 1, true, true, 1920, 1080, 25f, 1f, emptyMap(), VideoFormat.Sdr)
        val audio = AudioTrack(Id, "aac", "audio/mp4", 1, "English", "en", true, true, 2, emptyMap())
        val text = TextTrack(Id, "srt", "text/srt", 0, "French", "fr", false, false, false, emptyMap())

        val events = arrayOf(
            PlayerEvent.StatusChanged(Status.Playing),
            PlayerEvent.BufferingChanged(BufferStatus.Buffering(50f)),
            PlayerEvent.PositionChanged(3.seconds),
            PlayerEvent.DurationChanged(1.minutes),
            PlayerEvent.TracksChanged(listOf(video, audio, text)),
            PlayerEvent.VolumeChanged(0.5f),
            PlayerEvent.RateChanged(2f),
            PlayerEvent.RotationChanged(90f),
            PlayerEvent.EndReached(),
        )

        // Every event comes back in emit order, each marked as delivered on the Swing thread.
        assertEquals(events.map { it to true }, player.send(*events))
        with(player.state) {
            assertEquals(Status.Playing, status)
            assertEquals(BufferStatus.Buffering(50f), bufferStatus)
            assertEquals(3.seconds, position)
            assertEquals(1.minutes, duration)
            // TracksChanged was given one mixed list; the state splits it by track kind.
            assertEquals(listOf(video), this.video)
            assertEquals(listOf(audio), this.audio)
            assertEquals(listOf(text), this.text)
            assertEquals(0.5f, volume, 0f)
            assertEquals(2f, rate, 0f)
            assertEquals(90f, rotation, 0f)
            assertTrue(endOfFile)
        }

        // MediaLoaded with info clears endOfFile and takes its duration (90 s) and its tracks.
        player.send(PlayerEvent.MediaLoaded(MediaInfo(90.seconds, listOf(video, audio))))
        assertFalse(player.state.endOfFile)
        assertEquals(90.seconds, player.state.duration)
        assertEquals(listOf(video), player.state.video)

        // With no info, the duration drops to zero and the track lists empty.
        player.send(PlayerEvent.MediaLoaded(null))
        assertFalse(player.state.endOfFile)
        assertEquals(Duration.ZERO, player.state.duration)
        assertEquals(emptyList<VideoTrack>(), player.state.video)
    }

    @Test
    fun listenersAreAddedOnceAndRemovedOnesReceiveNothing() {
        val player = TestLibrary.createPlayer {}
        val received = CopyOnWriteArrayList<PlayerEvent>()
        val listener = EventListener<PlayerEvent> { received += it }

        // true only when the listener was not already present, so adding twice keeps one copy;
        // removal works the same way.
        assertTrue(player.addListener(listener))
        assertFalse(player.addListener(listener))
        assertTrue(player.removeListener(listener))
        assertFalse(player.removeListener(listener))

        // send adds its own listener, so the events still flow, but the removed listener gets none
        // of them.
        player.send(PlayerEvent.VolumeChanged(0f))
        assertEquals(emptyList<PlayerEvent>(), received)

        // A listener that removes itself in its callback hears only that event, and the others
        // still hear every one.
        player.addListener(object : EventListener<PlayerEvent> {
            override fun onEvent(event: PlayerEvent) {
                received += event
                player.removeListener(this)
            }
        })
        val events = arrayOf(PlayerEvent.VolumeChanged(0.1f), PlayerEvent.VolumeChanged(0.2f))
        // send's listener hears both events, while the self-removing one keeps only the first.
        assertEquals(events.map { it to true }, player.send(*events))
        assertEquals(listOf(events[0]), received)
    }

    @Test
    fun skipMovesByTheConfiguredStepOnlyWithinTheMedia() {
        // Steps of 10 s forward and 15 s back.
        val player = TestLibrary.createPlayer {
            forwardIncrement = 10.seconds
            rewindDecrement = 15.seconds
        }
        player.fastForward()
        // With the duration at zero, 0 + 10 s is clamped to 0, so nothing moves.
        assertEquals(Duration.ZERO, player.position)

        player.duration = 30.seconds
        player.fastForward()
        player.fastForward()
        // 0 → 10 s → 20 s.
        assertEquals(20.seconds, player.position)
        player.fastForward()
        // 20 + 10 = 30 s, exactly the duration.
        assertEquals(30.seconds, player.position)
        player.fastForward()
        // 30 + 10 = 40 s is clamped back to 30 s.
        assertEquals(30.seconds, player.position)

        player.fastRewind()
        // 30 − 15 = 15 s.
        assertEquals(15.seconds, player.position)
        player.fastRewind()
        // 15 − 15 = 0; a further rewind would be −15 s, which is clamped to 0.
        assertEquals(Duration.ZERO, player.position)
        player.fastRewind()
        assertEquals(Duration.ZERO, player.position)
    }

    @Test
    fun releaseStopsClearsListenersAndReportsPlayerExceptions() {
        val player = TestLibrary.createPlayer {}
        // Set to Playing so the Stopped seen after release is a change made by release.
        player.status = Status.Playing
        val received = CopyOnWriteArrayList<PlayerEvent>()
        val listener = EventListener<PlayerEvent> { received += it }
        player.addListener(listener)

        // Success because releaseInternal did not throw.
        assertEquals(TypedResult.Success(Unit), player.release())
        assertTrue(player.isReleased)
        assertEquals(Status.Stopped, player.status)
        // release() cleared the set, so the listener goes in anew, and still hears nothing.
        assertTrue(player.addListener(listener))
        // A quiet check has no latch to wait on, so the test gives delivery 300 ms and then
        // flushes the Swing queue before it checks that nothing came.
        player.emit(PlayerEvent.EndReached())
        Thread.sleep(300)
        SwingUtilities.invokeAndWait {}
        assertEquals(emptyList<PlayerEvent>(), received)

        val failing = TestLibrary.createPlayer {}
        failing.releaseError = PlayerException.UnsupportedFeature("release")
        // A PlayerException thrown by releaseInternal comes back as a Failure that carries it.
        assertEquals(TypedResult.Failure(PlayerException.UnsupportedFeature("release")), failing.release())

        val crashing = TestLibrary.createPlayer {}
        crashing.releaseError = IllegalStateException("crash")
        // Any other throwable propagates out of release.
        assertThrows(IllegalStateException::class.java) { crashing.release() }
    }

    @Test
    fun createPlayerBuildsTheCallersConfigurationOverTheDefaults() {
        // A block that sets nothing leaves every field at the base builder's defaults.
        val defaults = TestLibrary.createPlayer {}.configuration
        assertEquals(200.milliseconds, defaults.pollRate)
        assertEquals(20.seconds, defaults.forwardIncrement)
        assertEquals(20.seconds, defaults.rewindDecrement)
        // White text on black at half alpha, with a scale of 1.
        assertEquals(SubtitleStyle(Color.White, Color.Black.copy(alpha = 0.5f), 1f), defaults.subtitleStyle)

        val viewType = NativeViewType(NativeViewType.Android.GL, NativeViewType.Ios.Metal)
        val custom = TestLibrary.createPlayer {
            pollRate = 1.seconds
            this.viewType = viewType
        }.configuration
        assertEquals(1.seconds, custom.pollRate)
        // assertSame: the configuration holds the very instance the block assigned.
        assertSame(viewType, custom.viewType)
    }
}
