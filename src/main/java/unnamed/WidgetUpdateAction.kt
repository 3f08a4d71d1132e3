/*
 * Wraps work in a no-argument action, with kind choosing it: 0 opens a directory chooser, 1 shows
 * the main activity's update prompt, and 5 redraws player widgets. context, payload and secondary
 * are cast for each kind, so callers must pass matching types. For kind 5, payload is the widget
 * ids and secondary the AppWidgetManager. Each widget is sized from its options and the screen
 * density, and the current cover is loaded with Glide into a WidgetBitmapTarget; when the artwork
 * preference is off, each widget is drawn without a cover instead. Any other kind throws.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.factory.core.MediaActions
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.image.FileSignature
import app.promotion.ContextFileCreationHelper
import app.promotion.FilePickerHelper
import app.res.permission.StorageHelper
import app.util.preferenceStore
import app.view.base.BaseFragment
import app.widget.WidgetBitmapTarget
import app.widget.WidgetUpdater
import com.code.app.view.main.MainActivity
import com.code.domain.app.model.AudioEmbeddedCover
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.io.File
import app.logging.Timber

class WidgetUpdateAction(val kind: Int, val context: Any, val payload: Any?, val secondary: Any?) : () -> Unit {

    override fun invoke() {
        when(kind) {
            0 -> {
                // The chooser starts at the given File and reports to the secondary callback; it
                // gets a file creation helper built on this context's storage helper.
                FilePickerHelper.openFileChooser(
                    context as FragmentActivity,
                    payload as File,
                    "dir",
                    secondary as (result: Any?) -> Unit,
                    false,
                    null,
                    false,
                    StorageHelper.getInstance(context).let {
                        ContextFileCreationHelper(it, context.applicationContext)
                    }
                )
            }
            1 -> {
                MainActivity.showUpdatePrompt(payload as MainActivity)
            }
            5 -> {
                val enableArtworkWidget = (context as Context).preferenceStore().preferences
                    .getBoolean(context.getString(R.string.pref_key_player_widget_enable_cover), true)
                if (enableArtworkWidget) {
                    // The cover is read once before the loop, so every widget gets the same
                    // artwork; it may be null and is loaded as given.
                    val cover = MediaRepository.currentMedia.value?.coverArt()
                    for (appWidgetId in payload as IntArray) {
                        val appWidgetManager = secondary as AppWidgetManager
                        // In portrait the minimum width and maximum height are used, and in
                        // landscape the maximum width and minimum height; a missing option reads
                        // as 0.
                        val portrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                        val widthDp = if (portrait) appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinWidth", 0)
                            else appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxWidth", 0)
                        val heightDp = if (portrait) appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMaxHeight", 0)
                            else appWidgetManager.getAppWidgetOptions(appWidgetId).getInt("appWidgetMinHeight", 0)
                        // Dp become px, so 110 dp at density 2.0 gives 220 px.
                        var size = Pair(
                            (widthDp * context.resources.displayMetrics.density).toInt(),
                            (heightDp * context.resources.displayMetrics.density).toInt()
                        )
                        // Bytes are estimated at 4 per pixel, so 220 x 220 px comes to 193,600.
                        val bitmapBytes = size.second * size.first * 4
                        // The limit is 4.5 bytes per real screen pixel: on a 1080 x 2400 screen it
                        // is 11,664,000, so a 2000 x 1500 px widget (12,000,000) is halved to 1000
                        // x 750.
                        val screen = Point()
                        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(screen)
                        // halve the artwork when its bitmap would be too large for the screen
                        if (bitmapBytes >= screen.x * screen.y * 3 * 1.5) {
                            size = Pair(size.first / 2, size.second / 2)
                        }
                        // A zero side, such as one from a missing option, skips this widget.
                        if (size.first > 0 && size.second > 0) {
                            val (w, h) = size
                            try {
                                val blur = context.preferenceStore().preferences
                                    .getBoolean(context.getString(R.string.pref_key_player_widget_enable_cover_blur), true)
                                var request: RequestBuilder<Bitmap> = Glide.with(context).asBitmap().load(cover)
                                    .apply(WidgetUpdater.coverOptions(context, blur))
                                // A signature is set only for a non-empty embedded cover path or
                                // file path, so the cache key changes with that path and, for
                                // embedded covers, with the modified time.
                                val signature = when {
                                    cover is AudioEmbeddedCover && cover.url.isNotEmpty() -> FileSignature(cover.url, cover.modifiedAt)
                                    cover is String && cover.isNotEmpty() -> FileSignature(cover)
                                    else -> null
                                }
                                if (signature != null) {
                                    request = request.signature(signature)
                                }
                                // The default cover is loaded with the same options at the same w
                                // x h and passed to the request as its thumbnail before it goes to the
                                // widget target.
                                val thumbnail = Glide.with(context).asBitmap().load(MediaThemeUtils.defaultArtworkRes)
                                    .apply(WidgetUpdater.coverOptions(context, blur)).override(w, h)
                                // Each widget gets its own target with its manager, id and size,
                                // so the loads for different widgets run separately.
                                request.thumbnail(thumbnail).into(WidgetBitmapTarget(context, appWidgetManager, appWidgetId, w, h, w, h))
                            } catch (e: Throwable) {
                                // A failure for one widget is logged, and the loop goes on to the
                                // next.
                                Timber.error(e)
                            }
                        }
                    }
                } else
                    for (appWidgetId in payload as IntArray) {
                        // With artwork off, each widget is drawn with a null cover and the flag
                        // set to true.
                        WidgetUpdater.drawWidget(context as Context, secondary as AppWidgetManager, appWidgetId, null, true)
                    }
            }
            else -> throw KotlinNullPointerException()
        }
    }
}
