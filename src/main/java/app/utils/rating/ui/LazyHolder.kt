package app.utils.rating.ui

import app.util.Disposable
import f3.a

internal class LazyHolder<T : Disposable> @i3.a.a constructor(
    private val provider: a<T>
) {
    private var cached: T? = null

    fun getOrCreate(): T = provider.get().also {
        if (cached == null) {
            cached = it
        }
    }

    /**
     * Destroys the held instance and clears it; a second call does nothing.
     */
    fun release() {
        cached?.destroy()
        cached = null
    }
}
