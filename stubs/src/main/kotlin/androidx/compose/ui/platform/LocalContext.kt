// Stand-in for Android's Compose UI (androidx.compose.ui:ui-android), which runs only inside an
// Android Compose host: the CompositionLocal that gives composables their Context.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("CompositionLocal LocalContext not present") }
