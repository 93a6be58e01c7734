package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable
import kotlin.time.Duration

/**
 * Defines optional configuration settings for media playback.
 * Allows specifying a custom playback range within the media.
 */
@Immutable
public sealed interface MediaConfiguration {

    /**
     * Positioned configuration for media playback.
     * Specifies start and end times for the media playback.
     *
     * @property start The start time of the media playback
     * @property end The end time of the media playback
     */
    public data class Positioned(
        val start: Duration,
        val end: Duration,
    ) : MediaConfiguration

    /**
     * No configuration for media playback.
     * Indicates that the media should be played without any specific start or end time.
     */
    public data object None : MediaConfiguration

    /**
     * Gets the start position for playback, defaulting to zero if not positioned.
     */
    public val startOrZero: Duration
        get() = when (this) {
            // A Media built without a configuration defaults to None, so playback starts at zero
            // unless a Positioned range was given; the when is exhaustive over the sealed
            // interface, so a new subtype must be handled here.
            None -> Duration.ZERO
            is Positioned -> start
        }
}
