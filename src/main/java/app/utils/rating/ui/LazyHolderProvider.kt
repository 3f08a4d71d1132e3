package app.utils.rating.ui

import app.util.Disposable
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * Provides a new LazyHolder on each get; each holder creates its instance from provider on first
 * use and keeps it.
 */
class LazyHolderProvider<T : Disposable>(private val provider: Provider<T>) : Provider<LazyHolder<T>> {
    override fun get(): LazyHolder<T> = LazyHolder(DoubleCheck.lazy(provider))
}
