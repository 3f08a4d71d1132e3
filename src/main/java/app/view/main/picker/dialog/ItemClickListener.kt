/*
 * Handles taps on an item's cbSelect child by flipping the item's selected flag. In multi-select
 * mode it keeps the sheet open and refreshes the count. Otherwise it publishes that one item
 * through selectionResult and dismisses the sheet. The row is redrawn afterwards in both cases.
 */
package app.view.main.picker.dialog

import android.view.View
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ItemClickListener(private val sheet: PickerSheet) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {

        when (view.id) {
            R.id.cbSelect -> {
                sheet.adapter.getItem(position)?.also { item ->
                    item.selected = !item.selected
                    val selected = item.selected
                    // Without a Done button, each tap ends the pick at once.
                    if(sheet.showDoneButton) {
                        view.isSelected = selected
                        sheet.updateSelectedCount()
                    }else{
                        sheet.adapter.getItem(position)?.apply {
                            sheet.selectionResult.value = mutableListOf(this)
                        }
                        sheet.dismissSafely()
                    }
                    sheet.adapter.notifyItemChanged(position)
                }
            }
        }
    }

}
