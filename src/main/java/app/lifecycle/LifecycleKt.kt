package app.lifecycle

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Coroutine scope of this owner's [Lifecycle]. The scope is created once, cached on the
 * lifecycle and registered as an observer once the lifecycle is at least initialized.
 */
public val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() {
        val lifecycle = this.lifecycle
        // Loops because another thread may store a scope between the read and compareAndSet; the
        // loser retries and returns the stored one.
        while (true) {
            val existing = lifecycle.scopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val scope = LifecycleCoroutineScopeImpl(lifecycle,
                SupervisorJob() + Dispatchers.Main.immediate)
            if (lifecycle.scopeRef.compareAndSet(null, scope)) {
                // Registration runs on the main dispatcher; a lifecycle below INITIALIZED cancels
                // the scope instead.
                scope.launch(Dispatchers.Main.immediate) {
                    val state = (scope.lifecycle as LifecycleRegistry).state
                    if (state >= Lifecycle.State.INITIALIZED) {
                        scope.lifecycle.addObserver(scope)
                    } else {
                        coroutineContext.cancel()
                    }
                }
                return scope
            }
        }
    }
