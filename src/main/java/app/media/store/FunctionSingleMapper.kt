package app.media.store

import io.reactivex.rxjava3.functions.Function

class FunctionSingleMapper(val function: Function1<Any?, Any?>) : Function<Any?, Any?> {
    /**
     * Adapts a Kotlin function to an RxJava Function; exceptions propagate unchanged.
     */
    override fun apply(o: Any?) = function(o)
}
