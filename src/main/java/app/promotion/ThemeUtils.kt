package app.promotion

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.ThemeColor
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.util.Calendar

object ThemeUtils {
    
    /**
     * The result is MODE_NIGHT_YES only when night mode is enabled and either no time range is
     * used or now is inside the range. A null context always gives MODE_NIGHT_NO.
     */
    fun resolveThemeMode(context: Context?, preferences: SharedPreferences): Int {
        var mode = AppCompatDelegate.MODE_NIGHT_NO
        if (context != null) {
            if (isNightModeEnabled(context, preferences)) {
                if (!isTimeRangeEnabled(context, preferences) || isNightTimeRange(context, preferences)) {
                    mode = AppCompatDelegate.MODE_NIGHT_YES
                }
            }
        }
        return mode
    }
    
    /**
     * Both ends of the range are inclusive, and it wraps midnight when the start is not before the end. With the defaults of 18:00 to
     * 05:00, 22:30 is 1350 min, which is at least 1080, so it is night. 03:00 is 180 min, which is
     * at most 300, so it is also night.
     */
    fun isNightTimeRange(context: Context, preferences: SharedPreferences): Boolean {
        val fromHH = preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_start_hour), 18)
        val fromMM = preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_start_minute), 0)
        val toHH = preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_to_hour), 5)
        val toMM = preferences.getInt(context.getString(R.string.pref_key_theme_night_mode_time_range_to_minute), 0)
        val rightNow = Calendar.getInstance()
        val rightNowInMinutes = rightNow[Calendar.HOUR_OF_DAY] * 60 + rightNow[Calendar.MINUTE]
        val fromInMinutes = fromHH * 60 + fromMM
        val toInMinutes = toHH * 60 + toMM
        if (fromInMinutes < toInMinutes) {
            return fromInMinutes <= rightNowInMinutes && rightNowInMinutes <= toInMinutes
        }
        return fromInMinutes <= rightNowInMinutes || rightNowInMinutes <= toInMinutes
    }
    
    /**
     * Dark is also forced when the dynamic theme is off and the colour is universalDark or named
     * "Premium Dark". A null theme colour leaves only the preference.
     */
    fun isNightModeEnabled(context: Context, preferences: SharedPreferences): Boolean {
        val prefVal = preferences.getBoolean(context.getString(R.string.pref_key_theme_night_mode), false)
        val themeColor = MediaThemeUtils.themeColorUpdate.value
        val isForcedDark = themeColor != null && !preferences.getBoolean("use_dynamic_theme", true) &&
                (themeColor == ThemeColor.universalDark || themeColor.name == "Premium Dark")
        return prefVal || isForcedDark
    }
    
    fun isTimeRangeEnabled(context: Context, preferences: SharedPreferences): Boolean {
        return preferences.getBoolean(context.getString(R.string.pref_key_theme_night_mode_use_time_range), false)
    }
    
}

/** The dark theme of the picker, under the name the night-mode rule reads it by. */
private val ThemeColor.Companion.universalDark: ThemeColor
    get() = getUniversalDark()
