/*
 * Stores the first source's latest value in a shared ref and emits it paired with the second
 * value.
 */
package app.utils.rating.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

internal class FirstSourceObserver<T>(
    private val mediator: MediatorLiveData<Pair<T?, T?>>,
    private val firstValue: Ref.ObjectRef<T?>,
    private val secondValue: Ref.ObjectRef<T?>
) : Observer<T?> {

    override fun onChanged(t: T?) {
        firstValue.element = t

        // The second item is whatever the shared ref holds, possibly null before the second source
        // emits.
        mediator.setValue(firstValue.element to secondValue.element)
    }
}
