// Stand-in for Azoft's CarouselLayoutManager (not served here): a small replacement with the members this app calls.
package com.azoft.carousellayoutmanager;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in one row (or column) around a centre position that scrolling moves; with
 * circleLayout the items repeat endlessly. All items are taken to have the size of the first one.
 * A PostLayoutListener may scale and shift each child by its distance from the centre.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final int MAX_VISIBLE_ITEMS = 3;

    private final int orientation;
    private final boolean circleLayout;
    private int itemWidth;
    private int itemHeight;
    /** Scroll position in pixels: the centre item is scrollOffset / itemSize. */
    private int scrollOffset;
    private int pendingScrollPosition = RecyclerView.NO_POSITION;
    private PostLayoutListener postLayoutListener;

    public interface PostLayoutListener {
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public CarouselLayoutManager(int orientation) {
        this(orientation, false);
    }

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation should be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return getChildCount() != 0 && orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return getChildCount() != 0 && orientation == VERTICAL;
    }

    private int itemSize() {
        return orientation == HORIZONTAL ? itemWidth : itemHeight;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0) {
            throw new IllegalArgumentException("position can't be less then 0. position is : " + position);
        }
        pendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                return orientation == HORIZONTAL ? -offsetToCenter(view) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View view, int snapPreference) {
                return orientation == VERTICAL ? -offsetToCenter(view) : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0 || itemSize() == 0) {
            return null;
        }
        float direction = targetPosition * itemSize() < scrollOffset ? -1 : 1;
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler, state) : 0;
    }

    private int scrollBy(int diff, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || diff == 0 || itemSize() == 0) {
            return 0;
        }
        int resultScroll;
        if (circleLayout) {
            resultScroll = diff;
            scrollOffset += diff;
            int total = itemSize() * state.getItemCount();
            if (total > 0) {
                scrollOffset = ((scrollOffset % total) + total) % total;
            }
        } else {
            int max = itemSize() * (state.getItemCount() - 1);
            int target = Math.max(0, Math.min(max, scrollOffset + diff));
            resultScroll = target - scrollOffset;
            scrollOffset = target;
        }
        if (resultScroll != 0) {
            fill(recycler, state);
        }
        return resultScroll;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (itemWidth == 0 || itemHeight == 0) {
            View view = recycler.getViewForPosition(0);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(view);
            itemHeight = getDecoratedMeasuredHeight(view);
            removeAndRecycleView(view, recycler);
        }
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            int position = Math.min(pendingScrollPosition, state.getItemCount() - 1);
            scrollOffset = position * itemSize();
            pendingScrollPosition = RecyclerView.NO_POSITION;
        }
        fill(recycler, state);
    }

    private float centerPosition() {
        return itemSize() == 0 ? 0 : (float) scrollOffset / itemSize();
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        float center = centerPosition();
        int centerIndex = Math.round(center);
        int parentCenterX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
        int parentCenterY = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
        for (int relative = -MAX_VISIBLE_ITEMS; relative <= MAX_VISIBLE_ITEMS; relative++) {
            int layoutIndex = centerIndex + relative;
            int adapterPosition;
            if (circleLayout) {
                if (count < 2 * MAX_VISIBLE_ITEMS + 1 && Math.abs(relative) > count / 2) continue;
                adapterPosition = ((layoutIndex % count) + count) % count;
            } else {
                if (layoutIndex < 0 || layoutIndex >= count) continue;
                adapterPosition = layoutIndex;
            }
            View view = recycler.getViewForPosition(adapterPosition);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            float diff = layoutIndex - center;
            int left;
            int top;
            if (orientation == HORIZONTAL) {
                left = Math.round(parentCenterX - itemWidth / 2f + diff * itemWidth);
                top = parentCenterY - itemHeight / 2;
            } else {
                left = parentCenterX - itemWidth / 2;
                top = Math.round(parentCenterY - itemHeight / 2f + diff * itemHeight);
            }
            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) {
                ItemTransformation transformation = postLayoutListener.transformChild(view, diff, orientation);
                view.setScaleX(transformation.scaleX);
                view.setScaleY(transformation.scaleY);
                view.setTranslationX(transformation.translationX);
                view.setTranslationY(transformation.translationY);
            }
        }
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    /** The adapter position of the item nearest the centre. */
    public int getCenterItemPosition() {
        int count = getItemCount();
        if (count == 0) return RecyclerView.NO_POSITION;
        int index = Math.round(centerPosition());
        return circleLayout ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    /** Pixels to scroll so that the item nearest the centre sits exactly in it. */
    public int getOffsetToCenter() {
        if (itemSize() == 0) return 0;
        return Math.round(centerPosition()) * itemSize() - scrollOffset;
    }

    private int offsetToCenter(View view) {
        if (orientation == HORIZONTAL) {
            int parentCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
            int viewCenter = (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
            return viewCenter - parentCenter;
        }
        int parentCenter = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2 + getPaddingTop();
        int viewCenter = (getDecoratedTop(view) + getDecoratedBottom(view)) / 2;
        return viewCenter - parentCenter;
    }
}
