package fr.zalsaro.core.entities

/**
 * Closed hierarchy of errors that the library can emit.
 */
sealed class PlayerException : Exception() {
    /** The operation was attempted after the player's resources were released. */
    data object ResourcesReleased : PlayerException()

    /** The current backend does not support [name]. */
    data class UnsupportedFeature(
        val name: String,
    ) : PlayerException()

    /** The requested track is not valid; details are in [message]. */
    data class InvalidTrack(
        override val message: String,
    ) : PlayerException()

    /** An error that does not map to a more specific case. */
    data class Unknown(
        override val cause: Throwable,
    ) : PlayerException()

    /** Loading the media failed. */
    data class LoadFailed(
        override val message: String,
        override val cause: Throwable? = null,
    ) : PlayerException()

    /**
     * A seek was rejected. Distinct from [UnsupportedFeature], which signals
     * that the feature itself isn't implemented.
     */
    data class SeekFailed(
        override val message: String,
        override val cause: Throwable? = null,
    ) : PlayerException()

    /** The view used for rendering does not match what the player expects. */
    data class UnsupportedView(
        override val message: String,
    ) : PlayerException()
}
