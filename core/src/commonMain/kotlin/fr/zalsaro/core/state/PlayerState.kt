package fr.zalsaro.core.state

import fr.zalsaro.core.entities.AudioTrack
import fr.zalsaro.core.entities.BufferStatus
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
