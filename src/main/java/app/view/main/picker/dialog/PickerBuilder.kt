/*
 * Collects picker options, then opens a PickerSheet under the tag ItemPicker and copies every
 * option onto it. Preselection marks the item objects themselves before the sheet sees them. The
 * selection callback is fed by the sheet's selectionResult and the dismiss callback by its
 * dismissResult, both observed with the sheet as lifecycle owner.
 */
package app.view.main.picker.dialog

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.flowiemusic.tiles.mp3.player.magictiles.R

class PickerBuilder(items: List<PickerItem>) {

    @LayoutRes
    var itemLayoutRes = R.layout.list_item_picker
    var title = ""
    /**
     * The copy is shallow: the list is new, but the PickerItem objects are shared with the caller,
     * so selected flags set here show up in them.
     */
    val items = ArrayList(items)
    var showDoneButton = true
    var showCreateButton = false
    var useGridLayout = true
    var columnCount = 4
    var spacing = 4
    var showSelectedCount = true
    @StringRes
    var statusTextRes = R.string.message_picker_status
    var preselected: List<PickerItem>? = null

    @Synchronized
    fun show(
        activity: FragmentActivity,
        dismissCallback: (() -> Unit)?,
        selectionCallback: (List<PickerItem>) -> Unit
    ): PickerBuilder {
        val fragmentManager = activity.supportFragmentManager
        // If a sheet is already shown under this tag, the call does nothing, so repeated calls
        // open only one sheet.
        if (fragmentManager.findFragmentByTag("ItemPicker") == null) {
            val sheet = PickerSheet().apply {
                preselected?.apply {
                    val map = HashMap<String, PickerItem>()
                    // Keys map to items; with duplicate keys the last item wins, and preselected
                    // keys that are not in items are ignored.
                    this@PickerBuilder.items.forEach { map[it.key] = it }
                    forEach { map[it.key]?.selected=true }
                }
                itemLayoutRes = this@PickerBuilder.itemLayoutRes
                title = this@PickerBuilder.title
                this.items = this@PickerBuilder.items
                showDoneButton = this@PickerBuilder.showDoneButton
                showCreateButton = this@PickerBuilder.showCreateButton
                useGridLayout = this@PickerBuilder.useGridLayout
                columnCount = this@PickerBuilder.columnCount
                spacing = this@PickerBuilder.spacing
                showSelectedCount = this@PickerBuilder.showSelectedCount
                selectedCountTextRes = statusTextRes
                selectionResult.observe(this, SelectionObserver(selectionCallback))
                dismissResult.observe(this, Observer<Boolean> { dismissCallback?.invoke() })
            }
            sheet.show(activity.supportFragmentManager, "ItemPicker")
        }
        return this
    }

}
