// Stand-in for Lauzy's LyricView library (not served here): a small replacement with the members this app calls.
package com.lauzy.freedom.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scrolling lyrics: draws the timed lines one under another, highlights the line for the playback
 * time given to updateTime and keeps that line in the middle. The user can drag the lines; a
 * moment after the finger lifts the view scrolls back to the playing line (while auto adjust is
 * on). A timeline offset shifts the time used to pick the line.
 */
public class LrcView extends View {

    public interface OnPlayIndicatorLineListener {
        void onPlay(long time, String content);
    }

    private static final String DEFAULT_CONTENT = "Empty";

    private List<Lrc> lrcData;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, StaticLayout> layouts = new HashMap<>();
    private String emptyContent = DEFAULT_CONTENT;
    private Paint.Align textAlign = Paint.Align.CENTER;
    private int currentLine;
    private float offset;
    private float lastMotionY;
    private boolean isDragging;
    private boolean isUserScroll;
    private boolean isAutoAdjustPosition = true;
    private long timelineOffset;
    private final int touchSlop;
    private int touchDelay = 3500;
    private float lrcTextSize;
    private float lineSpace;
    private int normalColor = Color.GRAY;
    private int currentPlayLineColor = Color.WHITE;
    private OnPlayIndicatorLineListener onPlayIndicatorLineListener;
    private ValueAnimator scrollAnimator;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            isUserScroll = false;
            scrollToPosition(currentLine);
        }
    };

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stub reads no custom XML attributes from attrs, unlike the library, whose text size,
     * colours and line spacing can be set in the layout. Here the text is always 15sp with 20dp
     * between lines, and the colours change only through the setters.
     */
    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        lrcTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        lineSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        textPaint.setTextSize(lrcTextSize);
    }

    public void setLrcData(List<Lrc> lrcData) {
        removeCallbacks(scrollRunnable);
        if (scrollAnimator != null) scrollAnimator.cancel();
        this.lrcData = lrcData;
        layouts.clear();
        currentLine = 0;
        offset = 0;
        isUserScroll = false;
        isDragging = false;
        invalidate();
    }

    public List<Lrc> getLrcData() {
        return lrcData;
    }

    public void setEmptyContent(String content) {
        emptyContent = content;
        invalidateView();
    }

    public void setOnPlayIndicatorLineListener(OnPlayIndicatorLineListener listener) {
        onPlayIndicatorLineListener = listener;
    }

    public void setTimelineOffset(long timelineOffset) {
        this.timelineOffset = timelineOffset;
    }

    public long getTimelineOffset() {
        return timelineOffset;
    }

    public void setTextAlign(Paint.Align align) {
        textAlign = align;
        layouts.clear();
        invalidateView();
    }

    public void setLrcCurrentTextColor(int color) {
        currentPlayLineColor = color;
        invalidateView();
    }

    public void setLrcNormalTextColor(int color) {
        normalColor = color;
        invalidateView();
    }

    /** While off, updateTime only moves the highlight and the lines stay where they are. */
    public void setAutoAdjustPosition(boolean autoAdjustPosition) {
        isAutoAdjustPosition = autoAdjustPosition;
    }

    public Runnable getScrollRunnable() {
        return scrollRunnable;
    }

    public int getTouchDelay() {
        return touchDelay;
    }

    public int getCurrentLine() {
        return currentLine;
    }

    private boolean isLrcEmpty() {
        return lrcData == null || lrcData.isEmpty();
    }

    /** Highlights the line playing at time (plus the timeline offset) and scrolls to it. */
    public void updateTime(long time) {
        if (isLrcEmpty()) {
            return;
        }
        int linePosition = getLinePosition(time + timelineOffset);
        if (currentLine != linePosition) {
            currentLine = linePosition;
            if (isUserScroll || !isAutoAdjustPosition) {
                invalidateView();
                return;
            }
            ViewCompat.postOnAnimation(this, scrollRunnable);
        }
    }

    private int getLinePosition(long time) {
        int linePos = 0;
        for (int i = 0; i < lrcData.size(); i++) {
            if (time >= lrcData.get(i).getTime()) {
                linePos = i;
            } else {
                break;
            }
        }
        return linePos;
    }

    public void invalidateView() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private int getLrcWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private StaticLayout layoutFor(String text) {
        String key = text == null ? "" : text;
        StaticLayout layout = layouts.get(key);
        if (layout == null) {
            Layout.Alignment alignment = textAlign == Paint.Align.LEFT ? Layout.Alignment.ALIGN_NORMAL
                    : textAlign == Paint.Align.RIGHT ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
            textPaint.setTextSize(lrcTextSize);
            layout = StaticLayout.Builder.obtain(key, 0, key.length(), textPaint, getLrcWidth())
                    .setAlignment(alignment).build();
            layouts.put(key, layout);
        }
        return layout;
    }

    private float getTextHeight(int line) {
        return layoutFor(lrcData.get(line).getText()).getHeight();
    }

    private float getItemOffsetY(int line) {
        float y = 0;
        for (int i = 1; i <= line; i++) {
            y += (getTextHeight(i - 1) + getTextHeight(i)) / 2 + lineSpace;
        }
        return y;
    }

    private void scrollToPosition(int line) {
        if (isLrcEmpty()) return;
        if (scrollAnimator != null) scrollAnimator.cancel();
        scrollAnimator = ValueAnimator.ofFloat(offset, getItemOffsetY(line));
        scrollAnimator.setDuration(300);
        scrollAnimator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidateView();
        });
        scrollAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layouts.clear();
        if (!isLrcEmpty()) {
            offset = getItemOffsetY(currentLine);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        if (isLrcEmpty()) {
            textPaint.setColor(normalColor);
            StaticLayout layout = layoutFor(emptyContent);
            canvas.save();
            canvas.translate(getPaddingLeft(), centerY - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
            return;
        }
        float y = centerY;
        for (int i = 0; i < lrcData.size(); i++) {
            if (i > 0) {
                y += (getTextHeight(i - 1) + getTextHeight(i)) / 2 + lineSpace;
            }
            textPaint.setColor(i == currentLine ? currentPlayLineColor : normalColor);
            StaticLayout layout = layoutFor(lrcData.get(i).getText());
            float top = y - layout.getHeight() / 2f - offset;
            if (top > getHeight() || top + layout.getHeight() < 0) {
                continue;
            }
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLrcEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(scrollRunnable);
                if (scrollAnimator != null) scrollAnimator.cancel();
                lastMotionY = event.getY();
                isUserScroll = true;
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY() - lastMotionY;
                if (Math.abs(moveY) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    float maxOffset = getItemOffsetY(lrcData.size() - 1);
                    offset = Math.max(0, Math.min(maxOffset, offset - moveY));
                    lastMotionY = event.getY();
                    invalidateView();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isDragging) {
                    performClick();
                } else if (onPlayIndicatorLineListener != null) {
                    int line = getIndicatePosition();
                    Lrc lrc = lrcData.get(line);
                    onPlayIndicatorLineListener.onPlay(lrc.getTime(), lrc.getText());
                }
                isDragging = false;
                if (isAutoAdjustPosition) {
                    postDelayed(scrollRunnable, touchDelay);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** The line nearest the middle of the view. */
    public int getIndicatePosition() {
        int pos = 0;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < lrcData.size(); i++) {
            float abs = Math.abs(getItemOffsetY(i) - offset);
            if (abs < min) {
                min = abs;
                pos = i;
            }
        }
        return pos;
    }
}
