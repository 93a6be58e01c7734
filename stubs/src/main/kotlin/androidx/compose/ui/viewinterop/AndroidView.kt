// Stand-in for Android's Compose UI (androidx.compose.ui:ui-android), which runs only inside an
// Android Compose host: AndroidView builds its view and releases it, and lays out nothing.
package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * Builds the view once with the composition's context and calls [onRelease] with it when it
 * leaves the composition.
 */
@Composable
fun <T : View> AndroidView(
    factory: (Context) -> T,
    modifier: Modifier = Modifier,
    onRelease: (T) -> Unit = {},
) {
    // Modifier ignored and nothing shown, unlike Compose's AndroidView.
    val context = LocalContext.current
    val view = remember { factory(context) }
    DisposableEffect(view) {
        onDispose { onRelease(view) }
    }
}
