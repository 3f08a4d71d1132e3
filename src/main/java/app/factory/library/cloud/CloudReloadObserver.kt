/*
 * Reloads the owner's view model on every change, ignoring the value.
 */
package app.factory.library.cloud

import androidx.lifecycle.Observer

class CloudReloadObserver<T>(
    val owner: CloudListFragment
) : Observer<T> {

    override fun onChanged(t: T) {
        // Reload list
        CloudListFragment.getViewModelOf(owner).reload()
    }
}
