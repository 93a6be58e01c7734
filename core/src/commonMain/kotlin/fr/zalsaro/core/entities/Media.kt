package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

/**
 * Represents a media source to be played by the media player.
 * Contains the URL of the media, its type, and optional configuration settings.
 *
 * @property url The URL or path to the media resource
 * @property type The origin type of the media (network or file)
 * @property configuration Optional configuration settings for playback
 */
@Immutable
public data class Media(
    val url: String,
    val type: MediaType,
    val configuration: MediaConfiguration = MediaConfiguration.None,
)
