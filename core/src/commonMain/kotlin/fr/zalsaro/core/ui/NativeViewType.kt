/*
 * Picks, per platform, which kind of native view a player renders into; desktop defaults to GL,
 * its only option.
 */
package fr.zalsaro.core.ui

public data class NativeViewType(
    val android: Android,
    val ios: Ios,
    val desktop: Desktop = Desktop.GL,
) {
    public enum class Android {
        Surface,
        GL,
    }

    public enum class Ios {
        UIKit,
        Metal,
        GL,
    }

    public enum class Desktop {
        GL,
    }
}
