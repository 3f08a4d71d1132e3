package app.factory.core

import kotlinx.coroutines.withContext

class LoadEqualizerSettingsCoroutine {
    suspend operator fun invoke() {
        // Runs the load inside the l3.a.m0.a context, not the caller's.
        withContext(l3.a.m0.a) {
            LoadEqualizerSettingsJob().invoke()
        }
    }
}
