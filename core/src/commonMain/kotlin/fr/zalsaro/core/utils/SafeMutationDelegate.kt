/*
 * Delegates a property to another property of a Releasable owner, returning the ifReleased
 * fallback instead once the owner is released.
 */
package fr.zalsaro.core.utils

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty

class SafeMutationDelegate<T : Releasable, V>(
    private val owner: T,
    private val property: KMutableProperty1<T, V>,
    private val ifReleased: () -> V,
    private val onSet: (V) -> Unit
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return if (owner.isReleased) ifReleased()
        else this.property.get(owner)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        if (!owner.isReleased) {
            this.property.set(owner, value)
            // Runs only after the value is stored; writes made while released are dropped without
            // calling it.
            onSet(value)
        }
    }
}
