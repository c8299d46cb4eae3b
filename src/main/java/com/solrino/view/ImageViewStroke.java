/*
 * Draws the image as usual, then strokes a rectangle around the drawable's bounds. The rectangle
 * goes through the same padding offset and image matrix the ImageView uses, so the border follows
 * the scaled image rather than the view edges. The stroke defaults to 1dp in a gray color
 * resource, and setWidth replaces both width and color.
 */
package com.solrino.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lidroid.xutils.R;
import com.solrino.utils.DisplayUtils;

/**
 * 图片四周加一层框
 */
public class ImageViewStroke extends ImageView {
    private final Paint paint = new Paint();
    private int width;
    private int color_2;

    public ImageViewStroke(Context context) {
        super(context);
        setStroke(context);
    }

    public ImageViewStroke(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStroke(context);
    }

    public ImageViewStroke(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStroke(context);
    }

    /**
     * width is in pixels. Because the rectangle is drawn after the image matrix is applied, the
     * visible stroke scales with the image. Nothing here requests a redraw.
     */
    public void setWidth(int width, int color) {
        this.width = width;
        this.color_2 = color;
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    /**
     * Runs from every constructor, so the paint always has a width, color and stroke style before
     * the first draw.
     */
    private void setStroke(Context context) {
        width = DisplayUtils.dip2px(getContext(), 1);
        color_2 = this.getResources().getColor(R.color.gray_b7b7b7);
        paint.setAntiAlias(true);
        paint.setColor(color_2);// 2.设置画笔颜色
        paint.setStrokeWidth(width);
        paint.setStyle(Paint.Style.STROKE);// 1.设置画笔样式为描边
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Rect outRect;// 图片外框
        // The bounds are in the drawable's own coordinates; the translation and matrix below map
        // them into view space.
        outRect = drawable.getBounds();
        Matrix matrix = getImageMatrix();
        // Restoring to saveCount drops the padding translation and matrix, so they do not affect
        // later drawing.
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (matrix != null) {
            canvas.concat(matrix);
        }
        canvas.drawRect(outRect, paint);
        canvas.restoreToCount(saveCount);
    }
}
