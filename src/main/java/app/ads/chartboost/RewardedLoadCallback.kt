/*
 * Reports a loadAndWait outcome as null on success or as the failure message.
 */
package app.ads.chartboost

class RewardedLoadCallback(
    owner: RewardedAd,
    val onLoaded : (String?) -> Unit
) : RewardedCallback(owner) {

    override fun onLoaded() {
        onLoaded.invoke(null)
    }

    override fun onFailed(message: String?) {
        onLoaded.invoke(message)
    }
}
