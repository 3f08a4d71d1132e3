/*
 * Holds a user's gem balance and redeem timestamps, and derives the total and remaining redeem
 * time.
 */
package com.code.app.view.main.reward.model

import java.text.DateFormat
import java.util.Date
import java.util.Locale

class Reward {
    var gems: Int = 0

    var redeemedTime: Long = 0
    var redeemedBonusTime: Long = 0
    var lastEarningAt: Long = 0
    var firstUsedAt: Long = 0

    var todayRewards: ArrayList<Long> = ArrayList()

    fun formatDate(timestamp: Long): String {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
            .format(Date(timestamp))
    }

    val totalRedeemedTime: Long get() {
        return redeemedTime + redeemedBonusTime
    }

    val remainingRedeemTime: Long get() {
        // With redeemed 1000, bonus 500 and now 1200, this gives 300. From now 1500 onward it
        // stays 0.
        val remaining = redeemedTime + redeemedBonusTime - System.currentTimeMillis()
        return if (remaining <= 0) {
            0 // if it's zero or negative
        } else {
            remaining
        }
    }

}
