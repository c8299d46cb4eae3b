/*
 * Shows a drawable behind a dimmed mask with a clear crop frame in the middle, lets the user drag
 * the image under the frame, and renders the framed part to a bitmap. setDrawable records the
 * image and the frame size and clears laidOut. The first onDraw or getCropImage on a view with a
 * width then runs layoutImage, which fixes the frame and image rectangles. Touch moves only shift
 * the image rectangle, so the frame stays put and the crop takes whatever part of the image lies
 * behind it.
 */
package com.solrino.goodcar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪图片：图片铺满中间的裁剪框，可拖动；getCropImage 取出框内的部分。
 */
public class CropImageView extends View {

    private Drawable drawable;
    private int cropWidth;
    private int cropHeight;
    private final Rect frame = new Rect();
    private final Rect image = new Rect();
    private final Paint shade = new Paint();
    private float lastX;
    private float lastY;
    /**
     * False after setDrawable until layoutImage has placed the frame and the image for the current
     * view size.
     */
    private boolean laidOut;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
    }

    /**
     * The crop frame has the given size, scaled down to fit the view when it is larger.
     */
    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        laidOut = false;
        invalidate();
    }

    private void layoutImage() {
        int w = getWidth();
        int h = getHeight();
        // fit is at most 1, so the frame can only shrink. Math.max(1, ...) avoids dividing by a
        // zero crop size. Example: a 500x800 view and a 1000x500 crop give min(1, 0.5, 1.6) = 0.5,
        // a 500x250 frame.
        float fit = Math.min(1f, Math.min((float) w / Math.max(1, cropWidth), (float) h / Math.max(1, cropHeight)));
        int fw = (int) (cropWidth * fit);
        int fh = (int) (cropHeight * fit);
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        int iw = Math.max(1, drawable.getIntrinsicWidth());
        int ih = Math.max(1, drawable.getIntrinsicHeight());
        // The image covers the frame: scaled so that its smaller side fills it.
        float scale = Math.max((float) fw / iw, (float) fh / ih);
        // Rounding up keeps the scaled image from falling a pixel short of the frame. Example: a
        // 500x250 frame over a 1000x1000 image gives scale max(0.5, 0.25) = 0.5, a 500x500 image
        // reaching 125 pixels above and below the frame.
        int sw = (int) Math.ceil(iw * scale);
        int sh = (int) Math.ceil(ih * scale);
        // The image is centred on the frame; right and bottom are left plus sw and top plus sh, so
        // odd sizes keep their full width after the halving.
        image.set(frame.centerX() - sw / 2, frame.centerY() - sh / 2, frame.centerX() - sw / 2 + sw, frame.centerY() - sh / 2 + sh);
        laidOut = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int dx = (int) (event.getX() - lastX);
            int dy = (int) (event.getY() - lastY);
            // The frame stays inside the image.
            dx = Math.max(frame.right - image.right, Math.min(frame.left - image.left, dx));
            dy = Math.max(frame.bottom - image.bottom, Math.min(frame.top - image.top, dy));
            // Example: with the image from 0 to 500 and the frame from 100 to 400, dx is limited
            // to -100..100, so no image edge can move inside the frame.
            image.offset(dx, dy);
            invalidate();
        }
        // The last point is stored after every event, including the DOWN that starts a drag, so
        // the first MOVE measures from the touch start. When the first pointer lifts while another
        // stays down, the remaining pointer at index 1 is taken so the next move does not jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null || getWidth() == 0) {
            return;
        }
        if (!laidOut) {
            layoutImage();
        }
        drawable.setBounds(image);
        drawable.draw(canvas);
        // The four rectangles shade the strips above, below, left and right of the frame, leaving
        // the frame itself undimmed.
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
    }

    /**
     * The part of the picture inside the frame.
     */
    public Bitmap getCropImage() {
        if (drawable == null) {
            return null;
        }
        if (!laidOut) {
            // Without a width the frame cannot be placed, so null is returned until the view has
            // been laid out.
            if (getWidth() == 0) {
                return null;
            }
            layoutImage();
        }
        // The bitmap has the frame's size, and translating by the frame's top-left draws the image
        // exactly where it is on screen, so only the part inside the frame lands in the bitmap.
        // Math.max(1, ...) keeps both sides at least one pixel, and RGB_565 stores no alpha.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, frame.width()), Math.max(1, frame.height()), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-frame.left, -frame.top);
        drawable.setBounds(image);
        drawable.draw(canvas);
        return bitmap;
    }
}
