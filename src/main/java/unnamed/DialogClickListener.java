/*
 * Handles view clicks for several dialogs and list rows, with the branch number choosing the
 * action and owner and extra cast to the types that action needs. Branch 0 runs the optional
 * denied callback of a SafStorageHandler and closes its AlertDialog. Branch 1 builds and shows a
 * bottom sheet with illustrated steps for granting SD card access. Branch 2 may mark the usage
 * instruction as viewed before it closes its dialog. Branches 3 to 5 pass a clicked queue row and
 * its adapter position on to QueueFragment.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.code.app.permission.PermissionImageIds;
import app.res.permission.PermissionStringIds;
import app.res.permission.SafStorageHandler;
import com.code.app.sheetview.SheetView;
import app.queue.list.AdViewHolder;
import app.queue.list.QueueFragment;
import app.config.AppConfigManager;


import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick. Values 0 to 5 are handled, and any other value ends in a
     * thrown NullPointerException.
     */
    public final int branch;
    /**
     * Second captured object: an AlertDialog for branches 0 and 2, a FragmentActivity for branch
     * 1, and an AdViewHolder for branches 3 to 5.
     */
    public final Object extra;
    /**
     * First captured object: a SafStorageHandler for branches 0 and 1, a Context for branch 2, and
     * a QueueFragment.ViewHolder for branches 3 to 5.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        int v = this.branch;
        if(v != 0) {
            if(v == 1) {
                SafStorageHandler safStorageHandler0 = (SafStorageHandler)this.owner;
                FragmentActivity fragmentActivity0 = ((FragmentActivity)this.extra);
                if(safStorageHandler0 == null) {
                    throw null;
                }
                // Content is added in display order. A title message comes first. Each of steps 1
                // to 4 then gets a divider label, its instruction text and a picture. An "or" line
                // with a fifth picture follows the steps.
                SheetView sheetView0 = SheetView.create(fragmentActivity0);
                SheetView.setMessageRes$default(sheetView0, PermissionStringIds.title_sdcard_permission_steps, false, null, null, null, 30);
                sheetView0.edgeToEdge = false;
                sheetView0.expanded = false;
                SheetView.addDividerRes$default(sheetView0, PermissionStringIds.label_step_1, true, false, 15.0f, null, null, null, null, null, 500);
                SheetView.addTextRes$default(sheetView0, PermissionStringIds.message_grant_sdcard_permission_step_1, false, null, null, null, null, null, null, null, false, null, 2046);
                SheetView.addImage$default(sheetView0, PermissionImageIds.perm1, null, null, null, 14);
                SheetView.addDividerRes$default(sheetView0, PermissionStringIds.label_step_2, true, false, 15.0f, null, null, null, null, null, 500);
                SheetView.addTextRes$default(sheetView0, PermissionStringIds.message_grant_sdcard_permission_step_2, false, null, null, null, null, null, null, null, false, null, 2046);
                SheetView.addImage$default(sheetView0, PermissionImageIds.perm2, null, null, null, 14);
                SheetView.addDividerRes$default(sheetView0, PermissionStringIds.label_step_3, true, false, 15.0f, null, null, null, null, null, 500);
                SheetView.addTextRes$default(sheetView0, PermissionStringIds.message_grant_sdcard_permission_step_3, false, null, null, null, null, null, null, null, false, null, 2046);
                SheetView.addImage$default(sheetView0, PermissionImageIds.perm3, null, null, null, 14);
                SheetView.addDividerRes$default(sheetView0, PermissionStringIds.label_step_4, true, false, 15.0f, null, null, null, null, null, 500);
                SheetView.addTextRes$default(sheetView0, PermissionStringIds.message_grant_sdcard_permission_step_4, false, null, null, null, null, null, null, null, false, null, 2046);
                SheetView.addImage$default(sheetView0, PermissionImageIds.perm4, null, null, null, 14);
                SheetView.addTextRes$default(sheetView0, PermissionStringIds.label_step_or, false, null, null, null, null, null, null, null, false, null, 2046);
                SheetView.addImage$default(sheetView0, PermissionImageIds.perm5, null, null, null, 14);
                sheetView0.addSpace(16.0f);
                // The single acknowledgement button sits between two 16-unit spaces. show(null)
                // displays the finished sheet.
                SheetView.addButtonRes$default(sheetView0, PermissionStringIds.btn_got_it, null, true, 1, null, null, null, null, null, null, 1010);
                sheetView0.addSpace(16.0f);
                sheetView0.show(null);
                return;
            }
            if(v != 2) {
                if(v != 3) {
                    if(v != 4) {
                        if(v != 5) {
                            throw null;
                        }
                        QueueFragment queueFragment4 = ((QueueFragment.ViewHolder)this.owner).queueFragment;
                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        // The position is read when the click happens, so it matches the holder's
                        // current place in the adapter and not where it was when the listener was
                        // attached.
                        QueueFragment.onItemClick(queueFragment4, view, ((AdViewHolder)this.extra).getBindingAdapterPosition());
                        return;
                    }
                    QueueFragment queueFragment3 = ((QueueFragment.ViewHolder)this.owner).queueFragment;
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // Branches 3 and 4 make the same onItemButtonClick call, while branch 5 calls
                    // onItemClick.
                    QueueFragment.onItemButtonClick(queueFragment3, view, ((AdViewHolder)this.extra).getBindingAdapterPosition());
                    return;
                }
                QueueFragment queueFragment2 = ((QueueFragment.ViewHolder)this.owner).queueFragment;
                Intrinsics.checkNotNullExpressionValue(view, "it");
                QueueFragment.onItemButtonClick(queueFragment2, view, ((AdViewHolder)this.extra).getBindingAdapterPosition());
                return;
            }
            Collection collection0 = AppConfigManager.currentOrDefault().usages;
            // A null or empty usages collection leaves the viewed flag unset, but the dialog is
            // closed in every case.
            boolean z = collection0 == null || collection0.isEmpty();
            if(!z) {
                Context context0 = (Context)this.owner;
                Intrinsics.checkNotNullExpressionValue(context0, "appContext");
                // apply() writes the preference in the background, so the dismiss that follows
                // does not wait for the disk write.
                app.util.PreferenceStoreKt.preferenceStore(context0).getPreferences().edit().putBoolean("user_viewed_usage_instruction", true).apply();
            }
            ((androidx.appcompat.app.AlertDialog)this.extra).dismiss();
            return;
        }
        // Branch 0: the denied callback is optional. When it is absent, the dialog is still
        // closed.
        Function0<Unit> function00 = ((SafStorageHandler)this.owner).deniedCallback;
        if(function00 != null) {
            function00.invoke();
        }
        ((androidx.appcompat.app.AlertDialog)this.extra).dismiss();
    }

    /**
     * Arguments are stored as given. Their runtime types must match the casts made by the chosen
     * branch, or onClick throws ClassCastException.
     */
    public DialogClickListener(int v, Object object0, Object object1) {
        this.branch = v;
        this.owner = object0;
        this.extra = object1;
    }
}
