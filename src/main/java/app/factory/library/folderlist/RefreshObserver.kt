/*
 * Reloads folders from the repository whenever the view model's refresh request emits true,
 * ignoring false.
 */
package app.factory.library.folderlist

import androidx.lifecycle.Observer

class RefreshObserver<T>(private val fragment: FolderListFragment) : Observer<T> {

    override fun onChanged(refresh: T) {
        refresh as Boolean
        if (refresh) {
            FolderListFragment.reloadFolders(fragment)
        }
    }
}
