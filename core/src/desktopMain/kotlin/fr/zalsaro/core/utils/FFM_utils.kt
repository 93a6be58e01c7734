/*
 * Builds a NULL-terminated array of UTF-8 C string pointers, for native calls that take a char**
 * list.
 */
package fr.zalsaro.core.utils

import java.lang.foreign.Arena
import java.lang.foreign.MemorySegment
import java.lang.foreign.ValueLayout.ADDRESS
import java.nio.charset.StandardCharsets

internal fun Arena.cStringArray(vararg values: String): MemorySegment {
    // One extra slot holds the NULL terminator, and every string shares the arena's lifetime.
    val arrayOfPointer = this.allocate(ADDRESS, (values.size + 1).toLong())
    values.forEachIndexed { i, str ->
        val cstr = allocateFrom(str, StandardCharsets.UTF_8)
        arrayOfPointer.setAtIndex(ADDRESS, i.toLong(), cstr)
    }
    // NULL-termination
    arrayOfPointer.setAtIndex(ADDRESS, values.size.toLong(), MemorySegment.NULL)

    return arrayOfPointer
}
