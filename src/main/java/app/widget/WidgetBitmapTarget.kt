/*
 * Glide loads one widget's artwork at the width and height given to CustomTarget, and this target
 * passes the bitmap to WidgetUpdater.renderWidget, which redraws only that widget with it.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Receives one widget's artwork (width x height) and redraws that widget with it. */
class WidgetBitmapTarget(
    @JvmField val context: Context,
    @JvmField val appWidgetManager: AppWidgetManager,
    @JvmField val widgetId: Int,
    width: Int,
    height: Int,
    @JvmField val viewWidth: Int,
    @JvmField val viewHeight: Int
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        WidgetUpdater.renderWidget(context, appWidgetManager, widgetId, resource)
    }

    /**
     * Nothing to release here: the widget already holds the bitmap that was sent in its
     * RemoteViews.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
