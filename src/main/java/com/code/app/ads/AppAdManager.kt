package com.code.app.ads

import ad.network.mopub.MoPubAdNetwork
import ads.admob.AdmobProvider
import app.ads.AdSourceConfig
import app.ads.chartboost.ChartboostAdFactory
import app.assets.AssetFactory
import app.ui.ads.AdResources
import javax.inject.Inject

/**
 * The app's ad manager as MainActivity drives it: the three networks (AdMob first, Chartboost
 * second, MoPub) and the configured source lists per placement.
 */
class AppAdManager @Inject constructor(assets: AssetFactory) : AdResources(assets) {

    var primaryNetwork: AdmobProvider?
        get() = admobProvider
        set(value) {
            admobProvider = value
        }

    var secondaryNetwork: ChartboostAdFactory?
        get() = chartboostProvider
        set(value) {
            chartboostProvider = value
        }

    var moPubNetwork: MoPubAdNetwork?
        get() = mopubProvider
        set(value) {
            mopubProvider = value
        }

    val adUnits: AdSourceConfig
        get() = allowAdSources
}
