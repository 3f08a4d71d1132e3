/*
 * Wraps a lambda as a Runnable that invokes it on each run.
 */
package app.utils.rating.ui

internal class ActionRunnable(
    private val action: () -> Unit
) : Runnable {

    override fun run() {
        action()
    }
}
