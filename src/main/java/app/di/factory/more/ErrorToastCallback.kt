/*
 * Shows a toast for purchase errors, appending the throwable's message when there is one; if the
 * fragment has no attached activity, nothing is shown.
 */
package app.di.factory.more

import app.util.showToastText
import app.billing.PurchaseListener

class ErrorToastCallback(private val fragment: MoreTabFragment) : PurchaseListener {

    override fun onError(code: Int, e: Throwable?) {
        fragment.activity?.let { activity ->
            activity.showToastText("An error has occurred. " + (e?.message ?: ""))
        }
    }
}
