/*
 * Handles the promotion dialog's positive button: it records that the user interacted with a
 * promotion, then opens the promotion link if there is one.
 */
package app.promotion

import android.content.Context
import com.code.domain.app.model.Promotion
import com.afollestad.materialdialogs.DialogAction as d
import com.afollestad.materialdialogs.MaterialDialog as r
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback as s

class PromotionActionListener(private val manager: PromotionManager, private val promotion: Promotion, private val context: Context) : s {
    
    override fun onClick(dialog: r, action: d) {
        // The flag is saved before the link opens, so it is kept even when opening fails.
        manager.preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
        val link = promotion.link
        if (link != null)
            manager.openLink(context, link)
    }
    
}
