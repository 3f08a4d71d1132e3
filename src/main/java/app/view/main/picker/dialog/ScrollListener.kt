/*
 * Forwards every scroll of the sheet's list, with its dx and dy, to PickerSheet.onListScrolled,
 * which slides and shades the header.
 */
package app.view.main.picker.dialog

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ScrollListener(
    private val sheet: PickerSheet,
    private val activity: FragmentActivity,
    manager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        PickerSheet.onListScrolled(sheet, rv, dx, dy)
    }

}
