/*
 * Passes one value to a Flowable emitter and then completes it, unless the subscriber has
 * cancelled.
 */
package app.util

import io.reactivex.rxjava3.core.FlowableEmitter

class EmitterAction<T : Any>(private val emitter: FlowableEmitter<T>) : (T) -> Unit {

  override fun invoke(p1: T) {
    if (!emitter.isCancelled) {
      emitter.onNext(p1)
      emitter.onComplete()
    }
  }
}
