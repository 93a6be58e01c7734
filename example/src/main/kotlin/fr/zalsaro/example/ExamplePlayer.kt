/*
 * Backend for the example app that plays nothing. Each setter stores its value and reports the
 * matching PlayerEvent through onEvent, so listeners and the library's state follow the changes as
 * they would with a real player. setMedia reports an empty load and then a fixed two-minute
 * length. awaitSeek goes through the position setter, so a seek is reported too. attachView
 * expects the desktop EmptyPanel and paints it black. Track selection is refused, and release only
 * sets the flag.
 */
package fr.zalsaro.example

import fr.zalsaro.core.entities.Media
import fr.zalsaro.core.entities.PlayerEvent
import fr.zalsaro.core.entities.PlayerException
import fr.zalsaro.core.entities.Status
import fr.zalsaro.core.entities.SubtitleStyle
import fr.zalsaro.core.entities.Track
import fr.zalsaro.core.entities.TrackId
import fr.zalsaro.core.entities.TrackType
import fr.zalsaro.core.entities.TypedResult
import fr.zalsaro.core.library.Library
import fr.zalsaro.core.player.EventListener
import fr.zalsaro.core.player.Player
import fr.zalsaro.core.ui.NativeView
import fr.zalsaro.core.ui.NativeViewType
import java.awt.Color
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/**
 * The backend's part, kept to a minimum: each call is turned into the event a real player would
 * report through onEvent, and the library does the rest.
 */
class ExamplePlayer(override val configuration: ExampleConfiguration) : Player<ExampleConfiguration, Unit>() {
    override var isReleased = false
    /**
     * A plain field, so setting it reports nothing; setMedia sends DurationChanged itself.
     */
    override var duration = Duration.ZERO
    override val tracks = emptyList<Track>()

    /**
     * The field is written before the event, so the player already holds the new value when
     * onEvent runs.
     */
    override var status: Status = Status.Stopped
        set(value) { field = value; onEvent(PlayerEvent.StatusChanged(value)) }
    override var position = Duration.ZERO
        set(value) { field = value; onEvent(PlayerEvent.PositionChanged(value)) }
    override var rotation = 0f
        set(value) { field = value; onEvent(PlayerEvent.RotationChanged(value)) }
    override var volume = 1f
        set(value) { field = value; onEvent(PlayerEvent.VolumeChanged(value)) }
    override var rate = 1f
        set(value) { field = value; onEvent(PlayerEvent.RateChanged(value)) }

    /**
     * Every track change fails as an unsupported feature.
     */
    override fun setTrack(type: TrackType, value: TrackId?): TypedResult<Unit, PlayerException> =
        TypedResult.Failure(PlayerException.UnsupportedFeature("tracks"))

    override suspend fun awaitSeek(target: Duration): TypedResult<Unit, PlayerException> {
        // The assignment goes through the setter above, so the seek is reported as
        // PositionChanged.
        position = target
        return TypedResult.Success(Unit)
    }

    /** Every media "lasts" two minutes here. */
    override suspend fun setMedia(media: Media): TypedResult<Unit, PlayerException> {
        // An empty load resets the state's duration to zero and clears its tracks. It must come
        // before DurationChanged, or it would wipe the two minutes sent next.
        onEvent(PlayerEvent.MediaLoaded(null))
        duration = 2.minutes
        onEvent(PlayerEvent.DurationChanged(duration))
        return TypedResult.Success(Unit)
    }

    override fun addNativeListener(listener: EventListener<Unit>) = Unit
    override fun removeNativeListener(listener: EventListener<Unit>) = Unit

    /**
     * The cast below requires the desktop EmptyPanel; any other NativeView makes it throw.
     */
    override fun attachView(value: NativeView): TypedResult<Unit, PlayerException> {
        println("attached $value")
        // A real backend would draw its video here; this one paints the surface black.
        (value as NativeView.EmptyPanel).background = Color.BLACK
        return TypedResult.Success(Unit)
    }

    override fun detachView(): TypedResult<Unit, PlayerException> {
        println("detached")
        return TypedResult.Success(Unit)
    }

    /**
     * Only sets the flag; there is nothing native to free.
     */
    override fun releaseInternal() {
        isReleased = true
    }
}

data class ExampleConfiguration(
    override val pollRate: Duration,
    override val forwardIncrement: Duration,
    override val rewindDecrement: Duration,
    override val subtitleStyle: SubtitleStyle,
    override val viewType: NativeViewType,
) : Player.Configuration {
    class Builder : Player.Configuration.Builder<ExampleConfiguration>() {
        /**
         * Surface on Android and UIKit on iOS; on desktop the attach code casts to EmptyPanel
         * whatever this says.
         */
        override var viewType = NativeViewType(NativeViewType.Android.Surface, NativeViewType.Ios.UIKit)

        override fun build() = ExampleConfiguration(pollRate, forwardIncrement, rewindDecrement, subtitleStyle, viewType)
    }
}

/**
 * Gives createPlayer its player and builder factories.
 */
object ExampleLibrary : Library<ExamplePlayer, ExampleConfiguration, ExampleConfiguration.Builder> {
    override fun newPlayer(config: ExampleConfiguration) = ExamplePlayer(config)

    override fun newConfigurationBuilder() = ExampleConfiguration.Builder()
}
