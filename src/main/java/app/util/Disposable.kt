/*
 * Declares a single destroy method, which PagedLoader implements by clearing its loaded pages.
 */
package app.util

interface Disposable {
    fun destroy()
}
