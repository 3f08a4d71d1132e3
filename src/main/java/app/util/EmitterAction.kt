package app.util

import io.reactivex.rxjava3.core.FlowableEmitter

/**
 * Emits one value and then completes, so each emitter delivers only the first value; nothing is
 * sent after the subscriber cancels.
 */
class EmitterAction(private val emitter: FlowableEmitter<Any>) : (Any) -> Unit {

  override fun invoke(p1: Any) {
    if (!emitter.isCancelled) {
      emitter.onNext(p1)
      emitter.onComplete()
    }
  }
}
