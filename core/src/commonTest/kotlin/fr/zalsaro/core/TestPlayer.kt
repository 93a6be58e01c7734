/*
 * Player with no real backend, shared by the common, Android and desktop tests. Playback
 * properties are plain fields that tests set directly, and track, seek and media calls succeed at
 * once. attachView records each view it gets in attached, and detachView counts its calls in
 * detached. emit lets a test push an event through onEvent the way a backend would. releaseError
 * makes releaseInternal throw, so tests can see how release reports failures. TestConfiguration,
 * its Builder and TestLibrary are the pieces createPlayer needs to build this player.
 */
package fr.zalsaro.core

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

import kotlin.time.Duration

/**
 * The caller's part, as a backend writes it: a player that records what the library hands it.
 */
class TestPlayer(override val configuration: TestConfiguration) : Player<TestConfiguration, Unit>() {
    /**
     * Set only by releaseInternal.
     */
    override var isReleased = false
    /**
     * When non-null, releaseInternal throws it after marking the player released.
     */
    var releaseError: Throwable? = null
    /**
     * Grows on every attach and is never cleared, so its size counts all attaches over the
     * player's life.
     */
    val attached = mutableListOf<NativeView>()
    var detached = 0

    /**
     * A var, so tests can give fastForward a media length to clamp against; it starts at zero.
     */
    override var duration = Duration.ZERO
    override val tracks = emptyList<Track>()
    /**
     * Starts as Paused, so a test that expects Stopped after release sees a real change.
     */
    override var status: Status = Status.Paused
    override var position = Duration.ZERO
    override var rotation = 0f
    override var volume = 1f
    override var rate = 1f

    /**
     * Exposes onEvent to tests so they can inject events without a backend.
     */
    fun emit(event: PlayerEvent) = onEvent(event)

    override fun setTrack(type: TrackType, value: TrackId?) = TypedResult.Success(Unit)
    override suspend fun awaitSeek(target: Duration) = TypedResult.Success(Unit)
    override suspend fun setMedia(media: Media) = TypedResult.Success(Unit)
    override fun addNativeListener(listener: EventListener<Unit>) = Unit
    override fun removeNativeListener(listener: EventListener<Unit>) = Unit

    override fun attachView(value: NativeView): TypedResult<Unit, PlayerException> {
        attached += value
        return TypedResult.Success(Unit)
    }

    override fun detachView(): TypedResult<Unit, PlayerException> {
        detached++
        return TypedResult.Success(Unit)
    }

    /**
     * The flag is set before the throw, so a player whose release fails still reports itself
     * released.
     */
    override fun releaseInternal() {
        isReleased = true
        releaseError?.let { throw it }
    }
}

data class TestConfiguration(
    override val pollRate: Duration,
    override val forwardIncrement: Duration,
    override val rewindDecrement: Duration,
    override val subtitleStyle: SubtitleStyle,
    override val viewType: NativeViewType,
) : Player.Configuration {
    class Builder : Player.Configuration.Builder<TestConfiguration>() {
        /**
         * The only setting without an inherited value: Surface on Android and UIKit on iOS.
         */
        override var viewType = NativeViewType(NativeViewType.Android.Surface, NativeViewType.Ios.UIKit)

        /**
         * Reads the builder's fields at the moment of the call, so it picks up every change the
         * createPlayer block made.
         */
        override fun build() = TestConfiguration(pollRate, forwardIncrement, rewindDecrement, subtitleStyle, viewType)
    }
}

/**
 * Supplies the player and builder factories a Library needs; tests reach them through
 * createPlayer.
 */
object TestLibrary : Library<TestPlayer, TestConfiguration, TestConfiguration.Builder> {
    override fun newPlayer(config: TestConfiguration) = TestPlayer(config)

    override fun newConfigurationBuilder() = TestConfiguration.Builder()
}
