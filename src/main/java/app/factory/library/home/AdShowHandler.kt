/*
 * Callback that tries to show the fragment's interstitial ad, passing rollChance of the current
 * config's adSeed.
 */
package app.factory.library.home

import app.config.AppConfigManager

class AdShowHandler(private val fragment: PlaylistsFragment) : (Boolean) -> Unit {
    override fun invoke(retry: Boolean) {
        // Retry calls do nothing, and so does a fragment with no activity.
        if (!retry) {
            fragment.activity?.let {
                fragment.adManager.get().interstitialAd().get().apply {
                    tryShow(it, rollChance(AppConfigManager.currentOrDefault().adSeed))
                }
            }
        }
    }
}
