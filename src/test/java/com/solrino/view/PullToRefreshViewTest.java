/*
 * Inflates the app's list layout in a bare activity, counts header-refresh callbacks and feeds the
 * view a synthetic drag. A pull starts a refresh and shows the refreshing label.
 * onHeaderRefreshComplete resets the label, and a pull after it refreshes again. After
 * setFreshable(0), a pull gives no callback.
 */
package com.solrino.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lidroid.xutils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list screens' pull-down refresh, in the app's own list layout.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

    /**
     * Counts the header refresh callbacks this test instance sees. JUnit builds a new instance for
     * each test, so each test starts at 0.
     */
    private int refreshes;

    private PullToRefreshView screen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(com.solrino.goodcar.R.layout.activity_listview_refresh);
        // Runs what inflation posted before the view is looked up and touched.
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshView view = (PullToRefreshView) activity.findViewById(com.solrino.goodcar.R.id.refreshView);
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView v) {
                refreshes++;
            }
        });
        return view;
    }

    private static void pullDown(PullToRefreshView view) {
        long t = SystemClock.uptimeMillis();
        // A down at y 50, then moves to 80, 300 and 500 spaced 20 ms apart, then an up at 500 that
        // comes 100 ms after the down. Together they make a 450 pixel pull straight down at x 100.
        float[] ys = {50, 80, 300, 500};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    100, ys[i], 0);
            view.dispatchTouchEvent(e);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    private static String label(PullToRefreshView view) {
        return ((TextView) view.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    @Test
    public void pullingDownRefreshesUntilComplete() {
        PullToRefreshView view = screen();
        pullDown(view);
        assertEquals(1, refreshes);
        assertEquals("正在刷新…", label(view));

        view.onHeaderRefreshComplete();
        assertEquals("下拉刷新", label(view));
        // A second pull after completion raises the count to 2.
        pullDown(view);
        assertEquals(2, refreshes);
    }

    @Test
    public void notFreshableDoesNotRefresh() {
        PullToRefreshView view = screen();
        view.setFreshable(0);
        pullDown(view);
        assertEquals(0, refreshes);
    }
}
