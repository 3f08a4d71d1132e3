/*
 * Permission-result callback that, when permission is granted, shows a bottom sheet with one
 * button for each storage root from FilePickerHelper.listStorageRoots. Each button asks
 * StorageHelper for access to its root and registers the helper as the activity's result handler.
 * The block given to the helper passes the root File to selectCallback. On denial nothing is
 * shown.
 */
package app.promotion

import android.graphics.Color
import android.os.Environment
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.res.permission.StorageHelper
import app.res.permission.StorageMarker
import com.code.app.sheetview.SheetView
import com.code.app.view.more.settings.SettingsActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R

class StorageChooserCallback(
    private val activity: androidx.fragment.app.FragmentActivity,
    private val selectCallback: (Any?) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            SheetView.create(activity).apply {

                setMessageRes(R.string.message_choose_storage)

                setBackgroundTint(
                    MediaThemeUtils.resolveBackgroundColor(
                        activity,
                        MediaRepository.backgroundTheme.value,
                        Color.DKGRAY,
                        255
                    )
                )

                setBackgroundAlpha(234)

                // Emulated roots are labelled as internal storage, and the others as external
                // storage with their directory name.
                FilePickerHelper.listStorageRoots(activity).forEach { storageRoot ->
                    if (Environment.isExternalStorageEmulated(storageRoot)) {
                        // On click, the activity is cast to StorageMarker and to SettingsActivity,
                        // so the button throws unless the activity is both.
                        addButton(
                            title = activity.getString(R.string.title_internal_storage),
                            icon = R.drawable.ic_storage_black_24dp,
                            listener = {
                                val onAccessGranted = { selectCallback(storageRoot) }
                                val samActivity = activity as StorageMarker
                                val storageHelper = StorageHelper.getInstance(activity)
                                storageHelper.requestAccess(
                                    activity,
                                    storageRoot.absolutePath,
                                    null
                                ) {
                                    // Hands selectCallback the File of this root when
                                    // StorageHelper runs this block.
                                    onAccessGranted()
                                }
                                (samActivity as SettingsActivity).activityResultHandler = storageHelper
                            }
                        )
                    } else {
                        // The same flow as the internal button, with an SD card icon and a title
                        // that includes the root's name.
                        addButton(
                            title = activity.getString(R.string.title_external_storage, storageRoot.name),
                            icon = R.drawable.ic_sd_card_black_24dp,
                            listener = {
                                val onAccessGranted = { selectCallback(storageRoot) }
                                val samActivity = activity as StorageMarker
                                val storageHelper = StorageHelper.getInstance(activity)
                                storageHelper.requestAccess(
                                    activity,
                                    storageRoot.absolutePath,
                                    null
                                ) {
                                    onAccessGranted()
                                }
                                (samActivity as SettingsActivity).activityResultHandler = storageHelper
                            }
                        )
                    }
                }

                // Adds space after the last button before the sheet is shown.
                addSpace(16f)

            }.show(null)
        }
    }
}
