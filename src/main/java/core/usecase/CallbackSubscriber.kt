/*
 * Flowable subscriber that forwards each item as (item, null) and an error as (null, error) to a
 * ResultCallback, and doubles as a Disposable that cancels its upstream. It requests unbounded
 * demand, so it applies no backpressure. The upstream reference allows a single subscription per
 * instance.
 */
package core.usecase

import io.reactivex.rxjava3.core.FlowableSubscriber
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.ProtocolViolationException
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.reactivestreams.Subscription
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

class CallbackSubscriber<T : Any>(private var callback: ResultCallback<T>?) :
    FlowableSubscriber<T>,
    Disposable {
    /**
     * Null before subscription; holds the CANCELLED marker after dispose.
     */
    private val upstream = AtomicReference<Subscription?>()

    override fun onSubscribe(s: Subscription) {
        Objects.requireNonNull(s, "next is null")
        // The first subscription wins and requests Long.MAX_VALUE, meaning all items.
        if (upstream.compareAndSet(null, s)) {
            upstream.get()?.request(Long.MAX_VALUE)
        } else {
            // A later subscription is cancelled and reported as a protocol violation, unless this
            // subscriber was already disposed, in which case it is cancelled silently.
            s.cancel()
            if (upstream.get() !== SubscriptionHelper.CANCELLED) {
                RxJavaPlugins.onError(
                    ProtocolViolationException("It is not allowed to subscribe with a(n) ${this::class.java.name} multiple times. Please create a fresh instance of ${this::class.java.name} and subscribe that to the target source instead."))
            }
        }
    }

    override fun isDisposed(): Boolean {
        // True only after dispose; completion or an error does not set it.
        return upstream.get() === SubscriptionHelper.CANCELLED
    }

    override fun onNext(o: T) {
        callback?.onResult(o, null)
    }

    override fun dispose() {
        // Cancels the stored subscription and stores the CANCELLED marker; if this runs before
        // onSubscribe, the later subscription is cancelled without an error report.
        SubscriptionHelper.cancel(upstream)
    }

    override fun onError(error: Throwable) {
        callback?.onResult(null, error)
    }

    override fun onComplete() {
        // Releases the callback; completion itself is not reported to it.
        callback = null
    }
}
