package fr.zalsaro.core.entities

/**
 * Represents the buffering status of a media player.
 */
public sealed interface BufferStatus {
    /**
     * Indicates that the media player is currently buffering content.
     *
     * @property percent The buffering percentage
     */
    public data class Buffering(val percent: Float) : BufferStatus

    /**
     * Indicates that the media player is not currently buffering content.
     */
    public data object None : BufferStatus
}
