package fr.zalsaro.core.entities

/**
 * Replacement for the Kotlin [Result], allowing custom exception types to be modelled
 * and strongly-typed transformations and resolutions.
 */
sealed interface TypedResult<out T, out E : Throwable> {

    /**
     * Success carries Nothing as error type, so it fits any TypedResult<T, E> by covariance.
     */
    @JvmInline
    value class Success<T>(val value: T) : TypedResult<T, Nothing>

    @JvmInline
    value class Failure<E : Throwable>(val reason: E) : TypedResult<Nothing, E> {
        init {
            // Every Failure built anywhere prints its reason's stack trace once at construction,
            // including each rewrap done by mapError, mapPlayerException and tryMap.
            reason.printStackTrace()
        }
    }

    companion object {

        /**
         * Afin d'exécuter du code quand notre [TypedResult] est un [TypedResult.Success]
         *
         * @param block
         */
        fun <T: Any, E : Throwable> TypedResult<T, E>.onSuccess(
            block: (T) -> Unit,
        ): TypedResult<T, E> {
            when (this) {
                is Failure -> Unit
                is Success -> block(value)
            }
            // Returns the same instance so onSuccess and onFailure can be chained.
            return this
        }

        /**
         * Execute un bloc si le résultat est une [TypedResult.Failure].
         */
        fun <T: Any, E : Throwable> TypedResult<T, E>.onFailure(
            block: (E) -> Unit,
        ): TypedResult<T, E> {
            when (this) {
                is Failure -> block(reason)
                is Success -> Unit
            }
            return this
        }

        /**
         * Map the thrown [Throwable] before passing the [TypedResult] along.
         *
         * If the [Throwable] thrown is of type [PlayerException], no mapping is done,
         * otherwise we wrap it into a [PlayerException.Unknown] type.
         *
         */
        inline fun <T: Any, E : Throwable> TypedResult<T, E>.mapPlayerException(): TypedResult<T, PlayerException> {
            // A Success is rebuilt rather than cast so its error type can change to
            // PlayerException; a PlayerException reason is kept as is.
            return when (this) {
                is Success -> Success(value)
                is Failure -> Failure(
                    when (reason) {
                        is PlayerException -> reason
                        else -> PlayerException.Unknown(reason)
                    },
                )
            }
        }

        /**
         * Map the failure reason into another [Throwable] via [block].
         *
         */
        inline fun <T: Any, E : Throwable, R : Throwable> TypedResult<T, E>.mapError(
            block: (E) -> R,
        ): TypedResult<T, R> {
            return when (this) {
                is Success -> Success(value)
                is Failure -> Failure(block(reason))
            }
        }

        /**
         * Executes the block and wrap the result as [TypedResult].
         *
         *
         */
        inline fun <T: Any> resultOf(block: () -> T): TypedResult<T, Throwable> {
            return try {
                Success(block())
            } catch (error: Throwable) {
                // Any Throwable becomes a Failure, so a coroutine CancellationException thrown
                // inside block is swallowed rather than propagated.
                Failure(error)
            }
        }

        /**
         * Executes the block and wrap the result as [TypedResult].
         *
         * Errors that are not of type [F] are rethrown.
         */
        inline fun <T: Any, reified F : Throwable> typedResultOf(block: () -> T): TypedResult<T, F> {
            return try {
                Success(block())
            } catch (error: Throwable) {
                // Catching Throwable here includes cancellation and errors; anything not an F,
                // such as a CancellationException when F is narrower, propagates unchanged instead
                // of becoming a Failure.
                if (error !is F) throw error
                Failure(error)
            }
        }

        /**
         * Allow [TypedResult] transformation via [block] into another potential [Throwable].
         *
         */
        inline fun <T : Any, E : Throwable, R> TypedResult<T, E>.tryMap(
            block: (T) -> R,
        ): TypedResult<R, out Throwable>{
            // The try covers only block; an exception from it turns a Success into a Failure, so
            // the error type widens to out Throwable.
            return try {
                when (this) {
                    is Failure -> Failure(reason)
                    is Success -> Success(block(value))
                }
            } catch (error: Throwable) {
                Failure(error)
            }
        }
    }
}
