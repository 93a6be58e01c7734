package fr.zalsaro.core.entities

import androidx.compose.runtime.Immutable

/**
 * Opaque handle for a track.
 *
 * Identities are defined by the implementation; callers should not inspect
 * the contents.
 */
@Immutable
interface TrackId
