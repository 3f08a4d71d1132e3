package app.factory.dalvilor

/**
 * Shared cancel callback that does nothing; it holds no state, so one instance serves everywhere.
 */
internal object EmptyAction : (() -> Unit) {
	override fun invoke() {
		// No action needed.
	}
}
