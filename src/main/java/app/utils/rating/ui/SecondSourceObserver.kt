package app.utils.rating.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

internal class SecondSourceObserver<T>(
    private val mediator: MediatorLiveData<Pair<T?, T?>>,
    private val secondValue: Ref.ObjectRef<T?>,
    private val firstValue: Ref.ObjectRef<T?>
) : Observer<T?> {

    /**
     * Stores the new second value, then emits the current pair in (first, second) order. The refs
     * come in (second, first) order.
     */
    override fun onChanged(t: T?) {
        secondValue.element = t

        mediator.setValue(firstValue.element to secondValue.element)
    }
}
