package fr.zalsaro.core.entities

import kotlin.jvm.JvmInline
import kotlin.time.Duration
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

/**
 * Events emitted by the player, each kind as its own inline subtype.
 */
sealed interface PlayerEvent {
    /**
     * The track list has changed.
     */
    @JvmInline
    value class TracksChanged(val value: List<Track>) : PlayerEvent

    /**
     * The player has moved to a new [Status].
     */
    @JvmInline
    value class StatusChanged(val value: Status) : PlayerEvent

    /**
     * Buffering progress update.
     */
    @JvmInline
    value class BufferingChanged(val value: BufferStatus) : PlayerEvent

    /**
     * The playback position has changed.
     */
    @JvmInline
    value class PositionChanged(val value: Duration) : PlayerEvent

    /**
     * The media duration has changed.
     */
    @JvmInline
    value class DurationChanged(val value: Duration) : PlayerEvent

    /**
     * A playback error has occurred.
     */
    @JvmInline
    value class ErrorOccurred(val reason: PlayerException) : PlayerEvent

    /**
     * End of stream reached at [atTime], by default the current time.
     */
    @JvmInline
    value class EndReached(val atTime: Instant = Clock.System.now()) : PlayerEvent

    /**
     * Media has been loaded, with its [info] if available.
     */
    @JvmInline
    value class MediaLoaded(val info: MediaInfo?) : PlayerEvent

    /**
     * The player volume has changed.
     */
    @JvmInline
    value class VolumeChanged(val value: Float) : PlayerEvent

    /**
     * The playback rate has changed.
     */
    @JvmInline
    value class RateChanged(val value: Float) : PlayerEvent

    /**
     * The image rotation has changed.
     */
    @JvmInline
    value class RotationChanged(val value: Float) : PlayerEvent
}
