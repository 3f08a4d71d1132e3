package app.usage.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.FragmentActivity
import app.config.AppConfigManager
import app.util.preferenceStore
import app.util.showToast
import app.utils.rating.ui.AlertDialogBuilder
import com.bumptech.glide.Glide
import com.flowiemusic.tiles.mp3.player.magictiles.R

/**
 * The usage guide: the config's guide pictures one under the other; "got it" marks the guide as
 * seen (as DialogClickListener kind 2 does) and closes it.
 */
object UsageDialog {
    @JvmStatic
    fun show(activity: FragmentActivity) {
        if (activity.isFinishing || activity.isDestroyed) return
        val usages = AppConfigManager.getConfig().usages
        if (usages.isNullOrEmpty()) {
            activity.showToast(R.string.message_need_to_load_usages)
            return
        }
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val inflater = LayoutInflater.from(activity)
        for (url in usages) {
            val item = inflater.inflate(R.layout.list_item_usage, list, false)
            item.findViewById<ImageView>(R.id.ivImage)?.let { Glide.with(activity).load(url).into(it) }
            list.addView(item)
        }
        val builder = AlertDialogBuilder(activity)
        builder.customView = ScrollView(activity).apply { addView(list) }
        builder.positiveButton(R.string.btn_got_it)
        val dialog = builder.create()
        dialog.show()
        // The button is set after show so that it closes only through the listener.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            ?.setOnClickListener {
                // With no usage entries there is nothing to mark as seen; the dialog closes either way.
                if (!AppConfigManager.currentOrDefault().usages.isNullOrEmpty()) {
                    activity.applicationContext.preferenceStore().preferences.edit()
                        .putBoolean("user_viewed_usage_instruction", true).apply()
                }
                dialog.dismiss()
            }
    }
}
