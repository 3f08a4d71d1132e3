/*
 * Wraps a coroutine context as a scope that close cancels, so use blocks or Closeable holders can
 * end it.
 */
package app.lifecycle

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeCloser(override val coroutineContext: CoroutineContext): Closeable, CoroutineScope {
    override fun close() {
        coroutineContext.cancel()
    }
}
