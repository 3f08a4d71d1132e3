/*
 * Tests whether an index equals the stored child count minus two.
 */
package app.resources

import android.view.View
import kotlin.jvm.internal.Lambda

class ChildCountMatcher(private val childCount: Int) : Lambda<Boolean>(2), Function2<Int, View, Boolean> {

    override fun invoke(t: Int, u: View): Boolean {
        // For example, a childCount of 5 matches only index 3.
        return t == childCount - 2
    }
}
