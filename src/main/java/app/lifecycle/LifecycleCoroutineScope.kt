package app.lifecycle

import kotlinx.coroutines.CoroutineScope

/**
 * [CoroutineScope] tied to a [Lifecycle].
 */
public abstract class LifecycleCoroutineScope : CoroutineScope
