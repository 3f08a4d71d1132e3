/*
 * Opens a details list on click by handing the list model and parent fragment to
 * MediaActions.showListModel, targeting the libraryContentOver container. The showOpenAction flag
 * and the clicked view are not read here.
 */
package app.factory.core

import android.view.View
import app.view.base.BaseFragment
import app.factory.library.listdetails.DetailsDisplayModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.jvm.internal.Lambda

class LibraryOpenClickListener(
    private val actions: MediaActions,
    private val listModel: DetailsDisplayModel,
    private val showOpenAction: Boolean,
    private val parent: BaseFragment
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        MediaActions.showListModel(
            actions,
            parent,
            listModel,
            R.id.libraryContentOver
        )
    }
}
