package app.factory.library.listdetails

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ads.nativeview.AdFrequencyController
import app.factory.core.MediaThemeUtils
import app.logging.Timber
import app.view.base.ListViewHolder
import app.view.base.SelectionManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.sheetview.SheetView
import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import core.utils.dpToPx

/*
 * The names the list-details screen uses for members that its helpers carry under other names.
 */

/** The child-click wrapper (favorite and options buttons) set on the adapter. */
typealias ListItemClickListener = ItemClickListener

/** The favorite animation's callback: toggles the favorite once the animation ends. */
typealias FavoriteToggleCallback = MediaDataActionHandler

/** The row ad controller of the adapter. */
var MediaListDetailsAdapter.adListManager: AdFrequencyController?
    get() = clickListener
    set(value) {
        clickListener = value
    }

/** Called after each row is bound (selection state of the row). */
var MediaListDetailsAdapter.bindListener: ((ListViewHolder?, DisplayModel) -> Unit)?
    get() = bindCallback
    set(value) {
        bindCallback = value
    }

/** Turns the search on or off; the list is rebuilt for the current query. */
fun MediaListDetailsViewModel.setSearchActive(active: Boolean) {
    isSearchActive = active
}

var SelectionManager<DisplayModel>.isSelectionMode: Boolean
    get() = selectionMode
    set(value) {
        selectionMode = value
    }

/** Positions that can never be selected (the header row). */
val SelectionManager<DisplayModel>.excludedPositions: ArrayList<Int>
    get() = lockedPositions

/** The selected tracks; the header and any other non-track row are left out. */
fun SelectionManager<DisplayModel>.getSelectedItems(): List<MediaData> =
    selectedItems.filterIsInstance<MediaData>()

fun SelectionManager<DisplayModel>.updateSelection(position: Int?) = updateTitle(position)

/** The toolbar title shown before selection started. */
val SelectionManager<DisplayModel>.title: String?
    get() = previousTitle

/** The item click listener in place before selection started. */
val SelectionManager<DisplayModel>.itemClickListener: BaseQuickAdapter.OnItemClickListener?
    get() = previousListener

/** Loads the given artwork (when there is one) or data's own; failures are logged, not thrown. */
fun MediaThemeUtils.loadArtworkSafely(view: ImageView, data: MediaData?, artwork: Any?) {
    try {
        with(MediaThemeUtils) { view.applyArtwork(data, artwork) }
    } catch (e: Throwable) {
        Timber.debug(e)
    }
}

/** The sheet's title line; a title is shown bold. */
fun SheetView.setTitle(@StringRes titleRes: Int, isTitle: Boolean): SheetView =
    setMessageRes(titleRes, typefaceStyle = if (isTitle) Typeface.BOLD else null)

fun SheetView.setTitleText(title: String, maxLines: Int): SheetView = setMessage(title, maxLines)

/** A section header; dividerFull draws the line across the whole width (no start padding). */
fun SheetView.addHeader(@StringRes titleRes: Int, dividerFull: Boolean): SheetView =
    addDividerRes(titleRes, startPadding = if (dividerFull) null else 16f)

/** A radio button in the group groupId; all buttons of a group are exclusive. */
fun SheetView.addRadioItem(@StringRes titleRes: Int, checked: Boolean, groupId: String): SheetView =
    addRadio(titleRes, checked = checked, tag = groupId)

/** Gets the checked button and its group's id. */
var SheetView.checkedChangeListener: ((RadioButton, String) -> Unit)?
    get() = radioListener
    set(value) {
        radioListener = value
    }

/** Rounds the top corners of the sheet's background by radius dp. */
fun SheetView.setCornerRadius(radius: Float): SheetView {
    val px = dpToPx(radius).toFloat()
    (findViewById<View>(R.id.sheetBackground)?.background?.mutate() as? GradientDrawable)?.cornerRadii =
        floatArrayOf(px, px, px, px, 0f, 0f, 0f, 0f)
    return this
}

/** A button with its icon and click action. */
fun SheetView.addItem(@StringRes titleRes: Int, @DrawableRes iconRes: Int, onClick: (View) -> Unit): SheetView =
    addButtonRes(titleRes, iconRes, listener = onClick)
