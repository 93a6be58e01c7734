package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

/**
 * Metadata common to every media track family.
 *
 * `id` is opaque at this layer.
 *
 * `metaData` carries codec- or container-specific key/value pairs.
 */
@Immutable
sealed interface Track {
    /**
     * Typed as the opaque `TrackId`, so equality depends on the implementation.
     */
    val id: TrackId
    val codec: String
    val mimeType: String
    val bitRate: Int
    val isDefault: Boolean
    val isSelected: Boolean
    /**
     * Keys and values are free-form strings and may be empty.
     */
    val metaData: Map<String, String>
}
