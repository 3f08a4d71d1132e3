/*
 * Forwards a click on a banner to the click listener stored on that banner's holder, passing the
 * banner's position, media item and view. The kind value decides how the holder and view are read:
 * kind 0 uses an image banner holder and an ImageView, and kind 1 uses a video banner holder and a
 * BannerPlayerView. All five values are fixed when the object is built, so one instance serves
 * exactly one banner slot.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import app.banner.adapter.ImageBannerHolder;
import app.banner.adapter.VideoBannerHolder;
import app.media.type.MediaItem;
import com.code.app.easybanner.view.BannerPlayerView;

public final class BannerViewClickListener implements View.OnClickListener {
    // Selects whether this instance serves an image or a video banner.
    public final int kind;
    public final Object holder;
    public final Object item;
    public final int position;
    public final Object view;

    /**
     * The argument order differs from the field order: the position comes second, then the view,
     * the holder and the item.
     */
    public BannerViewClickListener(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.position = i2;
        this.view = obj;
        this.holder = obj2;
        this.item = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // If the holder has no listener set, the click does nothing; any kind other than 0 or 1
        // throws a NullPointerException through throw null.
        switch (this.kind) {
            case 0:
                app.promotion.BannerClickListener bannerClickListener = ((ImageBannerHolder) this.holder).listener;
                if (bannerClickListener != null) {
                    bannerClickListener.onBannerClick(this.position, (MediaItem) this.item, (ImageView) this.view);
                    return;
                }
                return;
            case 1:
                app.promotion.BannerClickListener bannerClickListener2 = ((VideoBannerHolder) this.holder).listener;
                if (bannerClickListener2 != null) {
                    bannerClickListener2.onBannerClick(this.position, (MediaItem) this.item, (BannerPlayerView) this.view);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
