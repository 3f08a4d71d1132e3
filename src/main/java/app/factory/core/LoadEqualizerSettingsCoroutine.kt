package app.factory.core

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class LoadEqualizerSettingsCoroutine {
    suspend operator fun invoke() {
        // Runs the load inside the Dispatchers.Default context, not the caller's.
        withContext(Dispatchers.Default) {
            LoadEqualizerSettingsJob().invoke()
        }
    }
}
