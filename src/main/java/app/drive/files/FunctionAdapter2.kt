/*
 * Wraps a Kotlin lambda as an RxJava Function that apply calls directly.
 */
package app.drive.files

import io.reactivex.rxjava3.functions.Function

class FunctionAdapter2<T : Any, R : Any>(
    val function: (T) -> R
) : Function<T, R> {
    override fun apply(t: T): R = function(t)
}
