/*
 * Builds the Android view a player renders into, picked by the player's configured Android view
 * type, and attaches it to the player wrapped in the matching NativeView case.
 */
package fr.zalsaro.core.ui

import android.opengl.GLSurfaceView
import android.view.SurfaceView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import fr.zalsaro.core.player.Player

@Composable
public fun NativeSurface(modifier: Modifier, player: Player<*, *>) {
    AndroidView(
        factory = { context ->
            val view: SurfaceView = when (player.configuration.viewType.android) {
                NativeViewType.Android.Surface -> SurfaceView(context)
                NativeViewType.Android.GL -> GLSurfaceView(context).apply {
                    // Eight bits each for red, green and blue, with no alpha, depth or stencil
                    // bits.
                    setEGLConfigChooser(8, 8, 8, 0, 0, 0)
                    setEGLContextClientVersion(2)
                }
            }

            if (view is GLSurfaceView) {
                // A GLSurfaceView is also a SurfaceView, so only this branch gives it the OpenGL
                // wrapper.
                player.attachView(NativeView.OpenGL(view))
            } else {
                player.attachView(NativeView.Surface(view))
            }

            view
        },

        modifier = modifier,

        onRelease = {},
    )
}
