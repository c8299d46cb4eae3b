package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Baidu map's view, usable from a layout: a plain pale area with the centre's
 * coordinates and the text labels of its BaiduMap written on it.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8F0E0);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(28);
        if (map.getMapStatus() != null && map.getMapStatus().target != null) {
            canvas.drawText(map.getMapStatus().target.toString(), x, getHeight() - 40, paint);
        }
        // Every marker and label is drawn at the view's centre, whatever its position, and labels
        // ignore rotation and background colour; the real map places each one at its coordinates.
        for (OverlayOptions overlay : map.getOverlays()) {
            if (overlay instanceof MarkerOptions) {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 12, paint);
            } else if (overlay instanceof TextOptions) {
                TextOptions text = (TextOptions) overlay;
                paint.setColor(text.fontColor);
                paint.setTextSize(text.fontSize);
                canvas.drawText(String.valueOf(text.text), x, y - 30, paint);
            }
        }
    }
}
