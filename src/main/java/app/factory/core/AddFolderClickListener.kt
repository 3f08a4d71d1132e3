/*
 * Adds a folder's path to the stored blacklist when a view is clicked, then passes itself to
 * MusicPlayerHelper.performAction inside a MediaListCallback. The path is appended only when it is
 * absent, so repeated clicks never store duplicates. The follow-up action runs in both cases.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import android.view.View
import app.blacklist.BlacklistFragment
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaFolder
import kotlin.jvm.internal.Lambda
import unnamed.MediaListCallback

class AddFolderClickListener(
    private val actions: MediaActions,
    private val model: DisplayModel
) : Lambda<Unit>(1), Function1<View, Unit> {
    val owner: MediaActions get() = actions

    override fun invoke(view: View) {
        val context = actions.context
        // Precondition: the model must be a MediaFolder, because the unchecked cast throws for any
        // other DisplayModel.
        val itemLocation: String =
            (model as MediaFolder).path
        val list: List<String?> =
            ArrayList(
                BlacklistFragment.loadBlacklist(context)
            )
        if (!list.contains(itemLocation)) {
            val mutableList: MutableList<String?> =
                ArrayList(list)
            mutableList.add(itemLocation)
            // Null entries loaded from storage are dropped before the list is saved.
            BlacklistFragment.saveBlacklist(
                context,
                mutableList.filterNotNull()
            )
        }
        MusicPlayerHelper.performAction(
            block = MediaListCallback(5, this)
        )
    }
}
