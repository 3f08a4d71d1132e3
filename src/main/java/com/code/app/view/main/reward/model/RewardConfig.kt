/*
 * Holds hourly and daily reward limits, defaulting to 5 and 10.
 */
package com.code.app.view.main.reward.model

data class RewardConfig constructor(val maxPerHour: Int = 5, val maxPerDay: Int = 10)
