package app.factory.library.createplaylist

import android.widget.ImageView
import app.factory.core.MediaThemeUtils
import app.view.main.picker.dialog.PickerBuilder
import com.code.domain.app.model.MediaData

/*
 * The names the playlist editor uses for members that its helpers carry under other names.
 */

/** Columns of the picker's grid. */
var PickerBuilder.gridColumns: Int
    get() = columnCount
    set(value) {
        columnCount = value
    }

/** Space between the picker's grid cells. */
var PickerBuilder.itemSpacing: Int
    get() = spacing
    set(value) {
        spacing = value
    }

/** The screen's background: the playing track's artwork. */
fun MediaThemeUtils.loadBackground(view: ImageView, media: MediaData?) = loadArtworkSafely(view, media)
