/*
 * Reports restore results as a toast: any count above zero shows the restored message, and zero or
 * a negative count shows the none-restored one. Without a context, nothing is shown.
 */
package app.di.factory.more

import app.util.showToast
import app.billing.CountListener
import com.flowiemusic.tiles.mp3.player.magictiles.R

class RestoreResultCallback(private val fragment: MoreTabFragment) : CountListener {

    override fun onCountChanged(productsRestored: Int) {
        if (productsRestored > 0) {
            fragment.context?.let { it.showToast(R.string.message_restored_products) }
        } else {
            fragment.context?.let { it.showToast(R.string.message_no_restored_products) }
        }
    }
}
