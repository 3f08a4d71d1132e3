/*
 * Holds the selection state for a BindingAdapter: selected and locked positions, the toolbar,
 * menus and icons to use, and the click listener that was active before selection. Constructing it
 * registers its long-click listener on the adapter; that listener enters selection mode. From then
 * on, toggleSelection adds or removes positions and refreshes the title and rows.
 */
package app.view.base

import android.content.Context
import androidx.appcompat.widget.Toolbar
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.ItemClickHandler
import java.util.LinkedList

class SelectionManager<T>(
		private val context : Context,
		val adapter : BindingAdapter<T>
) {

	var selectionMode = false
	var toolbar : Toolbar? = null
	var titleRes : Int? = null
	var menuRes : Int? = null
	var emptyMenuRes : Int? = null
	var previousListener : BaseQuickAdapter.OnItemClickListener? = null
	var previousTitle : String? = null
	/**
	 * Positions, not items, are stored, so they point at rows of the adapter's current data; kept
	 * in the order they were selected.
	 */
	val selectedPositions = ArrayList<Int>()
	val lockedPositions = ArrayList<Int>()
	var navigationIconRes = R.drawable.ic_arrow_back_black_24dp
	/** The menu shown while selecting; without it, menuRes is shown. */
	var selectionMenuRes : Int? = null
	/** The navigation icon a screen puts back when selection ends. */
	var selectionNavigationIconRes : Int? = null

	private val clickListener : BaseQuickAdapter.OnItemLongClickListener = SelectionItemClickListener(this)
	val normalListener : BaseQuickAdapter.OnItemClickListener = ItemClickHandler(0, this)

	init {
		adapter.onItemLongClickListener = clickListener
	}

	@Suppress("UNCHECKED_CAST")
	val selectedItems : List<T>
		get() {
			val items = LinkedList<T>()
			for (position in selectedPositions) {
				// Positions whose getItem returns null are skipped, so the result can be shorter
				// than selectedPositions.
				items.add(adapter.getItem(position) ?: continue)
			}
			return items.toList()
		}

	fun updateTitle(position : Int?) {
		toolbar?.apply {
			// The title shows the count of selected positions, e.g. 3 after three toggles on
			// distinct rows.
			title = context.getString(R.string.title_selection, selectedPositions.size)
		}

		// With a position only that row is redrawn; with null every row is.
		position?.let(adapter::notifyItemChanged) ?: adapter.notifyDataSetChanged()
	}

	fun toggleSelection(position : Int) {
		// Locked positions can never enter the selection.
		if (position in lockedPositions) {
			return
		}

		if (position !in selectedPositions) {
			selectedPositions.add(position)
		} else {
			selectedPositions.remove(position)
		}

		updateTitle(position)
	}
}
