package app.cloud.viewer

import android.content.Context
import androidx.lifecycle.LiveData
import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.MediaData

/**
 * The drives' sign-in dialogs tint their background like the other dialogs over the player: the
 * playing track's background colour (MediaThemeUtils.resolveBackgroundColor), with alpha. Box and
 * OneDrive name it getThemeColor and getMediaColor.
 */
fun MediaThemeUtils.getThemeColor(context: Context, data: MediaData, darkenFactor: Int, alpha: Int): Int =
    resolveBackgroundColor(context, data, darkenFactor, alpha)

fun MediaThemeUtils.getMediaColor(context: Context, data: MediaData, darkenFactor: Int, alpha: Int): Int =
    resolveBackgroundColor(context, data, darkenFactor, alpha)

/** The playing track, as the sign-in dialogs read it to tint themselves; null when none plays. */
fun LiveData<MediaData>.getTrackData(): MediaData? = value
