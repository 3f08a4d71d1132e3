/*
 * Runs the file observer setup on the IO dispatcher, suspending the caller until it finishes.
 */
package app.factory.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ObserveFileChangeCoroutine {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.IO) {
            FileObserverSetupCoroutine.invokeSuspend()
        }
    }
}
