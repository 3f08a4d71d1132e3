/*
 * Click handler for the edit-info screen, chosen by $r8$classId. Case 0 switches to the default
 * cover and updates the thumbnail. Cases 1 to 3 open the gallery picker, the image download dialog
 * or the search dialog through static helpers that take the fragment.
 */
package unnamed;

import android.view.View;

import app.search.info.EditInfoFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewClickHandler2 extends Lambda<Unit> implements Function1<View, Unit> {
    public final Object $this_apply;
    public final int $r8$classId;

    @Override
    public final Unit invoke(View view) {
        switch (this.$r8$classId) {
            case 0:
                // Each branch rejects a null View but makes no further use of it.
                Intrinsics.checkNotNullParameter(view, "it");
                EditInfoFragment editInfoFragment = (EditInfoFragment) this.$this_apply;
                // Only this branch changes fragment state directly; the flag is set before
                // updateThumbnail is called.
                editInfoFragment.useDefaultCover = true;
                editInfoFragment.updateThumbnail();
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(view, "it");
                EditInfoFragment.pickImageFromGallery((EditInfoFragment) this.$this_apply);
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(view, "it");
                EditInfoFragment.showDownloadImageDialog((EditInfoFragment) this.$this_apply);
                return Unit.INSTANCE;
            case 3:
                Intrinsics.checkNotNullParameter(view, "it");
                EditInfoFragment.showSearchDialog((EditInfoFragment) this.$this_apply);
                return Unit.INSTANCE;
            default:
                // Any classId other than 0 to 3 throws NullPointerException.
                throw null;
        }
    }

    public ViewClickHandler2(int classId, Object obj) {
        super(1);
        this.$r8$classId = classId;
        this.$this_apply = obj;
    }
}
