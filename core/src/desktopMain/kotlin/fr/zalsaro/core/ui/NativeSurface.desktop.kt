package fr.zalsaro.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.SwingPanel
import androidx.compose.ui.graphics.Color
import fr.zalsaro.core.player.Player
import java.awt.BorderLayout

/** Creates and caches a panel to host the native video surface. */
@Composable
public fun NativeSurface(
    modifier: Modifier,
    player: Player<*,*>,
) {
    // The panel is remembered so recomposition reuses the same component the player is attached
    // to; a new panel would leave the player drawing into a detached one.
    val panel = remember { NativeView.EmptyPanel().apply { layout = BorderLayout() } }

    // Keyed on the player, so it is attached once when this enters composition and detached when
    // it leaves or another player takes its place, not on each recomposition.
    DisposableEffect(player) {
        player.attachView(panel)
        // detachView takes no argument, so it detaches whatever view this player holds.
        onDispose { player.detachView() }
    }

    // The factory returns the remembered panel, so SwingPanel shows the same component that was
    // attached above.
    SwingPanel(
        background = Color.Transparent,
        factory = { panel },
        modifier = modifier,
    )
    // todo : if we come to content priority, we need something like a user interface layer (UIL) to ensure the video surface is not above critical UI elements
}
