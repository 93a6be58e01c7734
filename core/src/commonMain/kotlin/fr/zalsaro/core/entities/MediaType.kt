package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

/**
 * Represents the origin type of media content.
 */
@Immutable
public enum class MediaType {
    /**
     * Network media
     */
    Network,

    /**
     * Local file system media
     */
    File
}
