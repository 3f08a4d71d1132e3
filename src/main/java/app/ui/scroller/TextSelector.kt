/*
 * Top-level function value that maps a TextItem to its text.
 */
package app.ui.scroller

val textSelector: (TextItem) -> CharSequence = { it.text }
