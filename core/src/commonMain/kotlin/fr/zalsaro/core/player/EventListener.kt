/*
 * Single-method callback for one event type, written as a Kotlin lambda.
 */
package fr.zalsaro.core.player

public fun interface EventListener<T> {
    public fun onEvent(event: T)
}
