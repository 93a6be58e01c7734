/*
 * Closed set of video formats; only Dolby Vision carries data, namely its profile number.
 */
package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

@Immutable
sealed interface VideoFormat {

    data object Sdr : VideoFormat

    data object Hdr : VideoFormat

    data object Hdr10 : VideoFormat

    data object Hdr10Plus : VideoFormat

    @JvmInline
    value class DolbyVision(val profile: Int) : VideoFormat
}
