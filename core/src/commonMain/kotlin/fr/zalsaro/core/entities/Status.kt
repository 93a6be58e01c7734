/*
 * Closed set of three playback states, each a singleton object.
 */
package fr.zalsaro.core.entities

/**
 * Playback state.
 */
sealed interface Status {
    data object Playing : Status

    data object Paused : Status

    data object Stopped : Status
}
