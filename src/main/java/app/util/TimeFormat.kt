/*
 * Turns a millisecond duration into a clock-style string, dropping the hour field when it is zero,
 * and the minute field too in the short form. Each function truncates to whole seconds, splits
 * them into hours, minutes and seconds by division and remainder, and formats two-digit fields
 * with Locale.US. Negative input gives "00:00".
 */
package app.util

import java.util.Locale

/**
 * Util to format time...
 */

object TimeFormat {

    fun formatDurationSpaced(milliSeconds: Long): String {
        if (milliSeconds < 0) return "00:00"

        // The sub-second part is dropped: 59999 ms gives 59 seconds.
        val seconds = (milliSeconds / 1000).toInt()

        val hours = (seconds / 3600).toLong()
        var remainder = seconds - (hours * 3600).toInt()

        val mins = (remainder / 60).toLong()
        remainder -= (mins * 60).toInt()
        val secs = remainder

        // 3725000 ms is 1 h 2 min 5 s, formatted "01 : 02 : 05"; under one hour the hour field is
        // omitted.
        return if (hours > 0)
            String.format(Locale.US, "%02d : %02d : %02d", hours, mins, secs)
        else
            String.format(Locale.US, "%02d : %02d", mins, secs)
    }

    fun formatDuration(milliSeconds: Long): String {
        if (milliSeconds < 0) return "00:00"

        val seconds = (milliSeconds / 1000).toInt()

        val hours = (seconds / 3600).toLong()
        var remainder = seconds - (hours * 3600).toInt()

        val mins = (remainder / 60).toLong()
        remainder -= (mins * 60).toInt()
        val secs = remainder

        return if (hours > 0)
            String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs)
        else
            String.format(Locale.US, "%02d:%02d", mins, secs)
    }

    fun formatShortDuration(milliSeconds: Long): String {
        if (milliSeconds < 0) return "00:00"

        val seconds = (milliSeconds / 1000).toInt()

        val hours = (seconds / 3600).toLong()
        var remainder = seconds - (hours * 3600).toInt()

        val mins = (remainder / 60).toLong()
        remainder -= (mins * 60).toInt()
        val secs = remainder

        // 45000 ms gives "45", while 65000 ms gives "01:05".
        return when {
            hours > 0 -> String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs)
            mins > 0 -> String.format(Locale.US, "%02d:%02d", mins, secs)
            else -> String.format(Locale.US, "%02d", secs)
        }
    }
}
