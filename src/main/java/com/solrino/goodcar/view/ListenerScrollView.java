/*
 * Forwards each change of scroll position to one listener after the ScrollView has handled it; the
 * listener receives the view itself and reads the offsets from it.
 */
package com.solrino.goodcar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll to its listener.
 */
public class ListenerScrollView extends ScrollView {

    public interface ScrollListener {
        void onScrollValue(ScrollView view);
    }

    private ScrollListener scrollListener;

    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call keeps ScrollView's own handling, and with no listener set the view
        // scrolls like a plain ScrollView.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollValue(this);
        }
    }
}
