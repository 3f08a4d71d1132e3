/*
 * Wraps the subscriber from execute so callers can dispose it or remove it.
 */
package core.usecase

import io.reactivex.rxjava3.disposables.Disposable

class DisposableHolder(val disposable: Disposable)
