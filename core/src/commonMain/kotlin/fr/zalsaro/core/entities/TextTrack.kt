/*
 * Describes one text track: the LocalizedTrack fields plus a forced flag, all read-only and marked
 * Immutable so Compose treats instances as stable.
 */
package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

@Immutable
data class TextTrack(
    override val id: TrackId,
    override val codec: String,
    override val mimeType: String,
    override val bitRate: Int,
    override val name: String,
    override val lang: String?,
    override val isDefault: Boolean,
    override val isSelected: Boolean,
    val forced: Boolean,
    override val metaData: Map<String, String>,
) : LocalizedTrack
