/*
 * Ignores the count, runs the reload callback, then releases the owning manager.
 */
package app.billing

class CountNotifier(private val action: ReloadAction) : CountListener {
    override fun onCountChanged(count: Int) {
        action.callback?.invoke()
        action.owner.release()
    }
}
