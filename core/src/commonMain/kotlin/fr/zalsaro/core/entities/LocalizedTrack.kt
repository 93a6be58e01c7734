package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

/**
 * Represents a media track that has language and name localization information.
 * Extends Track with properties for track identification and language selection.
 */
@Immutable
public sealed interface LocalizedTrack : Track {
    /**
     * Language code for this track (like "en", "fr"), or null if not specified.
     */
    public val lang: String?

    /**
     * Display name for this track, or null if not specified.
     */
    public val name: String?
}
