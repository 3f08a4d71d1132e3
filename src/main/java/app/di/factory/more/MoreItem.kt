/*
 * Mutable row data; most built rows leave title null and set only titleRes.
 */
package app.di.factory.more

class MoreItem(
    var title: String?,
    var titleRes: Int,
    var iconRes: Int,
    var summary: String?,
    var hint: String? = null,
    var type: MoreItemType = MoreItemType.ITEM)
