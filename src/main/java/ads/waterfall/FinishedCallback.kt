/*
 * Adapts a no-argument action to a (String?) callback, ignoring the error.
 */
package ads.waterfall

class FinishedCallback(private val onFinished: () -> Unit) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        onFinished()
    }
}
