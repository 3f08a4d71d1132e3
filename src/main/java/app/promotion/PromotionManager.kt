/*
 * Shows promotions as dialogs and opens their links. showPromotionImage loads the promotion's icon
 * through Glide into a PromotionIconTarget, which calls showPromotionDialog. That method builds a
 * styled dialog from the promotion's texts, icon and optional banner carousel. Every dialog button
 * sets the interaction preference, and a shown dialog stores the promotion id as the last one
 * shown. The click listeners call back into this manager for its preferences and openLink.
 */
package app.promotion

import core.utils.dpToPx
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.ads.AdSourceState
import app.banner.BannerAutoPlayer
import app.banner.adapter.BannerPagerAdapter
import com.code.app.easybanner.view.BannerViewPager
import app.media.type.MediaItem
import app.util.Disposable
import com.code.domain.app.model.Promotion
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback as s
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog
import com.github.javiersantos.materialstyleddialogs.enums.Style
import app.logging.Timber
import javax.inject.Inject

class PromotionManager @Inject constructor(
    private val adSettings: AdSourceState
) : Disposable {

    /**
     * Field-injected after construction, so it must be set before showPromotionDialog or any
     * dialog button writes to it.
     */
    @Inject
    lateinit var preferences: SharedPreferences

    /** The promotions' switch: they are shown while the app shows ads (not once ads are removed). */
    val promotionSetting: AdSourceState
        get() = adSettings

    /** Shows [promotion] (after its header image, when it has one) and records when (RunnableTask kind 0). */
    fun showPromoteView(activity: android.app.Activity, promotion: com.code.domain.app.model.Promotion) =
        unnamed.RunnableTask(0, this, activity, promotion).run()

    /**
     * Starts any ACTION_VIEW handler for the link. An empty link does nothing, and failures such
     * as no handler are logged rather than thrown. The new-task flag lets callers pass an
     * application context.
     */
    fun openLink(context: Context, link: String) {
        try {
            if (link.isNotEmpty()) {
                val uri = Uri.parse(link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        } catch (e: Throwable) {
            Timber.d(e)
        }
    }
    
    fun showPromotionImage(
        activity: Activity,
        promotion: Promotion,
        fallbackIcon: Drawable?
    ) {
        // The boolean or checks both states; either one stops here, before Glide would start a
        // load for a dead activity.
        if (activity.isFinishing or activity.isDestroyed)
            return
        
        // An icon URL delays the dialog until Glide delivers the icon or fails.
        // PromotionIconTarget goes on in both cases, so the dialog still appears without the icon.
        if (!TextUtils.isEmpty(promotion.iconUrl)) {
            Glide.with(activity)
                .load(promotion.iconUrl)
                .into(PromotionIconTarget(this, activity, promotion, fallbackIcon))
        } else {
            showPromotionDialog(activity, promotion, fallbackIcon, null)
        }
    }
    
    fun showPromotionDialog(
        activity: Activity,
        promotion: Promotion,
        fallbackIcon: Drawable?,
        icon: Drawable?
    ) {
        // Checked again because the icon load can finish after the activity has gone.
        if (activity.isFinishing or activity.isDestroyed)
            return
        
        // The application context outlives the dialog's activity, and openLink's new-task flag
        // lets it start activities.
        val context = activity.applicationContext
        try {
            val builder = MaterialStyledDialog.Builder(activity)
            builder.setCancelable(true)
            builder.withDialogAnimation(true)
            builder.withDarkerOverlay(false)

            promotion.title.let { str ->
                if (! str.isNullOrEmpty())
                    builder.setTitle(str)
            }

            promotion.message.let { str ->
                if (! str.isNullOrEmpty())
                    builder.setDescription(str)
            }

            // The positive button exists only with a non-empty label; its listener opens the link
            // and records the interaction.
            promotion.cta.let { str ->
                if (! str.isNullOrEmpty()) {
                    builder.setPositiveText(str)
                    builder.onPositive(PromotionActionListener(this, promotion, context))
                }
            }

            promotion.btnNeu.let { str ->
                if (! str.isNullOrEmpty()) {
                    builder.setNeutralText(str)
                    builder.onNeutral { _, _ ->
                        preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
                    }
                }
            }

            val btnNegText = promotion.btnNeg
            if (! btnNegText.isNullOrEmpty()) {
                builder.setNegativeText(btnNegText)
                builder.onNegative { _, _ ->
                    preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
                }
            }

            // Only null is checked, so this close button is added only when none of the three
            // labels was given at all.
            if (promotion.cta == null && promotion.btnNeg == null && promotion.btnNeu == null) {
                builder.setNegativeText(builder.context.getString(R.string.btn_close))
                builder.onNegative { _, _ ->
                    preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
                }
            }
            
            // A loaded icon goes in the header; otherwise the header shows the title.
            if (icon !== null) {
                builder.setIcon(icon)
                builder.setStyle(Style.HEADER_WITH_ICON)
            } else {
                builder.setStyle(Style.HEADER_WITH_TITLE)
            }
            
            // The fallback drawable fills the header background; without one, the primary color
            // does.
            if (fallbackIcon === null) {
                builder.setHeaderColorInt(ContextCompat.getColor(builder.context, R.color.colorPrimary))
            } else {
                builder.setHeaderDrawable(fallbackIcon)
            }
            
            val banners = promotion.banners
            if (!banners.isNullOrEmpty()) {
                val contentView = activity.layoutInflater.inflate(R.layout.dialog_promotion_content, null /*parent*/, false)
    
                val metrics1 = DisplayMetrics()
                activity.windowManager.defaultDisplay.getRealMetrics(metrics1)
                val screenWidth = metrics1.widthPixels
                val metrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getRealMetrics(metrics)
                // Portrait here means the real screen height is greater than the real width.
                val py = metrics.heightPixels > screenWidth
                
                // In portrait the banner takes 55% of the screen height
                if (py) {
                    val bannerView = contentView.findViewById<BannerViewPager>(ViewIds.bannerView)!!
                    val dm = DisplayMetrics()
                        activity.windowManager.defaultDisplay.getRealMetrics(dm)
                    val screenHeight = dm.heightPixels
                    // This uses integer math: a 2000 px tall screen gives (2000 * 55) / 100 = 1100
                    // px for the pager.
                    val height = (screenHeight * 55) / 100
                    bannerView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                }

                builder.setCustomView(contentView, dpToPx(0), dpToPx(10), dpToPx(0),
                    dpToPx(0))

                val bannerView = contentView.findViewById<BannerViewPager>(R.id.bannerView)!!
                val viewHolderFactory = BannerFactoryRegistry()
                val adapter = BannerPagerAdapter<MediaItem>(activity, viewHolderFactory)
                val bannerAutoPlayer = BannerAutoPlayer(bannerView, adapter)
                // Pages slide over 1000 ms and change every 5000 ms; both values are set before
                // autoplay is stopped and started again.
                bannerAutoPlayer.pager?.setTransitionInterval(1000)
                bannerAutoPlayer.intervalMillis = 5000L
                bannerAutoPlayer.stopAutoPlay()
                bannerAutoPlayer.startAutoPlay()
                bannerAutoPlayer.touching = true
                val pageMargin = dpToPx(10)
                bannerAutoPlayer.pager?.setPageMargin(pageMargin)

                val bannerList = promotion.banners!!.map { url ->
                    val banner = MediaItem(url)
                    banner.index = 1
                    banner.length = dpToPx(12)
                    banner
                }
                bannerAutoPlayer.setBannerList(bannerList)

                // A tap opens the link at the same index in bannerLinks, so banners and
                // bannerLinks are paired by position.
                val clickListener = BannerClickListener(this, promotion, context)
                bannerAutoPlayer.adapter.listener = clickListener
            }
            
            // The last-shown id is saved only after show() returns without throwing. Any failure
            // while building the dialog is logged, and nothing is saved.
            builder.build().show()
            preferences.edit().putString("LAST_PROMOTION_PREF_KEY", promotion.id).apply()
        } catch (e: Throwable) {
            Timber.d(e)
        }
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun destroy() {}
    
}
