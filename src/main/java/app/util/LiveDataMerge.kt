package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.utils.rating.ui.FirstSourceObserver
import app.utils.rating.ui.SecondSourceObserver
import kotlin.jvm.internal.Ref

/**
 * Emits the latest (first, second) pair whenever either source changes; a source that has not
 * emitted yet is null in the pair.
 */
fun <T> mergeLiveData(first: LiveData<out T>, second: LiveData<out T>): LiveData<Pair<T?, T?>> {
    val mediator = MediatorLiveData<Pair<T?, T?>>()
    val firstValue = Ref.ObjectRef<T?>()
    val secondValue = Ref.ObjectRef<T?>()
    mediator.addSource(first, FirstSourceObserver(mediator, firstValue, secondValue))
    // SecondSourceObserver takes its refs in (second, first) order.
    mediator.addSource(second, SecondSourceObserver(mediator, secondValue, firstValue))
    return mediator
}
