/*
 * Function object that yields the owner's lifecycleScope, falling back to a new main-dispatcher
 * scope when no owner was given; that fallback is tied to no lifecycle.
 */
package app.view.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class LifecycleScopeProvider(private val lifecycleOwner: LifecycleOwner?) :
	() -> CoroutineScope {

	override fun invoke(): CoroutineScope {
		return lifecycleOwner?.lifecycleScope
			?: CoroutineScope(Dispatchers.Main)
	}

}
