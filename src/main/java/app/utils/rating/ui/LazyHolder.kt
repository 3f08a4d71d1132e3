package app.utils.rating.ui

import app.util.Disposable
import dagger.Lazy
import javax.inject.Inject

class LazyHolder<T : Disposable> @Inject constructor(
    private val provider: Lazy<T>
) {
    private var cached: T? = null

    fun getOrCreate(): T = provider.get().also {
        if (cached == null) {
            cached = it
        }
    }

    /** The held instance, created on first use (the click handlers call it as a function). */
    operator fun invoke(): T = getOrCreate()

    /**
     * Destroys the held instance and clears it; a second call does nothing.
     */
    fun release() {
        cached?.destroy()
        cached = null
    }
}
