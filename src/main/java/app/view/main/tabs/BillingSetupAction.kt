/*
 * Sets the billing manager's license key from the license asset, then starts setup with a listener
 * holding an AdFeedConfigAction. The key is assigned before setup begins.
 */
package app.view.main.tabs

import app.billing.IabSetupListener
import com.code.app.view.main.MainActivity

class BillingSetupAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        val iab = activity.iabManager.get()
        // The !! throws if reading the license asset returns null.
        val license = activity.appAssets.get().readAsset("license")!!
        activity.iabProductsProvider.get()
        iab.licenseKey = license
        iab.startSetup(IabSetupListener(iab, AdFeedConfigAction(activity)))
    }
}
