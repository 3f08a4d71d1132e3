package app.cloud.viewer

import android.content.Context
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
