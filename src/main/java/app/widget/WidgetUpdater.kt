package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.RemoteViews
import app.cast.player.PlaybackState
import app.factory.core.MediaRepository
import app.image.transform.BlurTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.code.app.view.main.MainActivity
import com.flowiemusic.tiles.mp3.player.magictiles.R
import unnamed.WidgetUpdateAction

/**
 * Draws the home-screen player widgets: the playing item's title, artist, play state and (as the
 * settings say) its artwork, and the buttons that send the player actions.
 */
object WidgetUpdater {
    const val ACTION_BACK = "com.flowiemusic.tiles.mp3.player.magictiles.ACTION_BACK"
    const val ACTION_PLAY = "com.flowiemusic.tiles.mp3.player.magictiles.ACTION_PlAY"
    const val ACTION_NEXT = "com.flowiemusic.tiles.mp3.player.magictiles.ACTION_NEXT"
    const val ACTION_FAVORITE = "com.flowiemusic.tiles.mp3.player.magictiles.ACTION_FAVORITE"

    /** The play state last reported, shown until the next report. */
    var playState: PlaybackState = PlaybackState.IDLE
        private set

    /**
     * Redraws every player widget. indexChanged and index tell that the playing item changed (to
     * index); playState, when given, is the new play state.
     */
    @JvmStatic
    @JvmOverloads
    fun refreshWidgets(context: Context, indexChanged: Boolean = false, index: Int = 0, playState: PlaybackState? = null) {
        if (playState != null) this.playState = playState
        val manager = AppWidgetManager.getInstance(context) ?: return
        val ids = manager.getAppWidgetIds(ComponentName(context, PlayerWidgetProvider::class.java))
        if (ids == null || ids.isEmpty()) return
        // The artwork loads in the background; the widgets show the rest at once.
        for (id in ids) drawWidget(context, manager, id, null, false)
        WidgetUpdateAction(5, context, ids, manager).invoke()
    }

    /** Glide options of the widget artwork: centre-cropped, and blurred when the setting says so. */
    fun coverOptions(context: Context, blur: Boolean): RequestOptions =
        if (blur) RequestOptions().transform(CenterCrop(), BlurTransformation(context, 20, 0x33000000, 2))
        else RequestOptions().transform(CenterCrop())

    /** Draws one widget, with the artwork bitmap (or the default artwork), or without any with hideCover. */
    @JvmStatic
    fun drawWidget(context: Context, manager: AppWidgetManager, widgetId: Int, cover: Bitmap?, hideCover: Boolean) {
        val views = RemoteViews(context.packageName, R.layout.widget_player)
        val media = MediaRepository.currentMedia.value
        views.setTextViewText(R.id.tvWidgetTitle, media?.title ?: context.getString(R.string.app_name))
        views.setTextViewText(R.id.tvWidgetArtist, media?.singer ?: "")
        when {
            hideCover -> views.setViewVisibility(R.id.ivWidgetCover, View.GONE)
            cover != null -> {
                views.setViewVisibility(R.id.ivWidgetCover, View.VISIBLE)
                views.setImageViewBitmap(R.id.ivWidgetCover, cover)
            }
            else -> {
                views.setViewVisibility(R.id.ivWidgetCover, View.VISIBLE)
                views.setImageViewResource(R.id.ivWidgetCover, R.drawable.ic_default_thumb)
            }
        }
        views.setImageViewResource(R.id.ibWidgetPlay,
            if (playState == PlaybackState.PLAYING || playState == PlaybackState.BUFFERING) R.drawable.exo_notification_pause
            else R.drawable.exo_notification_play)
        views.setImageViewResource(R.id.ibWidgetFavorite,
            if (media?.isFavorite == true) R.drawable.ic_favorite_black_24dp else R.drawable.ic_heart_no)
        views.setOnClickPendingIntent(R.id.ibWidgetPrev, actionIntent(context, ACTION_BACK))
        views.setOnClickPendingIntent(R.id.ibWidgetPlay, actionIntent(context, ACTION_PLAY))
        views.setOnClickPendingIntent(R.id.ibWidgetNext, actionIntent(context, ACTION_NEXT))
        views.setOnClickPendingIntent(R.id.ibWidgetFavorite, actionIntent(context, ACTION_FAVORITE))
        val open = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        views.setOnClickPendingIntent(R.id.widgetRoot, PendingIntent.getActivity(context, 0, open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        manager.updateAppWidget(widgetId, views)
    }

    /** drawWidget once the artwork bitmap has loaded. */
    @JvmStatic
    @JvmOverloads
    fun renderWidget(context: Context, manager: AppWidgetManager, widgetId: Int, cover: Bitmap?, hideCover: Boolean = false) =
        drawWidget(context, manager, widgetId, cover, hideCover)

    private fun actionIntent(context: Context, action: String): PendingIntent {
        val intent = Intent(context, PlayerWidgetProvider::class.java).setAction(action)
        return PendingIntent.getBroadcast(context, action.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
