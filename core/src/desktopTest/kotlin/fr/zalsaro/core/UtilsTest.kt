/*
 * Tests of the release guards and small helpers. Guarded is a Releasable with two delegated
 * properties over the field stored. While it is not released, the delegates pass writes and reads
 * through, and a write also goes to the callback. Once released, writes are dropped without the
 * callback, and reads give the fallback. The second test checks filterNulls, the rgbaHex format
 * and startOrZero.
 */
package fr.zalsaro.core

import androidx.compose.ui.graphics.Color
import fr.zalsaro.core.entities.Media
import fr.zalsaro.core.entities.MediaConfiguration
import fr.zalsaro.core.entities.MediaType
import fr.zalsaro.core.entities.PlayerException
import fr.zalsaro.core.utils.Releasable
import fr.zalsaro.core.utils.filterNulls
import fr.zalsaro.core.utils.rgbaHex
import fr.zalsaro.core.utils.safeMutation
import fr.zalsaro.core.utils.safeRead
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class UtilsTest {
    private class Guarded : Releasable {
        override var isReleased = false
        var stored = "initial"
        val set = mutableListOf<String>()
        /**
         * Arguments: the backing property, the value read after release, and a callback that gets
         * each accepted write.
         */
        var mutable by safeMutation(Guarded::stored, { "fallback" }) { set += it }
        val readable by safeRead(Guarded::stored) { "fallback" }
    }

    @Test
    fun guardsActUntilReleaseThenFallBack() {
        val guarded = Guarded()
        // Passes while not released; after the flag is set, the same call throws
        // ResourcesReleased.
        guarded.requireNotReleased()
        guarded.mutable = "written"
        assertEquals("written", guarded.stored)
        assertEquals("written", guarded.mutable)
        assertEquals("written", guarded.readable)
        assertEquals(listOf("written"), guarded.set)

        guarded.isReleased = true
        assertThrows(PlayerException.ResourcesReleased::class.java) { guarded.requireNotReleased() }
        // Dropped: stored keeps "written" and the callback list gets nothing new.
        guarded.mutable = "dropped"
        assertEquals("written", guarded.stored)
        assertEquals(listOf("written"), guarded.set)
        assertEquals("fallback", guarded.mutable)
        assertEquals("fallback", guarded.readable)
    }

    @Test
    fun utilities() {
        // An entry goes when either its key or its value is null.
        assertEquals(mapOf("a" to 1), mapOf("a" to 1, null to 2, "c" to null).filterNulls())
        // Written as 0x then red, green, blue and alpha, two lowercase hex digits each: 255 → ff,
        // 128 → 80, 0 → 00, 64 → 40.
        assertEquals("0xff800040", Color(red = 255, green = 128, blue = 0, alpha = 64).rgbaHex)
        // A Media built without a configuration starts at zero.
        assertEquals(Duration.ZERO, Media("file:///movie.mkv", MediaType.File).configuration.startOrZero)
        // A positioned configuration starts at its first value, 5 s.
        assertEquals(5.seconds, MediaConfiguration.Positioned(5.seconds, 10.seconds).startOrZero)
    }
}
