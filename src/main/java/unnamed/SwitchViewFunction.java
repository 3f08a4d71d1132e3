/*
 * Opens the ScanMediaPrompt's scan dialog when a view is clicked, passing false for caseId 0 and
 * true for caseId 1. The clicked view must be non-null but is not otherwise used.
 */
package unnamed;

import android.view.View;

import app.player.pager.ScanMediaPrompt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final /* synthetic */ class SwitchViewFunction extends Lambda<Unit> implements Function1<View, Unit> {
    public final /* synthetic */ int caseId;
    public final /* synthetic */ Object target;

    public SwitchViewFunction(int i, Object obj) {
        super(1);
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke(View view) {
        int i = this.caseId;
        if (i != 0) {
            if (i == 1) {
                Intrinsics.checkNotNullParameter(view, "it");
                ((ScanMediaPrompt) this.target).showScanDialog(true);
                return Unit.INSTANCE;
            }
        } else {
            Intrinsics.checkNotNullParameter(view, "it");
            ((ScanMediaPrompt) this.target).showScanDialog(false);
            return Unit.INSTANCE;
        }
        // Reached only when caseId is neither 0 nor 1, and throws NullPointerException.
        throw null;
    }
}
