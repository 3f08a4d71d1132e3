// Stand-in for Azoft's CarouselLayoutManager (not served here): a small replacement with the members this app calls.
package com.azoft.carousellayoutmanager;

/** Scale and shift a post-layout listener gives one child. */
public class ItemTransformation {
    final float scaleX;
    final float scaleY;
    final float translationX;
    final float translationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.translationX = translationX;
        this.translationY = translationY;
    }
}
