/*
 * Abstract subtype of the sealed ContentItemBase; only subclasses can construct it.
 */
package app.ui.scroller

abstract class ContentItem protected constructor() : ContentItemBase()
