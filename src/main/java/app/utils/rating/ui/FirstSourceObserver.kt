package app.utils.rating.ui

import app.lifecycle.u
import app.lifecycle.x
import kotlin.jvm.internal.Ref

internal class FirstSourceObserver<T>(
    private val mediator: u<Pair<T?, T?>>,
    private val firstValue: Ref.ObjectRef<T?>,
    private val secondValue: Ref.ObjectRef<T?>
) : x<T?> {

    /**
     * Stores the new first value, then emits the current pair in (first, second) order.
     */
    override fun a(t: T?) {
        firstValue.element = t

        mediator.j(firstValue.element to secondValue.element)
    }
}
