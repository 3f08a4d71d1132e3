/*
 * Loads an image into an ImageView, either directly as a resource id or through one Glide request
 * built from the optional arguments. The options come first (placeholder, error, scale, cache
 * signature) and are applied to the builder. Bitmap transformations, the transition and the
 * listener are then added before into(view) starts the load.
 */
package app.promotion

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import app.factory.core.FileCoverSource
import app.image.KeyProvider
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlin.random.Random

object ImageLoader {
    
    fun loadImage(
        view: ImageView,
        model: Any?,
        crossFade: Boolean = true,
        withTransform: Boolean? = null,
        radius: Float? = null,
        scaleType: String? = null,
        coverSource: KeyProvider? = null,
        transformation: Transformation<Bitmap>? = null,
        placeholder: Any? = null,
        errorHolder: Any? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        val context = view.context
        // Glide refuses loads tied to a destroyed activity, so a finishing or destroyed activity
        // gets no image.
        if (context is Activity && (context.isFinishing || context.isDestroyed))
            return
        
        // A plain resource id skips Glide. A radius or transformation sends even a resource id
        // through Glide, because both are applied only there.
        if (model is Int && transformation === null && radius === null) {
            view.setImageResource(model)
        } else {
            // Sample covers are only loaded in the debugDemoArtworks build type
            val requestManager = "release".let {
                if (it == "debugDemoArtworks")
                    Glide.with(view).load("http://localhost:1337/samplecovers/c${Random.nextInt(40) + 1}.jpg")
                else
                    Glide.with(view).load(model)
            }
            
            var options = RequestOptions()
            options = when (placeholder) {
                is Int -> options.placeholder(placeholder)
                is Drawable -> options.placeholder(placeholder)
                else -> options.placeholder(R.color.colorPlaceholder)
            }
            // A RequestBuilder passed as errorHolder runs as a fallback request when the load
            // fails, and no error drawable is set in the options.
            var requestBuilder = if (errorHolder is RequestBuilder<*>) {
                requestManager.error(errorHolder as RequestBuilder<Drawable>)
            } else {
                options = when (errorHolder) {
                    is Int -> options.error(errorHolder)
                    is Drawable -> options.error(errorHolder)
                    else -> options.error(R.color.colorPlaceholder)
                }
                requestManager
            }
            options = when (scaleType) {
                "fit" -> options.fitCenter()
                "inside" -> options.centerInside()
                "circle" -> options.circleCrop()
                else -> options.centerCrop()
            }
            // The cover source must be a FileCoverSource or the cast throws. The value it returns
            // becomes the cache signature, so Glide keys cached results by it.
            val signature = coverSource?.let { (it as FileCoverSource).toCoverArt() }
            if (signature != null) {
                options = options.signature(signature)
            }
            requestBuilder = requestBuilder.apply(options)
            val transformations = ArrayList<Transformation<Bitmap>>()
            if (transformation != null)
                transformations.add(transformation)
            // The radius only takes effect here, and it is truncated: 12.7f rounds the corners by
            // 12 px, and null gives 0. The order is the custom transformation, then scaling, then
            // rounding.
            if (withTransform == true) {
                transformations.add(
                    when (scaleType) {
                        "fit" -> FitCenter()
                        "inside" -> CenterInside()
                        "circle" -> CircleCrop()
                        else -> CenterCrop()
                    }
                )
                transformations.add(RoundedCorners((radius ?: 0f).toInt()))
            }
            // Calling transform replaces the fit, inside, circle or center-crop choice made in the
            // options, so any scaling kept is the one in this list.
            if (transformations.isNotEmpty())
                requestBuilder = requestBuilder.transform(*transformations.toTypedArray())
            
            requestBuilder = if (crossFade) {
                // Cross-fading is enabled on the factory so the placeholder fades out instead of
                // staying drawn under the new image.
                requestBuilder.transition(
                    DrawableTransitionOptions.withCrossFade(
                        DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build()
                    )
                )
            } else {
                // Without cross-fade, dontAnimate plus a no-op transition make the image appear at
                // once.
                requestBuilder.dontAnimate()
                    .transition(DrawableTransitionOptions.with(NoTransitionFactory()))
            }
            
            if (listener != null)
                requestBuilder = requestBuilder.addListener(listener)
            
            requestBuilder.into(view)
        }
    }
    
}
