/*
 * Holds one pickable entry. The sheet toggles selected, and index stays -1 until collectSelected
 * stores the item's adapter position.
 */
package app.view.main.picker.dialog

import androidx.annotation.DrawableRes
import java.io.Serializable

class PickerItem(
    var key: String,
    var title: String?,
    var value: Any,
    @DrawableRes var thumb: Any? = null,
    val thumbRounded: Boolean = false,
    val isVideo: Boolean = false,
    @DrawableRes var cloudIcon: Int? = null,
    var description: String = ""
) : Serializable {
    var index = -1
    var selected = false
    override fun toString(): String {
        return value.toString()
    }
}
