/*
 * Events that the shared delegate forwards to an interstitial or rewarded ad.
 */
package app.ads.chartboost

interface ChartboostCallback {

    fun onShown()

    fun onLoaded()

    fun onStatusChanged(status: Int)

    fun onFailed(message: String?)
}
