/*
 * Updates one list row for a sign-in change: when the row is a CloudDrive whose type matches the
 * state's drive type, it sets signedIn to the state's flag and redraws just that row.
 */
package app.factory.library.cloud

import com.code.domain.app.model.CloudDrive
import com.code.domain.app.model.CloudDriveType
import com.code.domain.app.model.DisplayModel

class SignInStateUpdater(
    private val owner: CloudListFragment,
    private val state: Pair<CloudDriveType, Boolean>
) : (Int, DisplayModel) -> Unit {
    override fun invoke(index: Int, item: DisplayModel) {
        if (item is CloudDrive) {
            with(item) {
                if (cloudDriveType == state.first) {
                    signedIn = state.second
                    owner.adapter.notifyItemChanged(
                        index
                    )
                }
            }
        }
    }
}
