/*
 * A zero-argument action that does nothing, for callers that need an empty callback.
 */
package app.search.info

object NoOpAction : () -> Unit {
    override fun invoke() { }
}
