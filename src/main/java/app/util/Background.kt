package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts block on a background (IO) thread in the application-wide scope; the caller does not
 * wait for it. The block may switch back to the main thread with withContext.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun runOnBackground(block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(Dispatchers.IO, block = block)
