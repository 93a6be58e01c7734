package fr.zalsaro.core.entities

import androidx.compose.ui.graphics.Color

/**
 * Visual style hints applied to subtitle rendering.
 *
 * Defaults: white text, translucent black background, 1× scale.
 */
data class SubtitleStyle(
    val color: Color = Color.White,
    val backgroundColor: Color = Color.Black.copy(alpha = 0.5f),
    val scale: Float = 1.0f,
)
