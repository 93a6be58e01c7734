/*
 * Read-only delegate that forwards to another property of a Releasable owner, or to the ifReleased
 * fallback once the owner is released.
 */
package fr.zalsaro.core.utils

import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

class SafeReadDelegate<T : Releasable, V>(
    private val owner: T,
    private val property: KProperty1<T, V>,
    private val ifReleased: () -> V
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return if (owner.isReleased) ifReleased()
        else this.property.get(owner)
    }
}
