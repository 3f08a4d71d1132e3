package app.promotion

import android.content.Context
import com.code.domain.app.model.Promotion
import e3.b.a.d
import e3.b.a.r
import e3.b.a.s

class PromotionActionListener(private val manager: PromotionManager, private val promotion: Promotion, private val context: Context) : s {
    
    /**
     * The interaction is recorded before the link is checked, so it is saved even when the
     * promotion has no link.
     */
    override fun a(dialog: r, action: d) {
        manager.preferences.edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply()
        val link = promotion.link
        if (link != null)
            manager.openLink(context, link)
    }
    
}
