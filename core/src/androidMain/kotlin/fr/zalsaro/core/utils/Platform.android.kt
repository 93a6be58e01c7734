/*
 * Reports the running Android device as a Platform carrying its SDK level.
 */
package fr.zalsaro.core.utils

import android.os.Build

fun getCurrentPlatform(): Platform = Platform.Android(
    Build.VERSION.SDK_INT
)
