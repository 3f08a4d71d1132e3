// Stand-in for Azoft's CarouselLayoutManager (not served here): a small replacement with the members this app calls.
package com.azoft.carousellayoutmanager;

import android.view.View;

/**
 * Shrinks each item by its distance from the centre and pulls it towards the centre, so the centred
 * item is the largest and its neighbours tuck in behind it.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation) {
        float distance = Math.abs(itemPositionToCenterDiff);
        float scale = (float) (2 * (2 * -Math.atan(distance + 1.0) / Math.PI + 1));
        float translateX;
        float translateY;
        if (orientation == CarouselLayoutManager.VERTICAL) {
            float translateYGeneral = child.getMeasuredHeight() * (1 - scale) / 2f;
            translateY = Math.signum(itemPositionToCenterDiff) * translateYGeneral;
            translateX = 0;
        } else {
            float translateXGeneral = child.getMeasuredWidth() * (1 - scale) / 2f;
            translateX = Math.signum(itemPositionToCenterDiff) * translateXGeneral;
            translateY = 0;
        }
        return new ItemTransformation(scale, scale, translateX, translateY);
    }
}
