/*
 * Relays radio selection changes to the sheet's radio listener, passing the newly checked button
 * and this listener's tag.
 */
package app.resources

import android.widget.RadioButton
import android.view.View
import android.widget.RadioGroup
import com.code.app.sheetview.SheetView

class SheetRadioListener(private val sheetView: SheetView, private val tag: String) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The checked button is looked up only when a radio listener is set.
        sheetView.radioListener?.let { radioListener ->
            val selected = group.requireViewById<RadioButton>(checkedId)
            radioListener.invoke(selected, tag)
        }
    }
}
