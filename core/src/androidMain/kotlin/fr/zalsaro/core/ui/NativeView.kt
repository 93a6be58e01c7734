/*
 * Tags the view a player draws into as a plain SurfaceView or a GLSurfaceView, so code can branch
 * by case.
 */
package fr.zalsaro.core.ui

import android.opengl.GLSurfaceView
import android.view.SurfaceView
import kotlin.jvm.JvmInline

public sealed interface NativeView {
    @JvmInline
    public value class Surface(public val value: SurfaceView) : NativeView

    @JvmInline
    public value class OpenGL(public val value: GLSurfaceView) : NativeView
}
