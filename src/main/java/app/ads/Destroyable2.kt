/*
 * Declares a single no-argument onDestroy callback for implementers.
 */
package app.ads

interface Destroyable2 {
    fun onDestroy()
}
