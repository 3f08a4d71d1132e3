/*
 * Empty open class with no state or behaviour, which subclasses may extend.
 */
package app.ui.scroller

open class Placeholder
