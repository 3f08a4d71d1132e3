/*
 * Passes the emitted permission result to the callback as a Boolean, then disposes the
 * subscription in the shared holder and clears the slot.
 */
package app.promotion

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class PermissionRequestCallback<T : Any>(
    private val callback: (Boolean) -> Unit,
    private val disposableHolder: Array<Disposable?>
) : Consumer<T> {
    override fun accept(t: T) {
        callback(t as Boolean)
        disposableHolder[0]?.dispose()
        disposableHolder[0] = null
    }
}
