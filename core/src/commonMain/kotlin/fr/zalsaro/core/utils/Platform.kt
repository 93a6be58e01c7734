/*
 * Host platform: Android by API level, iOS by version string, or a desktop OS.
 */
package fr.zalsaro.core.utils

sealed interface Platform {
    data class Android(val api: Int): Platform
    data class Ios(val version: String): Platform
    enum class Desktop(): Platform {
        Linux, MacOS, Windows
    }
}
