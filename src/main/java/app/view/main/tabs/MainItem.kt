/*
 * A tab list entry that matches only another MainItem with the same id.
 */
package app.view.main.tabs

import app.model.Predicate

data class MainItem(
  val id: Int
) : Predicate {
  override fun matches(that: Any?): Boolean = when (that) {
    is MainItem -> id == that.id
    else -> false
  }
}
