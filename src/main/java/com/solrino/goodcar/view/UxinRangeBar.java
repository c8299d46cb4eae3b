/*
 * Draws a horizontal track of evenly spaced ticks with two round thumbs, and lets a touch drag the
 * nearer thumb to the nearest tick. tickX maps an index to a pixel and nearestTick maps a pixel
 * back, both using the same radius-based inset at each end. Drags keep leftIndex at or below
 * rightIndex. The listener is told only when a touch ends, and reads the indices through the
 * getters.
 */
package com.solrino.goodcar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区间选择条：刻度上的两个滑块，松手时回调。The ticks run from 0 to the largest right index
 * given to setThumbIndices (the screen starts with both ends, "不限").
 */
public class UxinRangeBar extends View {

    public interface OnUxinRangeBarActionUpListener {
        void onActionUpListener(UxinRangeBar rangeBar);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnUxinRangeBarActionUpListener listener;
    /**
     * Starts at 2 and setThumbIndices only raises it, so the divisions by tickCount - 1 in tickX
     * and nearestTick never divide by zero.
     */
    private int tickCount = 2;
    private int leftIndex;
    private int rightIndex = 1;
    /** The thumb being dragged: 0 none, 1 left, 2 right. */
    private int dragging;

    public UxinRangeBar(Context context) {
        super(context);
    }

    public UxinRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnUxinRangeBarActionUpListener(OnUxinRangeBarActionUpListener listener) {
        this.listener = listener;
    }

    /**
     * Grows tickCount to right + 1 when needed but never shrinks it. Example: (2, 8) on a fresh
     * bar gives 9 ticks, left 2 and right 8, and a left above right is lowered to right.
     */
    public void setThumbIndices(int left, int right) {
        if (right + 1 > tickCount) {
            tickCount = right + 1;
        }
        leftIndex = Math.max(0, Math.min(left, right));
        rightIndex = Math.min(tickCount - 1, right);
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    private float radius() {
        // The thumb radius is a quarter of the height and at least one pixel; it also insets both
        // ends of the track so the end thumbs stay inside the view.
        return Math.max(1, getHeight() / 4f);
    }

    private float tickX(int index) {
        float r = radius();
        // Example: width 400, height 40 and 5 ticks give r 10 and ticks at 10, 105, 200, 295 and
        // 390.
        return r + (getWidth() - 2 * r) * index / (tickCount - 1);
    }

    private int nearestTick(float x) {
        float r = radius();
        float step = (getWidth() - 2 * r) / (tickCount - 1);
        // Rounds to the closest tick, and a track with no width (step 0 or less) maps to tick 0.
        // The clamp catches touches past either end. Example with the numbers above: x 160 gives
        // round(150 / 95) = 2.
        int index = step <= 0 ? 0 : Math.round((x - r) / step);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int tick = nearestTick(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch is chosen, and a tie, including both thumbs on one
                // tick, picks the left one. Disallowing intercept keeps a scrolling parent from
                // taking over the drag.
                dragging = Math.abs(event.getX() - tickX(leftIndex)) <= Math.abs(event.getX() - tickX(rightIndex)) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb moves to the touched tick
            case MotionEvent.ACTION_MOVE:
                // The dragged thumb stops at the other one, so the two may meet but not cross.
                if (dragging == 1) {
                    leftIndex = Math.min(tick, rightIndex);
                } else if (dragging == 2) {
                    rightIndex = Math.max(tick, leftIndex);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel end the drag and notify the listener, even when the indices
                // did not change.
                dragging = 0;
                invalidate();
                if (listener != null) {
                    listener.onActionUpListener(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float r = radius();
        paint.setStrokeWidth(r / 3);
        paint.setColor(Color.LTGRAY);
        // The grey line covers the whole track, and the coloured segment and thumbs are drawn over
        // it between the two chosen ticks.
        canvas.drawLine(tickX(0), cy, tickX(tickCount - 1), cy, paint);
        paint.setColor(0xFFFF5A37);
        canvas.drawLine(tickX(leftIndex), cy, tickX(rightIndex), cy, paint);
        canvas.drawCircle(tickX(leftIndex), cy, r, paint);
        canvas.drawCircle(tickX(rightIndex), cy, r, paint);
    }
}
