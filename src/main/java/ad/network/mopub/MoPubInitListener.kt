/*
 * Passes the end of MoPub SDK initialization on to the owning network by calling onReady.
 */
package ad.network.mopub

import com.mopub.common.SdkInitializationListener
import app.logging.Timber

class MoPubInitListener(val network: MoPubAdNetwork) : SdkInitializationListener {

    override fun onInitializationFinished() {
        Timber.debug("MoPub initialized success")
        network.onReady()
    }
}
