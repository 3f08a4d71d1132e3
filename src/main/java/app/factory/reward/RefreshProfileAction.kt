package app.factory.reward

/** Notifies [RewardProfileFragment] that the ad state changed. */
class RefreshProfileAction(val f: RewardProfileFragment) : Function0<Unit> {
    /**
     * As a Function0 it can go wherever a () -> Unit callback is expected.
     */
    override fun invoke() {
        f.onAdStateChanged()
    }
}
