/*
 * When the earlier ad was not shown and the fragment is still attached, tries the interstitial
 * after a chance roll seeded from the current config.
 */
package app.factory.library.medialist

import app.config.AppConfigManager

class AdShowCallback(private val fragment: MediaListFragment) : Function1<Boolean, Unit> {
    override fun invoke(adShown: Boolean) {
        if (adShown) return
        // Stops once the fragment is detached, since there is no activity to show on.
        if (fragment.activity == null) return
        val adInterstitial = fragment.adManager.get().interstitial.get()
        adInterstitial.tryShow(adInterstitial, adInterstitial.rollChance(AppConfigManager.currentOrDefault().adSeed))
    }
}
