package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

/**
 * Represents an audio track that can be selected during playback.
 * Contains all relevant information about the audio stream including channel count and localization.
 *
 * @property id Unique identifier for this audio track
 * @property codec Codec used for this audio track (e.g., "aac", "mp3")
 * @property mimeType MIME type of the audio stream (e.g., "audio/mp4", "audio/mpeg")
 * @property bitRate Audio bitrate
 * @property name Display name for this audio track
 * @property lang Language code for this track (like "en", "fr"), or null if not specified
 * @property isDefault Whether this is the default audio track
 * @property isSelected Whether this audio track is currently selected for playback
 * @property channelCount Number of audio channels (like 2 for stereo, 6 for 5.1 surround)
 * @property metaData Additional metadata specific to this track, as key-value pairs
 */
@Immutable
public data class AudioTrack(
    override val id: TrackId,
    override val codec: String,
    override val mimeType: String,
    override val bitRate: Int,
    override val name: String,
    override val lang: String?,
    override val isDefault: Boolean,
    override val isSelected: Boolean,
    public val channelCount: Int,
    override val metaData: Map<String, String>,
) : LocalizedTrack
