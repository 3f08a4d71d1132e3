/*
 * Sealed root type, extended directly by ContentItem and TextItem.
 */
package app.ui.scroller

sealed class ContentItemBase
