/*
 * Row kinds whose ordinals serve as MoreMenuAdapter view type ids.
 */
package app.di.factory.more

enum class MoreItemType {
	ITEM, APPS, DIVIDER
}
