/*
 * Runs DiffUtil.calculateDiff on the given callback, turning any exception thrown while diffing
 * into a null result.
 */
package app.view.base

import androidx.recyclerview.widget.DiffUtil

internal class CalculateDiffCoroutine(
	private val differCallback: BaseDiffCallback
) {

	suspend fun invoke(): DiffUtil.DiffResult? {
		return try {
			DiffUtil.calculateDiff(differCallback)
		} catch (t: Throwable) {
			null
		}

	}

}
