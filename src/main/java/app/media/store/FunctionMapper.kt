/*
 * Adapts a Kotlin lambda to an RxJava Function by calling it directly.
 */
package app.media.store

import io.reactivex.rxjava3.functions.Function

class FunctionMapper<T : Any, R : Any>(val function: (T) -> R) : Function<T, R> {
    override fun apply(o: T): R = function(o)
}
