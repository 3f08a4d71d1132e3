package app.drive.files

import io.reactivex.rxjava3.functions.Function

/**
 * Lets an untyped Kotlin lambda stand in for an RxJava Function.
 */
class LambdaFunctionAdapter(val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = function(t)
}
