// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Renders a static native ad into the ViewBinder's layout: texts into the title, text, call to
 * action and sponsored views, solid colours into the main image, icon and privacy icon.
 */
public class MoPubStaticNativeAdRenderer implements MoPubAdRenderer<StaticNativeAd> {

    private final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewBinder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, StaticNativeAd ad) {
        setText(view, viewBinder.titleId, ad.getTitle());
        setText(view, viewBinder.textId, ad.getText());
        setText(view, viewBinder.callToActionId, ad.getCallToAction());
        setText(view, viewBinder.sponsoredTextId, ad.getSponsored());
        setImage(view, viewBinder.mainImageId, Color.LTGRAY);
        setImage(view, viewBinder.iconImageId, Color.GRAY);
        setImage(view, viewBinder.privacyInformationIconImageId, Color.DKGRAY);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return nativeAd instanceof StaticNativeAd;
    }

    private static void setText(View root, int id, String text) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private static void setImage(View root, int id, int color) {
        View view = id == 0 ? null : root.findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(color));
        }
    }
}
