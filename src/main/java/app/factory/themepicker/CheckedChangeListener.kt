/*
 * Wraps a Kotlin function as an OnCheckedChangeListener, passing each toggle's button and checked
 * state through unchanged.
 */
package app.factory.themepicker

import android.widget.CompoundButton

class CheckedChangeListener(private val listener: (view: CompoundButton, isChecked: Boolean) -> Unit) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The lambda runs on every checked-state change.
        listener(buttonView, isChecked)
    }
}
