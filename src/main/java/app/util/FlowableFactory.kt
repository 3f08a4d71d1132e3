package app.util

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

object FlowableFactory {

    /**
     * LATEST keeps only the newest value when the subscriber falls behind.
     */
    fun createFlowable(
        backPressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST,
        executor: () -> Any?
    ): Flowable<Any> {
        // The executor runs on each subscription, and its return value is discarded.
        return Flowable.create({ emitter -> executor() }, backPressureStrategy)
    }
}
