/*
 * One dialog click listener serves nine dialog buttons, and the caseId given at construction picks
 * what a click does with the callback held in target. Cases 0 and 4 pass a fixed value
 * (Boolean.FALSE or an empty string) to a one-argument callback that may be null. Cases 1 to 3 run
 * a no-argument action that may be null. Cases 5 to 8 hand a fresh CloudException to a callback
 * that must not be null. The dialog and the button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import app.cloud.viewer.CloudException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class SwitchClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick; only 0 to 8 are handled.
     */
    public final /* synthetic */ int caseId;
    /**
     * Must be a Function1 for cases 0 and 4–8 and a Function0 for cases 1–3, or the cast throws
     * ClassCastException when the button is clicked.
     */
    public final /* synthetic */ Object target;

    public SwitchClickListener(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseId) {
            case 0:
                Function1 callback = (Function1) this.target;
                if (callback != null) {
                    callback.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 1:
                Function0 action = (Function0) this.target;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            case 2:
                Function0 action2 = (Function0) this.target;
                if (action2 != null) {
                    action2.invoke();
                    return;
                }
                return;
            case 3:
                Function0 action3 = (Function0) this.target;
                if (action3 != null) {
                    action3.invoke();
                    return;
                }
                return;
            case 4:
                Function1 callback2 = (Function1) this.target;
                if (callback2 != null) {
                    callback2.invoke("");
                    return;
                }
                return;
            // Unlike cases 0–4, these casts run with no null check, so a null target throws
            // NullPointerException on click.
            case 5:
                ((Function1) this.target).invoke(new CloudException());
                return;
            case 6:
                ((Function1) this.target).invoke(new CloudException());
                return;
            case 7:
                ((Function1) this.target).invoke(new CloudException());
                return;
            case 8:
                ((Function1) this.target).invoke(new CloudException());
                return;
            // throw null raises a NullPointerException for any caseId outside 0 to 8.
            default:
                throw null;
        }
    }
}
