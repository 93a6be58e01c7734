/*
 * Compose Desktop tests that run against a real Swing event thread. The first test shows a
 * NativeSurface in a ComposeWindow and waits until the player has exactly one EmptyPanel that sits
 * inside that window. It then removes the surface from the composition and waits for one detach,
 * with no second attach. The second test sets os.name to sample values and checks the Platform
 * that getCurrentPlatform derives from each. awaitOnSwingThread does all the waiting, because
 * composition and attach happen later on the Swing thread.
 */
package fr.zalsaro.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.ComposeWindow
import fr.zalsaro.core.library.createPlayer
import fr.zalsaro.core.ui.NativeSurface
import fr.zalsaro.core.ui.NativeView
import fr.zalsaro.core.utils.Platform
import fr.zalsaro.core.utils.getCurrentPlatform
import javax.swing.SwingUtilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class DesktopTest {
    /**
     * Checks the condition up to 100 times with 50 ms sleeps in between, about 5 s in all, and
     * then fails. Each check runs on the Swing thread, so it reads Compose and Swing state from
     * the thread that writes it.
     */
    private fun awaitOnSwingThread(condition: () -> Boolean) {
        repeat(100) {
            var met = false
            // invokeAndWait throws when called from the event thread itself, so this helper must
            // be called from the test thread.
            SwingUtilities.invokeAndWait { met = condition() }
            if (met) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not met in 5 s")
    }

    @Test
    fun nativeSurfaceAttachesItsShownPanelOnceAndDetachesWhenItLeaves() {
        val player = TestLibrary.createPlayer {}
        // Compose state, so that setting it to false recomposes the window and removes
        // NativeSurface.
        var shown by mutableStateOf(true)
        lateinit var window: ComposeWindow
        // The window is created, filled and shown on the Swing thread.
        SwingUtilities.invokeAndWait {
            window = ComposeWindow()
            window.setSize(320, 240)
            window.setContent { if (shown) NativeSurface(Modifier, player) }
            window.isVisible = true
        }
        awaitOnSwingThread {
            val panel = player.attached.singleOrNull() as? NativeView.EmptyPanel
            // The ancestor check shows the panel was added to this window's hierarchy, not just
            // created.
            panel != null && SwingUtilities.getWindowAncestor(panel) === window
        }

        // The change is written on the Swing thread; the recomposition that detaches happens
        // later, hence the wait that follows.
        SwingUtilities.invokeAndWait { shown = false }
        awaitOnSwingThread { player.detached == 1 }
        // Still one entry after removal, so leaving the composition did not attach the view again.
        assertEquals(1, player.attached.size)
        SwingUtilities.invokeAndWait { window.dispose() }
    }

    @Test
    fun platformFollowsOsName() {
        // The real value is kept and restored in finally, so later tests in the JVM see the actual
        // OS.
        val osName = System.getProperty("os.name")
        try {
            for ((name, platform) in listOf(
                "Windows 11" to Platform.Desktop.Windows,
                "Mac OS X" to Platform.Desktop.MacOS,
                "Linux" to Platform.Desktop.Linux,
            )) {
                System.setProperty("os.name", name)
                // assertSame works because each Desktop platform is a single object. The loop
                // needs getCurrentPlatform to read the property on every call.
                assertSame(platform, getCurrentPlatform())
            }
        } finally {
            System.setProperty("os.name", osName)
        }
    }
}
