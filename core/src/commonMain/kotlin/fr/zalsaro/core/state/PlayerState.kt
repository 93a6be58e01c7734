package fr.zalsaro.core.state

import androidx.compose.runtime.snapshots.Snapshot

import fr.zalsaro.core.entities.AudioTrack
import fr.zalsaro.core.entities.BufferStatus
import fr.zalsaro.core.entities.PlayerEvent
import fr.zalsaro.core.entities.Status
import fr.zalsaro.core.entities.TextTrack
import fr.zalsaro.core.entities.VideoTrack

import kotlin.time.Duration

/**
 * Read-only view of the player; MutablePlayerState implements it, and only that class's apply
 * extension changes the values.
 */
interface PlayerState {

    /**
     * Player current status.
     */
    val status: Status

    /**
     * Player current buffering status.
     */
    val bufferStatus: BufferStatus

    /**
     * Current media position in time.
     */
    val position: Duration

    /**
     * Total media duration.
     */
    val duration: Duration

    /**
     * Video tracks if available.
     */
    val video: List<VideoTrack>

    /**
     * Audio tracks if available.
     */
    val audio: List<AudioTrack>

    /**
     * Text tracks if available.
     */
    val text: List<TextTrack>

    /**
     * Is end of file reached.
     */
    val endOfFile: Boolean

    /**
     * Player volume.
     * 1f is the nominal volume.
     */
    val volume: Float

    /**
     * Player rate.
     * 1f is the nominal speed.
     */
    val rate: Float

    /**
     * Video rotation.
     * 0f is no rotation.
     */
    val rotation: Float
}

/**
 * Read and apply a [PlayerEvent] to [PlayerState].
 */
internal fun MutablePlayerState.apply(event: PlayerEvent) {
    when (event) {
        is PlayerEvent.PositionChanged -> position = event.value
        is PlayerEvent.BufferingChanged -> bufferStatus = event.value
        is PlayerEvent.StatusChanged -> status = event.value
        is PlayerEvent.TracksChanged -> {
            // Writes all three lists in one snapshot so readers never see video from the new track
            // set beside audio or text from the old one.
            Snapshot.withMutableSnapshot {
                video = event.value.filterIsInstance<VideoTrack>()
                audio = event.value.filterIsInstance<AudioTrack>()
                text = event.value.filterIsInstance<TextTrack>()
            }
        }
        is PlayerEvent.RateChanged -> rate = event.value
        is PlayerEvent.RotationChanged -> rotation = event.value
        is PlayerEvent.VolumeChanged -> volume = event.value
        is PlayerEvent.DurationChanged -> duration = event.value
        is PlayerEvent.EndReached -> endOfFile = true
        is PlayerEvent.MediaLoaded -> {
            // Loading new media clears the end flag that EndReached set, and a null info resets
            // duration to zero and video to an empty list.
            endOfFile = false
            duration = event.info?.duration ?: Duration.ZERO
            // Audio and text lists are left as they were here; only TracksChanged replaces them.
            video = event.info?.tracks?.filterIsInstance<VideoTrack>().orEmpty()
        }
        is PlayerEvent.ErrorOccurred -> Unit
    }
}
