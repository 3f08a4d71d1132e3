package app.billing

import app.di.factory.more.ErrorToastCallback
import app.util.toast
import com.flowiemusic.tiles.mp3.player.magictiles.R
import e3.f.a.a.a.h

class PurchaseHandler(val manager: BillingManager) {
    fun reloadPurchases() {
        // The list is shared with onProductPurchased, so it is rebuilt under its lock and cleared
        // first; products no longer reported do not survive a reload.
        synchronized(manager.purchasedProducts) {
            manager.purchasedProducts.clear()
            manager.billingProcessor?.let { helper ->
                val iterator = ArrayList(helper.e!!.b.keys).iterator()
                while (iterator.hasNext()) {
                    val productId = iterator.next()
                    val state = manager.billingProcessor?.i(productId)?.g?.e?.g
                    if (state == h.PurchasedSuccessfully) {
                        manager.purchasedProducts.add(productId)
                    } else {
                        manager.purchasedProducts.remove(productId)
                    }
                }
            }
        }
        manager.countListener?.onCountChanged(manager.purchasedProducts.size)
        // The count listener is notified at most once per registration; a later reload notifies
        // nobody until a new one is set.
        manager.countListener = null
    }

    fun onProductPurchased(productId: String) {
        synchronized(manager.purchasedProducts) { manager.purchasedProducts.add(productId) }
        // The listener is cast to ErrorToastCallback, so any other PurchaseListener type throws
        // here.
        manager.listener?.let { (it as ErrorToastCallback).fragment.activity?.toast(R.string.remove_ads_success) }
        manager.listener = null
        manager.release()
    }
}
