package app.billing

/**
 * Runs once billing is connected: the owned products are read again (so the remove-ads check sees
 * them), then [onReady] (the ads' setup) runs.
 */
class IabSetupListener(private val manager: BillingManager, private val onReady: () -> Unit) : () -> Unit {
    override fun invoke() {
        manager.billingHandler?.reloadPurchases()
        onReady()
    }
}
