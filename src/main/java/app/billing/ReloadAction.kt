/*
 * A callable that connects the manager, reloads purchases, and hands the finished count to a
 * CountNotifier.
 */
package app.billing

class ReloadAction(val owner: BillingManager, val callback: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        val manager = owner
        val notifier = CountNotifier(this)
        manager.connect {
            // Set before reloadPurchases, because the reload reports to this listener and then
            // clears it.
            manager.countListener = notifier
            manager.billingHandler?.reloadPurchases()
        }
    }
}
