package app.view.main.tabs

import app.ads.AdManager

// AdManager's placements under the names the start's steps call them by.
fun AdManager.getAdSettings() = adSourceState()

fun AdManager.getInterstitial() = interstitialAd()
