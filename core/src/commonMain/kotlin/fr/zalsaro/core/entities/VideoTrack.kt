/*
 * Describes one video stream as a Track, adding width, height, frame rate, pixel aspect ratio and
 * its VideoFormat.
 */
package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

/**
 * Compose can skip recomposition when an equal instance is passed.
 */
@Immutable
data class VideoTrack(

    override val id: TrackId,

    override val codec: String,

    override val mimeType: String,

    override val bitRate: Int,

    override val isSelected: Boolean,

    override val isDefault: Boolean,

    val width: Int,

    val height: Int,

    val frameRate: Float,

    val pixelAspectRatio: Float,

    override val metaData: Map<String, String>,

    val format: VideoFormat,
) : Track
