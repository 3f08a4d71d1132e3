package app.di.factory.more

import android.Manifest
import android.view.View
import com.code.domain.app.model.AppConfig

class RequestStorageAction(
        val fragment: MoreTabFragment,
        val activity: d3.p.d.j?,
        val config: AppConfig
) : (View) -> Unit {

    override operator fun invoke(view: View) {
        // Each click replaces fragment.subscriptions with a new storage permission request that,
        // once granted, opens updateUrl.
        fragment.subscriptions = e3.i0.a.f(fragment).a(Manifest.permission.WRITE_EXTERNAL_STORAGE).g(PermissionResultConsumer<Boolean>(this))
    }
}
