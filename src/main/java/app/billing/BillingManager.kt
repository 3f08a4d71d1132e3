package app.billing

import android.content.Context
import android.os.RemoteException
import android.util.Log
import e3.f.a.a.a.e

class BillingManager @i3.a.a constructor(val context: Context) {

    lateinit var iabLicense: String
    var billingProcessor: e? = null
    var listener: PurchaseListener? = null
    var countListener: CountListener? = null
    var billingHandler: PurchaseHandler? = null
    var pendingAction: (() -> Unit)? = null
    val purchasedProducts = ArrayList<String>()

    fun isOneTimeSupported(): Boolean {
        // Yields false when there is no processor or either l() check fails.
        val hasOneTimePurchases = billingProcessor?.let { processor ->
            processor.l() && billingProcessor?.let { helper ->
                // Asks the billing service once and caches the answer in the processor
                if (!helper.l()) {
                    Log.e(
                        "iabv3",
                        "Make sure BillingProcessor was initialized before calling isOneTimePurchaseSupported()"
                    )
                    false
                } else if (helper.i) {
                    true
                } else {
                    try {
                        // A RemoteException leaves helper.i false, so this returns false and the
                        // query is retried on the next call.
                        helper.i = helper.b.Y5(3, helper.c, "inapp") == 0
                    } catch (ex: RemoteException) {
                        ex.printStackTrace()
                    }
                    helper.i
                }
            } ?: false
        } ?: false
        return hasOneTimePurchases
    }

    fun release() {
        // Callbacks are cleared before unbinding; with no processor the method only resets these
        // fields.
        listener = null
        countListener = null
        pendingAction = null
        billingHandler = null

        billingProcessor?.let { helper ->
            if (helper.l()) {
                val connection = helper.j
                if (connection != null) {
                    try {
                        // A failed unbind is only logged, so billingProcessor is still set to null
                        // afterwards.
                        helper.a_3.unbindService(connection)
                    } catch (ex: Exception) {
                        Log.e("iabv3", "Error in release", ex)
                    }
                    helper.b = null
                }
            }
        }
        billingProcessor = null
    }

    fun connect(callback: () -> Unit) {
        // When e.k(context) is false, the callback runs at once and no processor is created.
        val alreadyConnected = !e.k(context) ||
                (billingProcessor != null && billingProcessor!!.l())

        if (alreadyConnected) {
            callback.invoke()
        } else {
            // On this path the callback is not invoked here; it stays in pendingAction, and
            // release clears it.
            pendingAction = callback
            // A new handler is made for each connection, and release drops it along with the
            // processor.
            val handler = PurchaseHandler(this)
            billingHandler = handler

            billingProcessor = e(context, iabLicense, null, handler, false)
            billingProcessor?.g()
        }
    }
}
