package app.cloud.viewer

import android.view.View
import android.widget.ImageView
import app.factory.core.MediaThemeUtils
import com.code.app.sheetview.SheetView
import com.code.domain.app.model.MediaData

/*
 * The cloud screens' sheets and artwork call the shared SheetView and MediaThemeUtils under these
 * argument names; each one is the shared member it names.
 */

/** A section title (overline: in capitals) of the given text size. */
fun SheetView.addDividerRes(res: Int, overline: Boolean, size: Float): SheetView =
    addDividerRes(res, allCaps = overline, titleSize = size)

/** A line of text (in capitals when allCaps) of the given text size. */
fun SheetView.addTextRes(res: Int, allCaps: Boolean, size: Float): SheetView =
    addTextRes(res, allCaps = allCaps, textSize = size)

/** A button; onClick runs when it is tapped (none: it only closes the sheet). */
fun SheetView.addButton(titleRes: Int, icon: Any?, onClick: ((View) -> Unit)? = null): SheetView =
    addButtonRes(titleRes, icon, listener = onClick)

/** Same as addButton, as the cloud tab names its click action. */
fun SheetView.addButtonRes(titleRes: Int, icon: Any?, clickAction: ((View) -> Unit)?): SheetView =
    addButtonRes(titleRes, icon, listener = clickAction)

/** The track's artwork in view, as ImageView.loadArtworkSafely does. */
fun MediaThemeUtils.loadArtworkSafely(view: ImageView, data: MediaData?) = with(this) { view.loadArtworkSafely(data) }
