/*
 * Receives the number of purchased products once a purchase reload finishes.
 */
package app.billing

interface CountListener {
    fun onCountChanged(count: Int)
}
