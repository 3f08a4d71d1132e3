package app.usage.ui

/**
 * One tile of the usage guide (list_item_usage, UsageItemViewBinding): its picture (a URL, file or
 * drawable id that the image loader takes) and the caption under it; a null caption hides the label.
 */
class UsageItem(@JvmField val image: Any?, @JvmField val message: String?)
