/*
 * Maps the os.name system property to a desktop platform, ignoring case.
 */
package fr.zalsaro.core.utils

public fun getCurrentPlatform(): Platform {
    val os = System.getProperty("os.name")!!
    // Any name containing neither "win" nor "mac" falls back to Linux.
    return when {
        os.contains("win", ignoreCase = true) -> Platform.Desktop.Windows
        os.contains("mac", ignoreCase = true) -> Platform.Desktop.MacOS
        else -> Platform.Desktop.Linux
    }

}
