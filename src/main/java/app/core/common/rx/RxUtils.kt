package app.core.common.rx

import app.util.FlowableFactory
import io.reactivex.rxjava3.core.Flowable

object RxUtils {
    /**
     * A one-shot Flowable: each subscription runs producer, emits its result and completes; an
     * exception from producer is the stream's error.
     */
    fun <T : Any> create(producer: () -> T): Flowable<T> = FlowableFactory.createFlowable(task = producer)
}
