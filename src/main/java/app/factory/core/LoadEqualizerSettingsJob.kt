/*
 * Restores the global equalizer by parsing the JSON string stored under global_equalizer_settings
 * into EqualizerSettings and passing it to MusicPlayerHelper.setEqualizer.
 */
package app.factory.core

import com.code.app.factory.core.MusicPlayerHelper

import com.code.domain.app.model.EqualizerSettings
import app.config.ConfigFileStore
import app.logging.Timber

class LoadEqualizerSettingsJob {
    operator fun invoke() {
        val value =
            MusicPlayerHelper.preferences
                .getString(
                    "global_equalizer_settings",
                    null
                )
        // A missing key leaves the equalizer untouched, and any parse or apply failure is logged
        // rather than thrown.
        if (value != null) {
            try {
                MusicPlayerHelper.setEqualizer(
                    ConfigFileStore.fromJson(
                        value,
                        EqualizerSettings::class.java
                    )
                )
            } catch (error: Throwable) {
                Timber.error(error)
            }
        }
    }
}
