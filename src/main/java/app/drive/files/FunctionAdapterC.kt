package app.drive.files

import io.reactivex.rxjava3.functions.Function

// Adapts a Kotlin function to the RxJava Function interface
internal class FunctionAdapterC<T : Any, R : Any>(private val function: (T) -> R) : Function<T, R> {
  /**
   * The argument goes to the wrapped function unchanged, and its result is returned as is.
   */
  override fun apply(t: T): R = function(t)
}
