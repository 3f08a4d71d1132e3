/*
 * A click handler that requests write access to external storage through RxPermissions and passes
 * the granted flag to PermissionResultConsumer.
 */
package app.di.factory.more

import android.Manifest
import android.view.View
import com.code.domain.app.model.AppConfig
import app.config.AppConfigManager
import com.tbruyelle.rxpermissions3.RxPermissions

class RequestStorageAction(
        val fragment: MoreTabFragment,
        val activity: androidx.fragment.app.FragmentActivity?,
        val config: AppConfig
) : (View) -> Unit {

    /** For the fragment's own activity and the current config. */
    constructor(fragment: MoreTabFragment) : this(fragment, fragment.activity, AppConfigManager.currentOrDefault())

    override operator fun invoke(view: View) {
        // The assignment replaces whatever the fragment previously held in subscriptions with this
        // new request.
        fragment.subscriptions = RxPermissions(fragment).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(PermissionResultConsumer<Boolean>(this))
    }
}
