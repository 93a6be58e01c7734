/*
 * Base class for a media player backend. Subclasses supply playback properties, tracks, media,
 * views and native events; this class owns listener registration, event delivery and shared state.
 * Subclasses report events through onEvent, which queues each event on coroutineScope, hands it to
 * the listeners on the main thread and then folds it into state. Stepped seeking uses only
 * position and duration. release() tears down the shared parts before calling releaseInternal.
 */
package fr.zalsaro.core.player

import androidx.compose.ui.graphics.Color

import fr.zalsaro.core.entities.Media
import fr.zalsaro.core.entities.PlayerEvent
import fr.zalsaro.core.entities.PlayerException
import fr.zalsaro.core.entities.Status
import fr.zalsaro.core.entities.SubtitleStyle
import fr.zalsaro.core.entities.Track
import fr.zalsaro.core.entities.TrackId
import fr.zalsaro.core.entities.TrackType
import fr.zalsaro.core.entities.TypedResult
import fr.zalsaro.core.state.MutablePlayerState
import fr.zalsaro.core.state.PlayerState
import fr.zalsaro.core.state.apply
import fr.zalsaro.core.ui.NativeView
import fr.zalsaro.core.ui.NativeViewType
import fr.zalsaro.core.utils.Releasable

import java.util.concurrent.CopyOnWriteArraySet

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public abstract class Player<C : Player.Configuration, NativeEvent> : Releasable {

    public abstract val configuration: C

    /**
     * Typed as read-only but backed by MutablePlayerState, which onEvent updates.
     */
    public val state: PlayerState = MutablePlayerState()

    /**
     * Held from before the switch to Main until the listeners and the state update finish, so no
     * two deliveries overlap.
     */
    private val eventMutex = Mutex()

    /**
     * SupervisorJob stops one failed delivery from cancelling the scope, so later events still
     * arrive. Subclasses can launch work here too, and release() cancels it.
     */
    protected val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Backed by a Set, so adding the same listener twice registers it only once and add returns
     * false. Copied on write, so a delivery goes on over the listeners it started with while a
     * listener or another thread adds or removes one.
     */
    internal val listeners = CopyOnWriteArraySet<EventListener<PlayerEvent>>()

    public fun addListener(listener: EventListener<PlayerEvent>): Boolean {
        return listeners.add(listener)
    }

    public fun removeListener(listener: EventListener<PlayerEvent>): Boolean {
        return listeners.remove(listener)
    }

    public abstract val duration: Duration

    public abstract val tracks: List<Track>

    public abstract var status: Status

    public abstract var position: Duration

    public abstract var rotation: Float

    public abstract var volume: Float

    public abstract var rate: Float

    /**
     * Steps only when duration is positive and the target stays within 0..duration, and does
     * nothing rather than clamp. With duration 60s, position 50s and the 20s default, the 70s
     * target is rejected.
     */
    public open fun fastForward(): Unit {
        val targetPos = position + configuration.forwardIncrement

        val success = duration > Duration.ZERO &&
                targetPos <= duration &&
                targetPos >= Duration.ZERO

        if (success) {
            position = targetPos
        }
    }

    /**
     * Same check as fastForward. From 10s with the 20s default the target is -10s, so the position
     * stays put instead of going to zero.
     */
    public open fun fastRewind(): Unit {
        val targetPos = position - configuration.rewindDecrement

        val success = duration > Duration.ZERO &&
                targetPos <= duration &&
                targetPos >= Duration.ZERO

        if (success) {
            position = targetPos
        }
    }

    public abstract fun setTrack(type: TrackType, value: TrackId?): TypedResult<Unit, PlayerException>

    public abstract suspend fun awaitSeek(target: Duration): TypedResult<Unit, PlayerException>

    public abstract suspend fun setMedia(media: Media): TypedResult<Unit, PlayerException>

    public abstract fun addNativeListener(listener: EventListener<NativeEvent>): Unit

    public abstract fun removeNativeListener(listener: EventListener<NativeEvent>): Unit

    public abstract fun attachView(value: NativeView): TypedResult<Unit, PlayerException>

    public abstract fun detachView(): TypedResult<Unit, PlayerException>

    // Only PlayerException is turned into a failure; anything else is rethrown.
    public fun release(): TypedResult<Unit, PlayerException> = try {
        // Cleared first, so events sent during the rest of release reach no listener.
        listeners.clear()
        coroutineScope.cancel()
        status = Status.Stopped
        // Runs last, after listeners and coroutines are gone. A PlayerException from this or any
        // step above becomes the Failure.
        releaseInternal()
        TypedResult.Success(Unit)
    } catch (error: Throwable) {
        if (error !is PlayerException) throw error
        TypedResult.Failure(error)
    }


    protected abstract fun releaseInternal(): Unit

    // Events are delivered one at a time, on the main thread.
    protected fun onEvent(event: PlayerEvent) {
        // Listeners run off the caller's thread; once release() cancels the scope, events not yet
        // delivered are dropped. Started on the caller's thread up to the mutex, so events queue
        // there in the order they are sent.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            // withLock frees the mutex even when a listener throws, so one failure does not block
            // later events.
            eventMutex.withLock {
                withContext(Dispatchers.Main) {

                    // A throwing listener ends this delivery, which skips later listeners and the
                    // state update for this event.
                    listeners.forEach {
                        it.onEvent(event)
                    }

                    // The check smart-casts state so apply can run. It runs after the listeners,
                    // so they still read the state from before this event.
                    if (state is MutablePlayerState) state.apply(event)
                }
            }
        }
    }

    /**
     * forwardIncrement and rewindDecrement set the step sizes used by fastForward and fastRewind.
     */
    public interface Configuration {
        public val pollRate: Duration
        public val forwardIncrement: Duration
        public val rewindDecrement: Duration
        public val subtitleStyle: SubtitleStyle
        public val viewType: NativeViewType

        public abstract class Builder<C : Configuration> {
            public open var pollRate: Duration = 200.milliseconds
            public open var forwardIncrement: Duration = 20.seconds
            public open var rewindDecrement: Duration = 20.seconds
            public open var subtitleStyle: SubtitleStyle = SubtitleStyle(
                Color.White,
                Color.Black.copy(alpha = 0.5f),
                1.0f
            )
            /**
             * Has no default, so each concrete builder must supply one.
             */
            public abstract var viewType: NativeViewType

            public abstract fun build(): C
        }
    }
}
