package ad.network.mopub

import com.mopub.common.SdkInitializationListener

class MoPubInitListener(val network: MoPubAdNetwork) : SdkInitializationListener {

    override fun onInitializationFinished() {
        s3.a.d.d.a("MoPub initialized success")
        // Tells the network once the MoPub SDK reports that initialization has finished.
        network.onReady()
    }
}
