/*
 * Data item holding one text; toString prints Text(text=...) rather than the class name.
 */
package app.ui.scroller

data class TextItem(@JvmField val text: String) : ContentItemBase() {
    override fun toString(): String = "Text(text=$text)"
}
