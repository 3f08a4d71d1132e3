package app.ads

import android.content.Context

/**
 * A deferred ad load (ActionRunnable kind 0 runs it when posted): loads the provider's ads with the
 * arguments captured when the task was made.
 */
class AdLoadTask(
    val provider: AdProvider,
    val context: Context,
    val allowAdSources: AdSourceConfig,
    val adAssets: HashMap<String, String>,
    val adManager: AdManager
) {
    fun loadAds() = provider.loadAds(context, allowAdSources, adAssets, adManager)
}
