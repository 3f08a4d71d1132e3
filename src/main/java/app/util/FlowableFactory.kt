package app.util

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableOnSubscribe

object FlowableFactory {

    /**
     * A one-shot Flowable: each subscription runs the task, emits its result and completes; an
     * exception from the task is the stream's error. LATEST keeps only the newest value when the
     * subscriber falls behind.
     */
    fun <T : Any> createFlowable(
        backPressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST,
        task: () -> T
    ): Flowable<T> {
        return Flowable.create({ emitter ->
            if (!emitter.isCancelled) {
                try {
                    EmitterAction(emitter).invoke(task())
                } catch (e: Throwable) {
                    emitter.tryOnError(e)
                }
            }
        }, backPressureStrategy)
    }

    /**
     * A Flowable driven by the given source, which emits and completes by itself.
     */
    fun <T : Any> createFlowable(
        backPressureStrategy: BackpressureStrategy = BackpressureStrategy.LATEST,
        onSubscribe: FlowableOnSubscribe<T>
    ): Flowable<T> {
        return Flowable.create(onSubscribe, backPressureStrategy)
    }
}
