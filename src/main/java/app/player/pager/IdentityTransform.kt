/*
 * String function that returns its argument unchanged, for places that require a transform.
 */
package app.player.pager

object IdentityTransform : (String) -> String {
    override fun invoke(it: String): String {
        return it
    }
}
