/*
 * Looks up the views of one inflated native ad layout by id and keeps them for binding. When an
 * external CTA button is given, the layout's own button is hidden and the external one is used
 * instead. In either case the chosen button and the title become the clickable views. clearImages
 * releases drawables and child views and logs any failure.
 */
package ads.nativeview

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ads.core.R
import app.logging.Timber

class NativeAdViewHolder(val adView: View, oracleButton: Button?) {
    /**
     * Each lookup is null when the layout lacks that id, which is why later uses test for null or
     * type.
     */
    val nativeAdLayout = adView.findViewById<View>(R.id.nativeAdLayout)

    val iconView = adView.findViewById<View>(R.id.ivAdThumb)

    val titleView = adView.findViewById<TextView>(R.id.tvAdTitle)

    val descriptionView = adView.findViewById<TextView>(R.id.tvAdDescription)

    val socialContextView = adView.findViewById<TextView>(R.id.tvSocialContext)

    val adChoiceContainer = adView.findViewById<ViewGroup>(R.id.adChoiceContainer)

    val adChoiceImage = adView.findViewById<ImageView>(R.id.adChoiceImage)

    val mediaView = adView.findViewById<View>(R.id.adMediaView)

    val ctaButton: Button?

    val clickableViews: ArrayList<View>

    init {
        if (oracleButton != null) {
            val real = adView.findViewById<Button>(R.id.btnCTA)
            real?.visibility = View.GONE
            ctaButton = oracleButton
        } else {
            ctaButton = adView.findViewById<Button>(R.id.btnCTA)
        }

        clickableViews = ArrayList()

        // Only non-null views are added, so a layout without a title or button yields a shorter
        // list.
        clickableViews.addAll(
            mutableListOf<View>().also {
                ctaButton?.let(it::add)
                titleView?.let(it::add)
            }
        )
    }

    fun clearImages() {
        runCatching {
            if (iconView is ImageView) {
                iconView.setImageDrawable(null)
            }

            // The media view may be an ImageView or a container of child views, and each kind is
            // emptied its own way.
            if (mediaView is ImageView) {
                mediaView.setImageDrawable(null)
            } else if (mediaView is ViewGroup) {
                mediaView.removeAllViews()
            }

            adChoiceContainer?.removeAllViews()
        }.onFailure {
            Timber.error(it)
        }
    }
}
