package unnamed;

import android.view.View;

import app.search.info.EditInfoFragment;

/**
 * Click handler for an EditInfoFragment. The classId picks the action: 0 default cover, 1 gallery
 * pick, 2 download-image dialog, 3 search dialog.
 */
public final class ViewClickHandler2 extends k3.t.c.l implements k3.t.b.l<View, k3.m> {
    public final Object $this_apply;
    public final int $r8$classId;

    @Override // k3.t.b.l
    public final k3.m e(View view) {
        switch (this.$r8$classId) {
            case 0:
                k3.t.c.k.e(view, "it");
                EditInfoFragment editInfoFragment = (EditInfoFragment) this.$this_apply;
                // Set before updateThumbnail is called, so the refresh runs with the flag already
                // true.
                editInfoFragment.useDefaultCover = true;
                editInfoFragment.updateThumbnail();
                return k3.m.a;
            case 1:
                k3.t.c.k.e(view, "it");
                EditInfoFragment.pickImageFromGallery((EditInfoFragment) this.$this_apply);
                return k3.m.a;
            case 2:
                k3.t.c.k.e(view, "it");
                EditInfoFragment.showDownloadImageDialog((EditInfoFragment) this.$this_apply);
                return k3.m.a;
            case 3:
                k3.t.c.k.e(view, "it");
                EditInfoFragment.showSearchDialog((EditInfoFragment) this.$this_apply);
                return k3.m.a;
            default:
                throw null;
        }
    }

    public ViewClickHandler2(int classId, Object obj) {
        super(1);
        this.$r8$classId = classId;
        this.$this_apply = obj;
    }
}
