/*
 * Casts each LiveData value to a PickerItem list and passes it on; null values are skipped.
 */
package app.view.main.picker.dialog

import androidx.lifecycle.Observer

internal class SelectionObserver<T>(
    private val callback: (List<PickerItem>) -> Unit
) :
    Observer<T> {
    override fun onChanged(t: T) {
        @Suppress("UNCHECKED_CAST")
        (t as List<PickerItem>?)?.let { callback(it) }
    }
}
