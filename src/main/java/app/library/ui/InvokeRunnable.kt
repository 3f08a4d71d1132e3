/*
 * Wraps a Kotlin function so it can be posted as a Runnable.
 */
package app.library.ui

    class InvokeRunnable(val action: () -> Unit) : Runnable {
        override fun run() = action()
    }
