/*
 * Robolectric tests of the Android side. The first test checks that androidx.startup, when its
 * provider starts, hands the application itself to ZalsaRoInitializer. The second checks that
 * NativeSurface attaches a NativeView of the kind set in the player's Android view type. The third
 * checks what getCurrentPlatform returns. composeNativeSurface builds a TestLibrary player and
 * composes NativeSurface once, with a no-op applier and the application as LocalContext. It then
 * disposes the composition and returns every view the player was given.
 */
package fr.zalsaro.core

import android.opengl.GLSurfaceView
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.startup.InitializationProvider
import fr.zalsaro.core.library.createPlayer
import fr.zalsaro.core.startup.ZalsaRoInitializer
import fr.zalsaro.core.ui.NativeSurface
import fr.zalsaro.core.ui.NativeView
import fr.zalsaro.core.ui.NativeViewType
import fr.zalsaro.core.utils.Platform
import fr.zalsaro.core.utils.getCurrentPlatform
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AndroidJobsTest {
    @Test
    fun appStartupRunsTheInitializerWithTheApplicationContext() {
        // Creating the provider runs its onCreate, which is where androidx.startup runs the
        // initializers it discovers, so the context is set before the assertion reads it.
        Robolectric.setupContentProvider(InitializationProvider::class.java)

        assertSame(RuntimeEnvironment.getApplication(), ZalsaRoInitializer.applicationContext)
    }

    @Test
    fun nativeSurfaceAttachesTheViewOfTheConfiguredType() {
        // single() fails unless exactly one view was attached during the composition, so a double
        // attach also breaks this test.
        val surface = composeNativeSurface(NativeViewType.Android.Surface).single()
        assertTrue(surface is NativeView.Surface)
        // GLSurfaceView is itself a SurfaceView, so the type check alone would not tell the plain
        // Surface choice from the GL one.
        assertFalse((surface as NativeView.Surface).value is GLSurfaceView)

        assertTrue(composeNativeSurface(NativeViewType.Android.GL).single() is NativeView.OpenGL)
    }

    @Test
    fun platformIsAndroidWithTheRunningSdkLevel() {
        // The expected level is fixed at 35, so it must follow the SDK level the runner is set up
        // with.
        assertEquals(Platform.Android(35), getCurrentPlatform())
    }

    private fun composeNativeSurface(type: NativeViewType.Android): List<NativeView> {
        // Only the Android half of the view type matters here; the iOS half is given just to build
        // the value.
        val player = TestLibrary.createPlayer { viewType = NativeViewType(type, NativeViewType.Ios.UIKit) }
        // The Recomposer is never run, so setContent composes exactly once and nothing recomposes
        // afterwards; that single pass is enough to run the effects that attach the view.
        val composition = Composition(NodesIgnored, Recomposer(EmptyCoroutineContext))
        composition.setContent {
            // LocalContext has no default and fails when read outside a provider, and the view
            // factory needs a context.
            CompositionLocalProvider(LocalContext provides RuntimeEnvironment.getApplication()) {
                NativeSurface(Modifier, player)
            }
        }
        // Disposing makes the surface leave the composition. attached is read afterwards, and
        // detachView never clears it, so the list still holds what was attached.
        composition.dispose()
        return player.attached
    }

    /**
     * A Composition needs an Applier, but these tests look only at effects, so every node
     * operation is dropped on a Unit root.
     */
    private object NodesIgnored : AbstractApplier<Unit>(Unit) {
        override fun insertTopDown(index: Int, instance: Unit) = Unit
        override fun insertBottomUp(index: Int, instance: Unit) = Unit
        override fun remove(index: Int, count: Int) = Unit
        override fun move(from: Int, to: Int, count: Int) = Unit
        override fun onClear() = Unit
    }
}
