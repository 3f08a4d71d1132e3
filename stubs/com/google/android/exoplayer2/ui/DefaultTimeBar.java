// Stand-in for ExoPlayer (not served here): DefaultTimeBar as a plain View that draws the played, buffered and
// unplayed parts of a bar with a scrubber, and reports touch and D-pad scrubbing to its OnScrubListeners.
// Its look is set with the setters (no XML attributes in this stand-in).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.C;
import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultTimeBar extends View implements TimeBar {
    public static final int DEFAULT_BAR_HEIGHT_DP = 4;
    public static final int DEFAULT_TOUCH_TARGET_HEIGHT_DP = 26;
    public static final int DEFAULT_SCRUBBER_ENABLED_SIZE_DP = 12;
    public static final int DEFAULT_PLAYED_COLOR = 0xFFFFFFFF;
    public static final int DEFAULT_UNPLAYED_COLOR = 0x33FFFFFF;
    public static final int DEFAULT_BUFFERED_COLOR = 0xCCFFFFFF;
    private static final int DEFAULT_INCREMENT_COUNT = 20;

    private final Rect seekBounds = new Rect();
    private final Rect progressBar = new Rect();
    private final Paint playedPaint = new Paint();
    private final Paint bufferedPaint = new Paint();
    private final Paint unplayedPaint = new Paint();
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    private final int barHeight;
    private final int touchTargetHeight;
    private final int scrubberSize;

    private long duration = C.TIME_UNSET;
    private long position;
    private long bufferedPosition;
    private long keyTimeIncrement = C.TIME_UNSET;
    private int keyCountIncrement = DEFAULT_INCREMENT_COUNT;
    private boolean scrubbing;
    private long scrubPosition;
    private boolean scrubberHidden;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dp(DEFAULT_BAR_HEIGHT_DP);
        touchTargetHeight = dp(DEFAULT_TOUCH_TARGET_HEIGHT_DP);
        scrubberSize = dp(DEFAULT_SCRUBBER_ENABLED_SIZE_DP);
        playedPaint.setColor(DEFAULT_PLAYED_COLOR);
        scrubberPaint.setColor(DEFAULT_PLAYED_COLOR);
        bufferedPaint.setColor(DEFAULT_BUFFERED_COLOR);
        unplayedPaint.setColor(DEFAULT_UNPLAYED_COLOR);
        setFocusable(true);
    }

    public void setPlayedColor(int playedColor) {
        playedPaint.setColor(playedColor);
        invalidate();
    }

    public void setScrubberColor(int scrubberColor) {
        scrubberPaint.setColor(scrubberColor);
        invalidate();
    }

    public void setBufferedColor(int bufferedColor) {
        bufferedPaint.setColor(bufferedColor);
        invalidate();
    }

    public void setUnplayedColor(int unplayedColor) {
        unplayedPaint.setColor(unplayedColor);
        invalidate();
    }

    public void showScrubber() {
        scrubberHidden = false;
        invalidate();
    }

    public void hideScrubber() {
        scrubberHidden = true;
        invalidate();
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setKeyTimeIncrement(long time) {
        keyCountIncrement = C.INDEX_UNSET;
        keyTimeIncrement = time;
    }

    @Override
    public void setKeyCountIncrement(int count) {
        keyCountIncrement = count;
        keyTimeIncrement = C.TIME_UNSET;
    }

    @Override
    public void setPosition(long position) {
        this.position = position;
        setContentDescription(String.valueOf(position));
        invalidate();
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        if (scrubbing && duration == C.TIME_UNSET) {
            stopScrubbing(true);
        }
        invalidate();
    }

    @Override
    public long getPreferredUpdateDelay() {
        int width = Math.max(1, progressBar.width());
        return duration == 0 || duration == C.TIME_UNSET ? Long.MAX_VALUE : duration / width;
    }

    @Override
    public void setAdGroupTimesMs(@Nullable long[] adGroupTimesMs, @Nullable boolean[] playedAdGroups, int adGroupCount) {
        // The app's media carries no ads.
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (scrubbing && !enabled) {
            stopScrubbing(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = heightMode == MeasureSpec.UNSPECIFIED ? touchTargetHeight
                : heightMode == MeasureSpec.EXACTLY ? heightSize : Math.min(touchTargetHeight, heightSize);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int barY = (height - touchTargetHeight) / 2;
        int padding = scrubberSize / 2;
        seekBounds.set(getPaddingLeft(), barY, width - getPaddingRight(), barY + touchTargetHeight);
        progressBar.set(seekBounds.left + padding, barY + (touchTargetHeight - barHeight) / 2,
                seekBounds.right - padding, barY + (touchTargetHeight + barHeight) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = progressBar.top;
        int bottom = progressBar.bottom;
        if (duration <= 0 || duration == C.TIME_UNSET) {
            canvas.drawRect(progressBar.left, top, progressBar.right, bottom, unplayedPaint);
            return;
        }
        int playedX = xOf(scrubbing ? scrubPosition : position);
        int bufferedX = Math.max(playedX, xOf(bufferedPosition));
        canvas.drawRect(bufferedX, top, progressBar.right, bottom, unplayedPaint);
        canvas.drawRect(playedX, top, bufferedX, bottom, bufferedPaint);
        canvas.drawRect(progressBar.left, top, playedX, bottom, playedPaint);
        if (!scrubberHidden && isEnabled()) {
            canvas.drawCircle(playedX, progressBar.centerY(), scrubberSize / 2f, scrubberPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0 || duration == C.TIME_UNSET) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (seekBounds.contains(x, y)) {
                    startScrubbing(positionOfX(x));
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    updateScrubbing(positionOfX(x));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    stopScrubbing(event.getAction() == MotionEvent.ACTION_CANCEL);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled() && duration > 0) {
            long increment = keyTimeIncrement != C.TIME_UNSET ? keyTimeIncrement
                    : duration / Math.max(1, keyCountIncrement);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    long delta = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -increment : increment;
                    if (!scrubbing) startScrubbing(position);
                    updateScrubbing(Math.max(0, Math.min(duration, scrubPosition + delta)));
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (scrubbing) {
                        stopScrubbing(false);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void startScrubbing(long scrubPosition) {
        this.scrubPosition = scrubPosition;
        scrubbing = true;
        setPressed(true);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        for (OnScrubListener listener : listeners) {
            listener.onScrubStart(this, scrubPosition);
        }
        invalidate();
    }

    private void updateScrubbing(long scrubPosition) {
        if (this.scrubPosition == scrubPosition) return;
        this.scrubPosition = scrubPosition;
        for (OnScrubListener listener : listeners) {
            listener.onScrubMove(this, scrubPosition);
        }
        invalidate();
    }

    private void stopScrubbing(boolean canceled) {
        scrubbing = false;
        setPressed(false);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
        for (OnScrubListener listener : listeners) {
            listener.onScrubStop(this, scrubPosition, canceled);
        }
        invalidate();
    }

    private long positionOfX(int x) {
        int width = progressBar.width();
        if (width <= 0) return 0;
        int clamped = Math.max(progressBar.left, Math.min(progressBar.right, x));
        return (clamped - progressBar.left) * duration / width;
    }

    private int xOf(long time) {
        if (duration <= 0) return progressBar.left;
        long clamped = Math.max(0, Math.min(duration, time));
        return progressBar.left + (int) (progressBar.width() * clamped / duration);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
