/*
 * Fills an AlertDialogBuilder with one of three fixed message dialogs, each with an OK button that
 * has no action attached. Kind 0 shows only an error message saying no reward ad was found, with
 * no title. Kinds 1 and 2 share the gift box title and differ only in a daily or an hourly limit
 * message. The three shared instances cover every kind the switch accepts.
 */
package unnamed;

import app.utils.rating.ui.AlertDialogBuilder;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GiftBoxDialogConfigurer extends Lambda<Unit> implements Function1<AlertDialogBuilder, Unit> {
    public static final GiftBoxDialogConfigurer noRewardAdConfigurer = new GiftBoxDialogConfigurer(0);
    public static final GiftBoxDialogConfigurer maxDayConfigurer = new GiftBoxDialogConfigurer(1);
    public static final GiftBoxDialogConfigurer maxHourConfigurer = new GiftBoxDialogConfigurer(2);
    // Selects which message this instance puts into the dialog.
    public final int kind;

    public GiftBoxDialogConfigurer(int i) {
        super(1);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(AlertDialogBuilder alertDialogBuilder) {
        switch (this.kind) {
            case 0:
                AlertDialogBuilder alertDialogBuilder2 = alertDialogBuilder;
                alertDialogBuilder2.setMessageResId(R.string.error_no_reward_ad_found);
                // The OK button gets null as its action, so pressing it runs no code from here.
                alertDialogBuilder2.positiveButton(R.string.btnOk, null);
                return Unit.INSTANCE;
            case 1:
                AlertDialogBuilder alertDialogBuilder3 = alertDialogBuilder;
                alertDialogBuilder3.setTitleResId(R.string.dialog_gift_box_title);
                alertDialogBuilder3.setMessageResId(R.string.dialog_gift_box_max_day_message);
                alertDialogBuilder3.positiveButton(R.string.btnOk, null);
                return Unit.INSTANCE;
            case 2:
                AlertDialogBuilder alertDialogBuilder4 = alertDialogBuilder;
                alertDialogBuilder4.setTitleResId(R.string.dialog_gift_box_title);
                alertDialogBuilder4.setMessageResId(R.string.dialog_gift_box_max_hour_message);
                alertDialogBuilder4.positiveButton(R.string.btnOk, null);
                return Unit.INSTANCE;
            default:
                // Any kind above 2 throws a NullPointerException.
                throw null;
        }
    }
}
