/*
 * When invoked with a fragment, fetches that fragment's details view model from the fragment's own
 * store through its factory, then gives it the details model. The fragment must be a BaseFragment,
 * or the cast throws.
 */
package app.factory.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.factory.library.listdetails.DetailsDisplayModel
import app.view.base.BaseFragment
import com.code.app.view.main.library.listdetails.MediaListDetailsViewModel

internal class ListDetailsBinder(
    private val actions: MediaActions,
    private val listModel: DetailsDisplayModel,
    private val containerId: Int
) : (Fragment) -> Unit {

    override fun invoke(fragment: Fragment) {
        val viewModel = ViewModelProvider(
            fragment.viewModelStore, (fragment as BaseFragment).viewModelFactory
        ).get(MediaListDetailsViewModel::class.java)
        viewModel.dataListModel = listModel
    }

}
