package app.billing

import android.content.Context
import com.anjlab.android.iab.v3.BillingProcessor
import javax.inject.Inject

class BillingManager @Inject constructor(val context: Context) {

    lateinit var iabLicense: String
    @JvmField var billingProcessor: BillingProcessor? = null
    @JvmField var listener: PurchaseListener? = null
    var countListener: CountListener? = null
    var billingHandler: PurchaseHandler? = null
    var pendingAction: (() -> Unit)? = null
    val purchasedProducts = ArrayList<String>()

    fun isOneTimeSupported(): Boolean {
        // Yields false when there is no processor or it is not initialized.
        val hasOneTimePurchases = billingProcessor?.let { processor ->
            // Asks the billing service once and caches the answer in the processor; a failed query
            // gives false and is retried on the next call.
            processor.isInitialized && processor.isOneTimePurchaseSupported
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

        // The processor unbinds from the billing service when it is bound; a failed unbind is only
        // logged, so billingProcessor is still set to null afterwards.
        billingProcessor?.release()
        billingProcessor = null
    }

    fun connect(callback: () -> Unit) {
        // When no billing service is available, the callback runs at once and no processor is
        // created.
        val alreadyConnected = !BillingProcessor.isIabServiceAvailable(context) ||
                (billingProcessor != null && billingProcessor!!.isInitialized)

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

            billingProcessor = BillingProcessor.newBillingProcessor(context, iabLicense, null, handler)
            billingProcessor?.initialize()
        }
    }

    /**
     * Connects as the More tab calls it.
     */
    fun initialize(callback: () -> Unit) = connect(callback)

    companion object {
        // The forms the purchase lambdas call.
        @JvmStatic
        fun isOneTimeSupported(manager: BillingManager): Boolean = manager.isOneTimeSupported()

        @JvmStatic
        fun release(manager: BillingManager) = manager.release()
    }
}
