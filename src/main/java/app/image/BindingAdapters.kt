/*
 * Binds data to views: it loads images through ImageLoader or Glide, fills a BindableRecyclerView,
 * and colours text and backgrounds from a MediaData palette. It also sets margins, padding and
 * visibility. The colour methods try palette swatches in a fixed order, then fall back to the
 * current theme start colour made opaque, then to a constant colour. The object has no fields, so
 * each call depends only on its arguments and on MediaThemeUtils.themeColorUpdate.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.LayoutDirection
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.factory.core.FileCoverSource
import app.factory.core.MediaThemeUtils
import app.promotion.ImageLoader
import com.code.app.view.custom.BindableRecyclerView
import com.code.app.view.main.player.PlayerButton
import com.code.domain.app.model.MediaData
import androidx.core.graphics.ColorUtils
import androidx.core.text.TextUtilsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import java.util.Locale

object BindingAdapters {

    fun loadImage(
        view: ImageView,
        model: Any?,
        animate: Boolean? = null,
        centerCrop: Boolean? = null,
        thumbnail: Float? = null,
        cacheKey: String? = null,
        keyProvider: KeyProvider? = null,
        transformation: Transformation<Bitmap>? = null,
        placeholder: Any? = null,
        error: Any? = null,
        transition: RequestListener<Drawable>? = null
    ) {
        // Only animate gets a default here, where null becomes true; every other argument, nulls
        // included, goes to ImageLoader as given.
        ImageLoader.loadImage(
            view,
            model,
            animate ?: true,
            centerCrop,
            thumbnail,
            cacheKey,
            keyProvider,
            transformation,
            placeholder,
            error,
            transition
        )
    }

    fun setRecyclerData(recyclerView: BindableRecyclerView, dataList: List<Any>?) {
        recyclerView.setItems(dataList)
    }

    /**
     * The vibrant swatch is tried, then the dark one, and their titleTextColor is used. If that
     * swatch exists but has no titleTextColor, the dark swatch is skipped and the dominant one is
     * tried. When obj is not MediaData or no colour is found, the text colour stays as it was.
     */
    fun setTitleColor(view: TextView, obj: Any?) {
        (obj as? MediaData)?.let { data ->
            (
                (data.colorVibrant ?: data.colorDark)?.titleTextColor
                    ?: data.colorDominant?.titleTextColor
                )?.let { view.setTextColor(it.toInt()) }
        }
    }

    /**
     * A null resId leaves the current image in place.
     */
    fun setImageRes(view: ImageView, resId: Int?) {
        if (resId != null) {
            view.setImageResource(resId)
        }
    }

    fun setMargins(view: View, top: Int? = null, bottom: Int? = null, left: Int? = null, right: Int? = null) {
        // Margins are changed only when the params are MarginLayoutParams; otherwise the call does
        // nothing. Each null side keeps its margin. Changing the params in place does not trigger
        // a layout pass, so requestLayout is called afterwards.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            top?.let { p.topMargin = it }
            bottom?.let { p.bottomMargin = it }
            left?.let { p.leftMargin = it }
            right?.let { p.rightMargin = it }
            view.requestLayout()
        }
    }

    /**
     * The order is dark, then dominant, then vibrant. If the chosen dark or dominant swatch has a
     * null background, the next step is vibrant. Next comes the theme start colour with alpha
     * forced to 255, so 0x80FF0000 becomes 0xFFFF0000. Black is the last fallback.
     */
    fun setColorBackground(view: ImageView, obj: Any?) {
        val color =
            (obj as? MediaData)?.let { mediaData ->
                mediaData.run {
                    (colorDark ?: colorDominant)?.background ?: colorVibrant?.background
                }
            } ?: MediaThemeUtils.themeColorUpdate.value?.let { colors -> ColorUtils.setAlphaComponent(colors.startColor, 255) }
                ?: Color.BLACK
        view.background = ColorDrawable(color)
    }

    /**
     * View.setPadding takes left, top, right, bottom. Each null side keeps the view's current
     * padding.
     */
    fun setPadding(view: View, top: Int? = null, bottom: Int? = null, left: Int? = null, right: Int? = null) {
        view.setPadding(
            left ?: view.paddingLeft,
            top ?: view.paddingTop,
            right ?: view.paddingRight,
            bottom ?: view.paddingBottom
        )
    }

    /**
     * The placeholder and the error drawable are separate solid ColorDrawables, both coloured by
     * resolveBackgroundColor. A null data value gives a null model and a null coverSource.
     */
    fun loadMediaImage(view: ImageView, data: MediaData?, transform: Transformation<Bitmap>) {
        val model = data?.getArtworkModel()

        val placeholder = ColorDrawable().apply {
            setColor(MediaThemeUtils.resolveBackgroundColor(view.context, data, 0))
        }

        val requestManager = Glide.with(view.context)
        // This builder loads the default artwork with the same transform. It adds full disk
        // caching and a cross-fade, then goes to ImageLoader as errorHolder.
        val requestBuilder =
            requestManager
                .load(MediaThemeUtils.defaultArtworkRes)
                .apply(RequestOptions.bitmapTransform(transform))

        val error = ColorDrawable().apply {
            setColor(MediaThemeUtils.resolveBackgroundColor(view.context, data, 0))
        }

        val options = requestBuilder.error(error).diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())

        val coverSource =
            data?.getArtworkModel()?.let { file ->
                FileCoverSource(file)
            }
        ImageLoader.loadImage(
            view,
            model,
            coverSource = coverSource,
            transformation = transform,
            placeholder = placeholder,
            errorHolder = options
        )
    }

    fun bindPlayerButton(view: PlayerButton, data: MediaData?) {
        view.mediaData = data
    }

    /**
     * Unlike setColorBackground, this tries vibrant first, then dominant, then dark, and its last
     * fallback is dark grey.
     */
    fun setGradientBackground(view: View, obj: Any?) {
        val color =
            (obj as? MediaData)?.let { mediaData ->
                mediaData.run {
                    (colorVibrant ?: colorDominant)?.background ?: colorDark?.background
                }
            } ?: MediaThemeUtils.themeColorUpdate.value?.let { colors -> ColorUtils.setAlphaComponent(colors.startColor, 255) }
                ?: Color.DKGRAY

        // The direction comes from the default locale, not from the view's own layout direction.
        val isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL

        view.background = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            // The gradient runs from bottom-left to top-right, mirrored in RTL, so the coloured
            // end is always the bottom-start corner.
            orientation = if (isRtl) GradientDrawable.Orientation.BR_TL else GradientDrawable.Orientation.BL_TR
            // The six stops are spread evenly at 0, 0.2, 0.4, 0.6, 0.8 and 1. Their alphas are 204
            // (80%), 153 (60%), 68 (about 27%), and then fully transparent from 60% of the way
            // onward.
            setColors(
                intArrayOf(
                    ColorUtils.setAlphaComponent(color, 204),
                    ColorUtils.setAlphaComponent(color, 153),
                    ColorUtils.setAlphaComponent(color, 68),
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                    Color.TRANSPARENT
                )
            )
        }
    }

    /**
     * GONE, not INVISIBLE: a hidden view takes no layout space. The bindings call it as setVisible(view, visible).
     */
    @JvmName("setVisible")
    fun View.isVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
