/*
 * ResultCallback adapter that passes results through unchanged. It replaces any error with a new
 * Exception whose message depends on the error's type and keeps the original as its cause.
 */
package core.usecase

import core.error.ConnectionException
import core.error.NotFoundException

class ErrorMappingCallback<T>(private val callback: ((T?, Throwable?) -> Unit)) : ResultCallback<T> {
    override fun onResult(result: T?, error: Throwable?) {
        callback(
            result,
            error?.let {
                // Example: ConnectionException("No connection") arrives as an Exception with the
                // wifi message and the original as cause, while InvalidDataException falls to the
                // else branch.
                when (it) {
                    is ConnectionException -> {
                        Exception("Connection error. Please turn on your wifi or cellular data.", it)
                    }

                    is NotFoundException -> {
                        Exception("Data object not found", it)
                    }

                    else -> Exception("An error has occurred. Please try again!", it)
                }
            }
        )
    }
}
