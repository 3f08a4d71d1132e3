/*
 * Describes a purchasable reward item, with value-based equality and a formatted gems label.
 */
package com.code.app.view.main.reward.model

import android.content.Context
import com.flowiemusic.tiles.mp3.player.magictiles.R

class BuyItem {
    var id: String? = null
    var title: String? = null

    var days: Int = 0
    var value: Float = 0f

    /**
     * The float value is truncated, so 12.9 shows as 12 gems.
     */
    fun getGemsLabel(context: Context): String {
        return context.getString(
            R.string.text_gems,
            value.toInt()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // value is compared as a Float, so NaN equals NaN and 0.0 differs from -0.0, which matches
        // value.hashCode().
        return other is BuyItem
                && id == other.id
                && title == other.title
                && days == other.days
                && value.compareTo(other.value) == 0
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + days
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuyItem(id=$id, title=$title, days=$days, value=$value)"
    }
}
