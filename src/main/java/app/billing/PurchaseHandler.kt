/*
 * Receives the billing processor's callbacks for one BillingManager and keeps its
 * purchasedProducts list in step. The manager's connect stores a callback in pendingAction and
 * creates this handler, and initialization then runs that callback. A purchase adds its id, toasts
 * when a purchase listener is waiting, and releases the manager. A history restore rebuilds the
 * list from owned products and reports the new count once to countListener.
 */
package app.billing

import app.util.showToast
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseState
import com.anjlab.android.iab.v3.TransactionDetails

class PurchaseHandler(val manager: BillingManager) : BillingProcessor.IBillingHandler {
    fun reloadPurchases() {
        synchronized(manager.purchasedProducts) {
            // The list is rebuilt under its own lock, so onProductPurchased cannot add an id
            // halfway through the reload.
            manager.purchasedProducts.clear()
            manager.billingProcessor?.let { helper ->
                val iterator = ArrayList(helper.listOwnedProducts()).iterator()
                while (iterator.hasNext()) {
                    val productId = iterator.next()
                    // This is null when the processor was released meanwhile or has no details,
                    // and null never equals PurchasedSuccessfully, so that id is left out.
                    val state = manager.billingProcessor?.getPurchaseTransactionDetails(productId)?.purchaseInfo?.purchaseData?.purchaseState
                    if (state == PurchaseState.PurchasedSuccessfully) {
                        manager.purchasedProducts.add(productId)
                    } else {
                        manager.purchasedProducts.remove(productId)
                    }
                }
            }
        }
        // The count is reported outside the lock, and the listener is then cleared, so each
        // listener hears from only one reload.
        manager.countListener?.onCountChanged(manager.purchasedProducts.size)
        manager.countListener = null
    }

    fun onProductPurchased(productId: String) {
        synchronized(manager.purchasedProducts) { manager.purchasedProducts.add(productId) }
        // A waiting purchase listener means the user bought it now: the success is toasted.
        manager.listener?.let { manager.context.showToast(R.string.remove_ads_success) }
        manager.listener = null
        // After a purchase the manager drops every listener and its processor, so a later connect
        // builds a new processor.
        manager.release()
    }

    /** The processor is bound: the connect callback waiting in pendingAction runs now. */
    override fun onBillingInitialized() {
        val action = manager.pendingAction
        // Clearing before invoking keeps any pendingAction that the callback sets for itself.
        manager.pendingAction = null
        action?.invoke()
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        onProductPurchased(productId)
    }

    override fun onPurchaseHistoryRestored() {
        reloadPurchases()
    }

    /** A failed or cancelled purchase is reported to the purchase listener. */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        manager.listener?.onError(errorCode, error)
    }
}
