/*
 * Exercises the valuation history screen against a real xUtils database. The @Before seeds two
 * rows, and each test then builds the activity so that it loads them when set up. The tests check
 * how a row renders and the intent a row click starts, that a right-to-left swipe removes the
 * first row from both adapter and database, and the clear button's confirm dialog. Cancel keeps
 * the rows, confirm empties them, and a later clear shows a toast instead.
 */
package com.solrino.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.solrino.bean.DBEvaluateHistoryBean;
import com.solrino.bean.EvaluateBean;
import com.solrino.bean.EvaluateHistoryBean;
import com.solrino.view.SlideCutListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import uxin.evaluate.R;

/** History of valuations: list, open, swipe to delete, clear after confirming. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateHistoryActivityTest {

    /**
     * Opened with the application context; the assertions on it rely on the activity reading and
     * writing this same default database.
     */
    private DbUtils db;

    @Before
    public void saveTwo() {
        // Seeding runs before any activity is built, so the rows already exist when the screen
        // loads its list.
        db = DbUtils.create(RuntimeEnvironment.getApplication());
        db.save(row("1001", "宝马", "18.5"));
        db.save(row("1002", "奥迪", "22.0"));
    }

    /**
     * The id serves as the key and as the third constructor argument, and series and model are
     * fixed, so the two rows differ by id, brand and price only. For row("1001", "宝马", "18.5"),
     * "18.5" becomes both the history price and the collect price.
     */
    private static DBEvaluateHistoryBean row(String id, String brand, String price) {
        EvaluateBean eb = new EvaluateBean();
        eb.setCollect_price(price);
        eb.setEvaluate_count(3);
        EvaluateHistoryBean h = new EvaluateHistoryBean();
        h.setId(id);
        h.setBrandname(brand);
        h.setSeriename("3系");
        h.setModelname("2015款 320i");
        h.setCityname("北京");
        h.setPrice(price);
        h.setMileage("30000");
        h.setPlatetime("2015年06月");
        h.setRegist_date("2015-06");
        h.setEvaluate(eb);
        // The payload is the Gson JSON of the whole history bean, so the activity must read the
        // field names Gson writes for it.
        return new DBEvaluateHistoryBean(id, new Gson().toJson(h), id, "1");
    }

    @Test
    public void listsSavedValuationsAndOpensOne() {
        // setup() runs the create, start and resume steps, so the list is filled before the
        // assertions.
        EvaluateHistoryActivity activity = Robolectric.buildActivity(EvaluateHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.slideCutListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noData).getVisibility());
        View first = list.getAdapter().getView(0, null, list);
        // The whole name joins brand, series and model with no separator, while the title extra
        // below joins them with spaces.
        assertEquals("宝马3系2015款 320i", ((TextView) first.findViewById(R.id.tvCarWholeName)).getText().toString());
        assertEquals("18.5万元", ((TextView) first.findViewById(R.id.tvPrice)).getText().toString());

        // The click goes through the list's item listener; the shadow records the started intent
        // instead of launching it.
        list.performItemClick(first, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("宝马 3系 2015款 320i", open.getStringExtra("title"));
        assertEquals("18.5", ((EvaluateBean) open.getSerializableExtra("evaluate")).getCollect_price());
        assertEquals("2015-06", open.getStringExtra("register_date"));
    }

    @Test
    public void swipingARowDeletesIt() {
        EvaluateHistoryActivity activity = Robolectric.buildActivity(EvaluateHistoryActivity.class).setup().get();
        SlideCutListView list = activity.findViewById(R.id.slideCutListView);
        // Touches the first visible child, which the later lookup of id 1001 expects to be the
        // first saved row.
        View row = list.getChildAt(0);
        int y = row.getTop() + row.getHeight() / 2;
        // The gesture starts 5px from the right edge and ends at x=5. With a width of 480, for
        // example, down is at 475, move at 237 and up at 5. All three events share downTime t, so
        // they form one gesture.
        int from = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, from / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, y, 0));
        // Idling for a second lets the callbacks the swipe posts run before the counts are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, list.getAdapter().getCount());
        assertNull(db.findById(DBEvaluateHistoryBean.class, "1001"));
        assertEquals(1, db.findAll(DBEvaluateHistoryBean.class).size());
    }

    @Test
    public void clearsAllOnlyAfterConfirming() {
        EvaluateHistoryActivity activity = Robolectric.buildActivity(EvaluateHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.slideCutListView);
        activity.findViewById(R.id.btn_right).performClick();
        // Cancel must leave both seeded rows in the database.
        ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_cancel).performClick();
        assertEquals(2, db.findAll(DBEvaluateHistoryBean.class).size());

        activity.findViewById(R.id.btn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_confirm).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, db.findAll(DBEvaluateHistoryBean.class).size());

        // With no rows left, the clear button shows a toast rather than the dialog.
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("亲，您没有估价历史记录哦~", ShadowToast.getTextOfLatestToast());
    }
}
