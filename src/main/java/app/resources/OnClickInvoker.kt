/*
 * Adapts a Kotlin lambda to View.OnClickListener and forwards the clicked view unchanged,
 * including null.
 */
package app.resources

import android.view.View

class OnClickInvoker(private val handler: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) = handler.invoke(v)
}
