/*
 * Holds in-app product ids and display names as parallel lists, with one product added at
 * construction.
 */
package app.store

import app.billing.ProductObserver
import javax.inject.Inject

class PurchaseCatalog @Inject constructor() : ProductObserver {

    val productIds = ArrayList<String>()
    val productNames = ArrayList<String>()

    init {
        productIds.add("com.flowiemusic.tiles.mp3.player.magictiles.remove_ads")
        productNames.add("Remove Ads")
    }
}
