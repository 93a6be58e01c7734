/*
 * Tests of the TypedResult helpers. onSuccess and onFailure run only for their case and return the
 * same result, so they can be chained. mapPlayerException keeps a PlayerException failure as it is
 * and wraps any other reason in Unknown, while mapError transforms the reason; neither changes a
 * success. resultOf, typedResultOf and tryMap turn a thrown error into a Failure. typedResultOf
 * catches only the error type it is given.
 */
package fr.zalsaro.core

import fr.zalsaro.core.entities.PlayerException
import fr.zalsaro.core.entities.TypedResult
import fr.zalsaro.core.entities.TypedResult.Companion.mapError
import fr.zalsaro.core.entities.TypedResult.Companion.mapPlayerException
import fr.zalsaro.core.entities.TypedResult.Companion.onFailure
import fr.zalsaro.core.entities.TypedResult.Companion.onSuccess
import fr.zalsaro.core.entities.TypedResult.Companion.resultOf
import fr.zalsaro.core.entities.TypedResult.Companion.tryMap
import fr.zalsaro.core.entities.TypedResult.Companion.typedResultOf
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class TypedResultTest {
    /**
     * A single IOException instance, because exceptions compare by identity, so Failure(io) equals
     * only a Failure holding this same object.
     */
    private val io = IOException("io")

    @Test
    fun onSuccessAndOnFailureRunOnlyForTheirCase() {
        val seen = mutableListOf<Any>()
        val success: TypedResult<Int, IOException> = TypedResult.Success(1)
        val failure: TypedResult<Int, IOException> = TypedResult.Failure(io)

        // assertSame shows each helper returns its receiver, and the final list, 1 then io, shows
        // each callback ran once and only for its own case.
        assertSame(success, success.onSuccess { seen += it }.onFailure { seen += it })
        assertSame(failure, failure.onSuccess { seen += it }.onFailure { seen += it })
        assertEquals(listOf(1, io), seen)
    }

    @Test
    fun errorsAreMappedAndSuccessesKept() {
        val released = TypedResult.Failure(PlayerException.ResourcesReleased)
        // Already a PlayerException, so it stays as it was.
        assertEquals(released, released.mapPlayerException())
        // Any other reason is wrapped in PlayerException.Unknown.
        assertEquals(TypedResult.Failure(PlayerException.Unknown(io)), TypedResult.Failure(io).mapPlayerException())
        assertEquals(TypedResult.Success(1), TypedResult.Success(1).mapPlayerException())

        val mapped = TypedResult.Failure(io).mapError { IllegalStateException(it.message) }
        // The mapped failure holds the new exception, built here from the old one's message.
        assertEquals("io", (mapped as TypedResult.Failure).reason.message)
        assertEquals(TypedResult.Success(1), TypedResult.Success(1).mapError { IllegalStateException() })
    }

    @Test
    fun blocksAreWrappedAndOtherErrorsRethrown() {
        assertEquals(TypedResult.Success(1), resultOf { 1 })
        // The thrown io becomes a Failure holding it.
        assertEquals(TypedResult.Failure(io), resultOf { throw io })

        assertEquals(TypedResult.Failure(io), typedResultOf<Int, IOException> { throw io })
        // error() throws IllegalStateException, which is not the declared IOException, so it
        // escapes the call.
        assertThrows(IllegalStateException::class.java) { typedResultOf<Int, IOException> { error("other") } }

        // 2 * 2 = 4, kept as a Success.
        assertEquals(TypedResult.Success(4), TypedResult.Success(2).tryMap { it * 2 })
        // A throw inside the block becomes a Failure.
        assertEquals(TypedResult.Failure(io), TypedResult.Success(2).tryMap { throw io })
        // A Failure stays as it is, whatever the block would return.
        assertEquals(TypedResult.Failure(io), TypedResult.Failure(io).tryMap { 1 })
    }
}
