package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable
import kotlin.time.Duration

/**
 * Represents metadata about a media file, including duration and available tracks.
 *
 * @property duration Duration of the media
 * @property tracks List of tracks available in this media
 */
@Immutable
public data class MediaInfo(
    val duration: Duration,
    val tracks: List<Track>,
)
