package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts block on the main thread in the application-wide scope, so it outlives the screen that
 * started it; the caller does not wait for it.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun launchInAppScope(block: suspend CoroutineScope.() -> Unit): Job =
    GlobalScope.launch(Dispatchers.Main, block = block)
