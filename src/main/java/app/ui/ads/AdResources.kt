/*
 * AdManager implementation that keeps the three ad-network providers in plain nullable fields and
 * exposes them through AdManager's overridden properties, so reading or writing either name
 * touches the same value. Ad source settings start as an AdSourceConfig of six empty lists until
 * assigned.
 */
package app.ui.ads

import ads.admob.AdmobProvider
import app.ads.AdManager
import app.ads.AdSourceConfig
import app.ads.chartboost.ChartboostAdFactory
import ad.network.mopub.MoPubAdNetwork
import app.assets.AssetFactory
import javax.inject.Inject

open class AdResources @Inject constructor(
        private val assets: AssetFactory) : AdManager() {

    var bannerLoader: AdmobProvider? = null
    var adManager: ChartboostAdFactory? = null
    var adConfig: MoPubAdNetwork? = null
    override var adSettings2: AdSourceConfig =
            AdSourceConfig(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    /**
     * Backed by bannerLoader, so assigning admobProvider or bannerLoader has the same effect.
     */
    override var admobProvider: AdmobProvider?
        get() = bannerLoader
        set(value) {
            bannerLoader = value
        }
    override var chartboostProvider: ChartboostAdFactory?
        get() = adManager
        set(value) {
            adManager = value
        }
    override var mopubProvider: MoPubAdNetwork?
        get() = adConfig
        set(value) {
            adConfig = value
        }

}
