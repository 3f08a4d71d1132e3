/*
 * Identity function on Int, shared through one static INSTANCE field.
 */
package app.di.factory.session

class IntUnboxer : (Int) -> Int {
	override fun invoke(result: Int): Int {
		return result
	}

	companion object {
		@JvmField
		val INSTANCE = IntUnboxer()
	}
}
