/*
 * Map filtering, Color hex formatting and builders for the release-aware delegates.
 */
package fr.zalsaro.core.utils

import androidx.compose.ui.graphics.Color
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1

/**
 * Skips any entry whose key or value is null, so {a=1, b=null} becomes {a=1}.
 */
fun <K, V> Map<K, V?>.filterNulls(): Map<K, V> = buildMap {
    this@filterNulls.forEach {
        if (it.key != null && it.value != null) {
            this[it.key!!] = it.value!!
        }
    }
}

val Color.rgbaHex: String
    get() = buildString {
        append("0x")
        append(((red * 255).toLong()).toString(16).padStart(2, '0'))
        append(((green * 255).toLong()).toString(16).padStart(2, '0'))
        append(((blue * 255).toLong()).toString(16).padStart(2, '0'))
        append(((alpha * 255).toLong()).toString(16).padStart(2, '0'))
    }

/**
 * onSet defaults to a no-op, so plain guarded writes need no callback.
 */
fun <T : Releasable, V> T.safeMutation(
    what: KMutableProperty1<T, V>,
    ifReleased: () -> V,
    onSet: (V) -> Unit = { }
) = SafeMutationDelegate(this, what, ifReleased, onSet)

fun <T : Releasable, V> T.safeRead(
    what: KProperty1<T, V>,
    ifReleased: () -> V,
) = SafeReadDelegate(this, what, ifReleased)
