/*
 * Logs native ad load failures with the owner's placement type and the error code.
 */
package ads.admob

import app.logging.Timber
import com.google.android.gms.ads.AdListener

internal class NativeAdErrorListener(private val owner: NativeAdLoader) : AdListener() {
    override fun onAdFailedToLoad(i: Int) {
        Timber.error("Admob Native Ad ${owner.adID.placementType} fail to load %d", i)
    }
}
