package fr.zalsaro.core.entities

/**
 * The media track families.
 */
enum class TrackType {
    /**
     * One value per track family, used to ask for tracks by kind.
     */
    Video,
    Audio,
    Text,
}
