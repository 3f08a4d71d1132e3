package app.di.factory.more

import app.billing.PurchaseListener
import d3.g0.t0

class ErrorToastCallback(private val fragment: MoreTabFragment) : PurchaseListener {

    override fun onError(code: Int, e: Throwable?) {
        // Skipped when detached; a null error or message leaves only the fixed prefix.
        fragment.activity?.let { activity ->
            t0.i2(activity, "An error has occurred. " + (e?.message ?: ""), 0, 2)
        }
    }
}
