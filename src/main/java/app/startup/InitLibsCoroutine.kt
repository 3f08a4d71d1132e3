package app.startup

import com.code.app.MainApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs initFirebase on Dispatchers.Default; the caller suspends until it returns.
 */
suspend fun MainApplication.initLibs() = withContext(Dispatchers.Default) {
    initFirebase()
}

/**
 * The start-up block MainApplication launches: runs initLibs for the given application.
 */
class InitLibsCoroutine(private val application: MainApplication) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.initLibs()
    }
}
