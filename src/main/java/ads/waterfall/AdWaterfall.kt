/*
 * Keeps an ordered list of ad sources and returns the first one that has an ad ready, starting
 * loads on unready sources along the way. preloadAndWait instead loads queued sources one at a
 * time, moving on after each failure, until one is ready or the queue runs out.
 */
package ads.waterfall

import app.ads.AdSource
import app.ads.AdSourceState
import java.util.LinkedList
import app.logging.Timber

class AdWaterfall {
    var sources: MutableList<AdSource> = mutableListOf()

    var currentIndex = 0
    fun clearSources() {
        sources.forEach {
            // A failing destroy is logged so the remaining sources are still destroyed.
            try {
                it.destroy()
            } catch (t: Throwable) {
                Timber.error(t)
            }
        }
        sources.clear()
    }

    fun findSourceByName(name: String): AdSource? {
        return sources.find {
            it.key.adSourceName == name
        }
    }

    fun hasAvailable(): Boolean {
        return sources.any {
            it.isLoaded()
        }
    }

    fun loadLast(adSettings: AdSourceState) {
        sources.lastOrNull()
            ?.preload()
    }

    fun firstAvailable(adSettings: AdSourceState): AdSource? {
        currentIndex = 0
        sources.forEachIndexed { index, adSource ->
            if (adSource.isLoaded()) {
                currentIndex = index

                // Later sources are not preloaded: with A unloaded, B loaded and C unloaded, only
                // A gets preload, and B is returned with currentIndex 1.
                return adSource
            } else {
                adSource.preload()
            }
        }

        return null
    }

    fun preloadAndWait(list: LinkedList<AdSource>, onFinished: (String?) -> Unit) {
        Timber.debug("Ad source preload and wait with size ${list.size}")
        if (list.isEmpty()) {
            onFinished("Ad source is empty")
            return
        }

        // Each attempted source is removed, so the caller's list is consumed up to the first
        // success.
        val source = list.removeFirst()

        Timber.debug("Ad source preload and wait for ${source.key.adSourceName}")

        source.loadAndWait {
            // A null error alone is not enough: the source must also report loaded, or the next
            // one is tried.
            if (it == null && source.isLoaded()) {
                onFinished(null)
            } else {
                Timber.debug("Ad source preload and wait error or no reward available ${source.key.adSourceName}, error $it")
                preloadAndWait(list, onFinished)
            }
        }
    }

    fun addSource(adSource: AdSource) {
        if (!sources.contains(adSource)) sources.add(adSource)
    }

    /**
     * Sources whose names are missing from orderedSources are dropped.
     */
    fun reorderSources(orderedSources: List<String>) {
        val sourcesNew = mutableListOf<AdSource>()
        orderedSources.forEach { name ->
            sources.forEach { adSource ->
                if (name == adSource.key.adSourceName) sourcesNew.add(adSource)
            }
        }
        sources = sourcesNew
    }

    fun findSource(name: String): AdSource? = findSourceByName(name)

    fun updateOrder(orderedSources: List<String>) = reorderSources(orderedSources)

    fun nextAd(adSettings: AdSourceState): AdSource? = firstAvailable(adSettings)

    /**
     * Preloads: starts a load on every unloaded source up to the first loaded one.
     */
    fun load(adSettings: AdSourceState) {
        firstAvailable(adSettings)
    }

    fun isLoaded(): Boolean = hasAvailable()

    fun destroy() = clearSources()
}
