/*
 * Button callback for a promotion dialog that records the user's response in the
 * PromotionManager's preferences. Cases 0 and 2 both add one to the dismissal count. Case 1 sets
 * the interaction flag to true. Each branch writes with apply() and returns nothing.
 */
package unnamed;

import app.promotion.PromotionManager;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    public final Object $this_registerDialogListener;
    public final int $r8$classId;

    @Override // MaterialDialog.SingleButtonCallback
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction action) {
        switch (this.$r8$classId) {
            case 0:
                // Both arguments are checked for null, although no branch uses them afterwards.
                Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(action, "<anonymous parameter 1>");
                PromotionManager promotionManager = (PromotionManager) this.$this_registerDialogListener;
                // A missing value reads as 0, so the first dismissal stores 1 and a stored 4
                // becomes 5.
                promotionManager.getPreferences().edit().putInt("LAST_PROMOTION_DISMISS_PREF_KEY", promotionManager.getPreferences().getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0) + 1).apply();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(action, "<anonymous parameter 1>");
                ((PromotionManager) this.$this_registerDialogListener).getPreferences().edit().putBoolean("LAST_PROMOTION_INTERACT_PREF_KEY", true).apply();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(action, "<anonymous parameter 1>");
                PromotionManager dismissedManager = (PromotionManager) this.$this_registerDialogListener;
                // The same increment as case 0, so either of these two buttons counts as one more
                // dismissal.
                dismissedManager.getPreferences().edit().putInt("LAST_PROMOTION_DISMISS_PREF_KEY", dismissedManager.getPreferences().getInt("LAST_PROMOTION_DISMISS_PREF_KEY", 0) + 1).apply();
                return;
            default:
                // Any classId other than 0, 1 or 2 throws NullPointerException.
                throw null;
        }
    }

    public PromotionDialogListener(int classId, Object obj) {
        this.$r8$classId = classId;
        this.$this_registerDialogListener = obj;
    }
}
