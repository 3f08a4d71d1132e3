package app.startup

import com.code.app.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs initFirebase on Dispatchers.Default; the caller suspends until it returns.
 */
suspend fun MainApplication.initLibs() = withContext(Dispatchers.Default) {
    initFirebase()
}
