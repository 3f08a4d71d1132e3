/*
 * Whenever the observed value is a non-null pair, hands it to the owner's adapter through
 * forEachIndexed with a SignInStateUpdater.
 */
package app.factory.library.cloud

import androidx.lifecycle.Observer

class CloudAdapterObserver<T>(
    val owner: CloudListFragment
) : Observer<T> {

    override fun onChanged(t: T) {
        // Hand the received pair to the adapter's items
        (t as Pair<*, *>?)?.run {
            // The cast is unchecked: the pair's element types are not verified here.
            @Suppress("UNCHECKED_CAST")
            owner.adapter.forEachIndexed(
                SignInStateUpdater(owner, t as Pair<com.code.domain.app.model.CloudDriveType, Boolean>)
            )
        }
    }
}
