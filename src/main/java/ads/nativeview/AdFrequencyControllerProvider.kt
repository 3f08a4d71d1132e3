package ads.nativeview

import app.ads.AdManager
import javax.inject.Provider

/** Provides a new AdFrequencyController over the ad manager on each get, as the injectors hand it to lists. */
class AdFrequencyControllerProvider(private val adManager: Provider<AdManager>) : Provider<AdFrequencyController> {
    override fun get(): AdFrequencyController = AdFrequencyController(adManager.get())
}
