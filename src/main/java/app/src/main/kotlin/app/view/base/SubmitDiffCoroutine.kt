/*
 * Returns the owner's data with duplicates removed, keeping each first occurrence in order, by
 * passing it through a LinkedHashSet.
 */
package app.view.base

internal class SubmitDiffCoroutine(
	private val owner: SubmitDiffListCoroutine,
) {

	suspend fun invoke(): List<Any?> {
		val newValue = owner.data
		return LinkedHashSet(newValue).toList()
	}

}
