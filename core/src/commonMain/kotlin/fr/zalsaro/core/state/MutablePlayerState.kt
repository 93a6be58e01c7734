/*
 * Holds player state as Compose snapshot state, so reads during composition are tracked and each
 * write recomposes readers; module code writes it while others see read-only PlayerState.
 */
package fr.zalsaro.core.state

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import fr.zalsaro.core.entities.AudioTrack
import fr.zalsaro.core.entities.BufferStatus
import fr.zalsaro.core.entities.Status
import fr.zalsaro.core.entities.TextTrack
import fr.zalsaro.core.entities.VideoTrack

import kotlin.time.Duration

@Stable
internal class MutablePlayerState: PlayerState {
    override var status: Status by mutableStateOf(Status.Stopped)
    override var bufferStatus: BufferStatus by mutableStateOf(BufferStatus.None)
    override var duration: Duration by mutableStateOf(Duration.ZERO)
    override var position: Duration by mutableStateOf(Duration.ZERO)
    /**
     * Track lists start empty and change only by assigning a new list, since the state tracks the
     * reference, not the list contents.
     */
    override var video: List<VideoTrack> by mutableStateOf(emptyList())
    override var audio: List<AudioTrack> by mutableStateOf(emptyList())
    override var text: List<TextTrack> by mutableStateOf(emptyList())
    override var endOfFile: Boolean by mutableStateOf(false)
    /**
     * Floats use mutableFloatStateOf to avoid boxing; rate and volume start at their nominal 1f.
     */
    override var rate: Float by mutableFloatStateOf(1f)
    override var rotation: Float by mutableFloatStateOf(0f)
    override var volume: Float by mutableFloatStateOf(1f)
}
