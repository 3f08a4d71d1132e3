/*
 * Dialog click listener that does nothing, with three shared instances for dialog buttons that
 * must have a listener but need no work.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogNoOpClickListener implements DialogInterface.OnClickListener {
    public static final DialogNoOpClickListener noOpPrimary = new DialogNoOpClickListener(0);
    public static final DialogNoOpClickListener noOpSecondary = new DialogNoOpClickListener(1);
    public static final DialogNoOpClickListener noOpTertiary = new DialogNoOpClickListener(2);
    // Distinguishes the shared instances; none of them does anything on click.
    public final int kind;

    public DialogNoOpClickListener(int i) {
        this.kind = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        // Kinds 0, 1 and 2 all return with no effect; any other kind throws a
        // NullPointerException.
        if (i2 != 0 && i2 != 1) {
            if (i2 != 2) {
                throw null;
            }
            return;
        }
    }
}
