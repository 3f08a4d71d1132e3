// Stand-in for the MoPub SDK (not served here): no real ads, a plain placeholder.
package com.mopub.nativeads;

import android.view.View;

/**
 * The static (image and text) native ad: the placeholder has a title, text, call to action and a
 * sponsored label; its icon and main image are solid colours painted by the renderer.
 */
public class StaticNativeAd extends BaseNativeAd {

    private String title = "Ad";
    private String text = "Placeholder ad";
    private String callToAction = "Open";
    private String sponsored = "Sponsored";
    private View preparedView;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getSponsored() {
        return sponsored;
    }

    /** The view this ad was last prepared on, until it is cleared. */
    public View getPreparedView() {
        return preparedView;
    }

    @Override
    public void prepare(View view) {
        preparedView = view;
    }

    @Override
    public void clear(View view) {
        if (preparedView == view) {
            preparedView = null;
        }
    }

    @Override
    public void destroy() {
        preparedView = null;
        title = null;
        text = null;
        callToAction = null;
        sponsored = null;
    }
}
