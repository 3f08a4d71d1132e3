/*
 * Builds the ordered list of rows for the more menu once, in the constructor, from the current app
 * config and the ad source state. Each row is a MoreItem added to items in display order, and some
 * rows appear only when a config field is set or ads are available. The config is read a single
 * time, so later config changes show up only in a newly created builder. The apps section comes
 * last, behind its own divider, and a failure while building it is logged without losing the rows
 * already added.
 */
package app.di.factory.more

import android.content.Context
import android.text.TextUtils
import app.ads.AdSourceState
import app.config.AppConfigManager
import app.promotion.CountryUtil
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.util.ArrayList
import app.logging.Timber
import javax.inject.Inject

class MoreItemsBuilder @Inject constructor(var context: Context, val adSettings: AdSourceState) {

	val items: ArrayList<MoreItem> = ArrayList()

	init {
		// Read once here; every conditional row below tests this same snapshot.
		val config = AppConfigManager.currentOrDefault()

		// Settings
		run {
			val title = context.getString(R.string.row_settings)
			val summary = context.getString(R.string.row_settings_summary)
			items.add(MoreItem(title, R.string.row_settings, R.drawable.ic_settings_20px, summary))
		}

		// Library
		items.add(MoreItem(null, R.string.row_library_tabs_sort, R.drawable.ic_list_black_24dp, null))

		// How to use
		items.add(MoreItem(null, R.string.row_how_to_use, R.drawable.ic_help_outline_black_24dp, null))

		// Divider
		items.add(MoreItem(null, 0, 0, null, null, MoreItemType.DIVIDER))

		// Version
		run {
			val title = context.getString(R.string.row_version) + " 20.12.6 "
			val summary = context.getString(R.string.message_click_version_summary)
			val version = MoreItem(title, R.string.row_version, R.drawable.ic_info_24px, summary)

			// Display update message if new version available
			if (config.versionCode > 2012060) {
				version.hint = "UPDATE NOW\n" + config.versionName
			}

			items.add(version)
		}

		// Rate app
		if (config.showRating) {
			items.add(MoreItem(null, R.string.row_rate, R.drawable.ic_star_24px, null))
		}

		// Share app
		items.add(MoreItem(null, R.string.row_share, R.drawable.ic_share_24px, null))

		// Contact creator
		items.add(MoreItem(null, R.string.row_email, R.drawable.ic_email_24px, null))

		// Both ad-related rows appear only when the ad source is available, and the redeem row
		// also needs a non-empty rwdBis.
		if (adSettings.isAvailable()) {
			// Redeem ads removal
			run {
				if (!config.rwdBis.isNullOrEmpty()) {
					items.add(MoreItem(null, R.string.action_redeem_ads_removal, R.drawable.ic_redeem_black_24dp, null))
				}
			}

			// Remove ads
			run {
				items.add(MoreItem(null, R.string.row_remove_ads, R.drawable.ic_baseline_shopping_cart_24, null))
			}
		}

		// Restore purchase
		items.add(MoreItem(null, R.string.row_restore_purchase, R.drawable.ic_restore_black_24dp, null))

		// Site
		if (!TextUtils.isEmpty(config.site)) {
			items.add(MoreItem(null, R.string.row_site, R.drawable.ic_language, null))
		}

		// Facebook page
		if (!TextUtils.isEmpty(config.facebookUrl)) {
			items.add(MoreItem(null, R.string.row_facebook_page, R.drawable.ic_facebook, null))
		}

		// Twitter address
		if (!TextUtils.isEmpty(config.twitterUrl)) {
			items.add(MoreItem(null, R.string.row_twitter_address, R.drawable.ic_twitter, null))
		}

		// Privacy policy
		run {
			items.add(MoreItem(null, R.string.title_privacy, R.drawable.ic_baseline_security_24, null))
		}

		if (adSettings.isAvailable()) {
			// Apps
			try {
				if (!config.apps.isNullOrEmpty()) {
					// Filter apps
					val apps = config.apps!!.filter { (it.excludes?.let { countries -> CountryUtil.isInCountryList(context, countries) }) != true }

					// The divider and the apps row are added together, and only when at least one
					// app survives filtering.
					if (!apps.isNullOrEmpty()) {
						items.add(MoreItem(null, 0, 0, null, null, MoreItemType.DIVIDER))

						// With a blank appListTitle the row's title stays null; otherwise the
						// config title is used, with row_apps still as titleRes.
						val appsList = if (TextUtils.isEmpty(config.appListTitle)) {
							MoreItem(null, R.string.row_apps, R.drawable.ic_bubble, null)
						} else {
							MoreItem(config.appListTitle!!, R.string.row_apps, R.drawable.ic_bubble, null)
						}

						appsList.type = MoreItemType.APPS
						items.add(appsList)
					}
				}
			} catch (e: Throwable) {
				Timber.error(e)
			}
		}
	}
}
