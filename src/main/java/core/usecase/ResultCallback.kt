/*
 * Receives either a result or an error; T is contravariant, so a callback for a supertype can be
 * used.
 */
package core.usecase

interface ResultCallback<in T> {
    fun onResult(result: T?, error: Throwable?)
}
