package app.di.factory.more

import app.billing.CountListener
import com.flowiemusic.tiles.mp3.player.magictiles.R
import d3.g0.t0

class RestoreResultCallback(private val fragment: MoreTabFragment) : CountListener {

    override fun onCountChanged(productsRestored: Int) {
        // Zero or negative counts report no restored products; no toast is shown once the fragment
        // has no context.
        if (productsRestored > 0) {
            fragment.context?.let { t0.h2(it, R.string.message_restored_products, 0, 2) }
        } else {
            fragment.context?.let { t0.h2(it, R.string.message_no_restored_products, 0, 2) }
        }
    }
}
