package app.drive.files

import io.reactivex.rxjava3.functions.Function

// Adapts a Kotlin function to the RxJava Function interface
internal class FunctionAdapterC(private val function: (Any?) -> Any?) : Function<Any, Any> {
  /**
   * The argument goes to the wrapped function unchanged, and its result is returned as is.
   */
  override fun apply(t: Any): Any = function(t)!!
}
