/*
 * Holds, per placement, the ordered list of network names from the config. enabledAdSources gates
 * whether a network starts at all, and each other list decides which placements it loads.
 */
package app.ads

class AdSourceConfig(
    val enabledAdSources: List<String>,
    val bannerAdSources: List<String>,
    val interstitialAdSources: List<String>,
    val nativeAdSources: List<String>,
    val nativeAdBannerSources: List<String>,
    val rewardedAdSources: List<String>
) {
    // The placements whose loaders MainActivity releases, by the names it uses.
    val bannerIds: List<String>
        get() = bannerAdSources
    val interstitialIds: List<String>
        get() = interstitialAdSources
    val nativeIds: List<String>
        get() = nativeAdSources
    val secondaryNativeIds: List<String>
        get() = nativeAdBannerSources
}
