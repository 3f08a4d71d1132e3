/*
 * Turns the given equalizer settings into JSON on Dispatchers.Default and saves the string in the
 * fragment's preferences under global_equalizer_settings. The shared Gson is created the first
 * time it is needed. Any failure is logged and swallowed, so nothing is saved in that case.
 */
package app.player.pager

import app.data.json.GsonHolder
import com.code.domain.app.model.EqualizerSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Timber

internal class SaveGlobalEqualizerCoroutine(
    private val fragment: PlayerPagerFragment,
    private val eq: EqualizerSettings
) {
    suspend fun run() {
        @Suppress("SwallowedException")
        try {
            val eqString = withContext(Dispatchers.Default) {
                if (GsonHolder.internalGson == null) {
                    GsonHolder.internalGson = Gson()
                }
                GsonHolder.internalGson!!.toJson(eq)
            }
            // apply() writes the preference asynchronously.
            fragment.preferences.edit().putString(
                "global_equalizer_settings", eqString
            ).apply()
        } catch (error: Throwable) {
            Timber.d(error)
        }
    }
}
