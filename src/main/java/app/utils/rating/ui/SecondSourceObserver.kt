package app.utils.rating.ui

import app.lifecycle.u
import app.lifecycle.x
import kotlin.jvm.internal.Ref

internal class SecondSourceObserver<T>(
    private val mediator: u<Pair<T?, T?>>,
    private val firstValue: Ref.ObjectRef<T?>,
    private val secondValue: Ref.ObjectRef<T?>
) : x<T?> {

    override fun a(t: T?) {
        firstValue.element = t

        // Emits the pair as (secondValue, firstValue), the reverse of FirstSourceObserver's order.
        mediator.j(secondValue.element to firstValue.element)
    }
}
