/*
 * Marks an object whose resources can be released, with a guard against use afterwards.
 */
package fr.zalsaro.core.utils

import fr.zalsaro.core.entities.PlayerException

interface Releasable {
    val isReleased: Boolean

    @Throws(PlayerException.ResourcesReleased::class)
    fun requireNotReleased() {
        if (isReleased) throw PlayerException.ResourcesReleased
    }
}
