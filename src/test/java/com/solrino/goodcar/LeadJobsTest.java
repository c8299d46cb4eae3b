/*
 * Walks the lead screens reached from home tiles: callers, their call records and follow-ups,
 * viewing records, and shop visits. Each path starts from a shared helper that sets a list answer
 * on the rule's Backend, logs in, opens the tile by label, and waits for the expected row count.
 * Tests then click rows or buttons, feed results back into activities through the shadow, and
 * assert on the form fields that Backend recorded for the last request to a path. Dialogs and the
 * time picker run on the main looper, so the helpers idle it around each click. A null last
 * request is used to prove that a step sent nothing.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static com.solrino.goodcar.App.back;
import static com.solrino.goodcar.App.click;
import static com.solrino.goodcar.App.row;
import static com.solrino.goodcar.App.rowText;
import static com.solrino.goodcar.App.rows;
import static com.solrino.goodcar.App.text;
import static com.solrino.goodcar.App.tile;
import static com.solrino.goodcar.App.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.solrino.goodcar.activity.ChoseCarActivity;
import com.solrino.goodcar.activity.ConsumeLookRecordDetailsActivity;
import com.solrino.goodcar.activity.ConsumeLookRecordListActivity;
import com.solrino.goodcar.activity.ConsumePhoneRecordActivity;
import com.solrino.stubs.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leads from home: 咨询电话, its call records and follow-ups, viewing records, 客户到访管理. */
@RunWith(RobolectricTestRunner.class)
public class LeadJobsTest {

    @Rule
    public final App app = new App();
    /**
     * Taken from the rule's instance so answers and recorded requests are the ones the app uses.
     */
    private final Backend backend = app.backend;

    /**
     * call_num 3 appears both in the row, as "王五  (3)", and on the record screen, as "来电3次".
     */
    private static final String CALLER = "{\"cdr_customer_number\":\"13900000001\",\"customer_name\":\"王五\","
            + "\"call_num\":3,\"status\":0,\"cdr_latest_time\":\"2024-03-01 10:00\",\"user_level_desc\":\"A级\"}";

    /**
     * Shared start for the caller tests: one caller is listed, and the list activity is returned
     * once its single row is present.
     */
    private Activity callers() {
        backend.answer("/seller/s_call/caller_list", "{\"code\":1,\"data\":{\"list\":[" + CALLER + "]}}");
        Activity list = tile(app.login(), "咨询电话");
        await(() -> rows(list, R.id.listView) == 1);
        return list;
    }

    /**
     * The first idle lets the picker dialog show, and the second applies the picked time after OK,
     * so the field holds a value before submit.
     */
    private static void pickTime() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the view tree depth first and returns the first ListView it meets, or null when
     * there is none; views that are not groups end the loop at once.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for the activity to start something, then requires that it is a direct call intent, so
     * the caller can check its tel: data.
     */
    private static Intent call(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    @Test
    public void newCallersAreListedAndACallIsRecordedFirst() {
        // Calling a new caller records the call first, so that request needs an answer.
        backend.answer("/seller/s_call/caller_option", "{\"code\":1,\"data\":\"\"}");
        Activity list = callers();

        assertEquals("新客户", text(list, R.id.rbNewPhone));
        assertEquals("老客户", text(list, R.id.rbOldPhone));
        // The new-caller tab asks with status -1; the returning tab asks with 1, as the next test
        // checks.
        assertEquals("-1", backend.last("/seller/s_call/caller_list").form.get("status"));
        assertEquals("王五  (3)", rowText(list, R.id.listView, 0, R.id.tvPhone));
        row(list, R.id.listView, 0).findViewById(R.id.llCallPhone).performClick();

        assertEquals("tel:13900000001", call(list).getDataString());
        Backend.Request option = backend.last("/seller/s_call/caller_option");
        assertEquals("13900000001", option.form.get("cdr_customer_number"));
        assertEquals("1", option.form.get("type"));
        // Once the call is recorded, the new-caller list shows no rows.
        assertEquals(0, rows(list, R.id.listView));
    }

    @Test
    public void returningCallersAreCalledAtOnce() {
        Activity list = callers();
        list.findViewById(R.id.rbOldPhone).performClick();
        await(() -> "1".equals(backend.last("/seller/s_call/caller_list").form.get("status")) && rows(list, R.id.listView) == 1);
        row(list, R.id.listView, 0).findViewById(R.id.llCallPhone).performClick();

        assertEquals("tel:13900000001", call(list).getDataString());
        // A returning caller is dialled straight away, and no call record request is made.
        assertNull(backend.last("/seller/s_call/caller_option"));
    }

    @Test
    public void callRecordOpensFromTheCallersRow() {
        Activity list = callers();
        row(list, R.id.listView, 0).findViewById(R.id.llPhoneRecord).performClick();
        Activity record = App.next(list);

        assertEquals(ConsumePhoneRecordActivity.class, record.getClass());
        assertEquals("王五", text(record, R.id.tvName));
        assertEquals("来电3次", text(record, R.id.tvCount));
        assertEquals("A级", text(record, R.id.tvStatus));
    }

    @Test
    public void followUpNeedsASeriesAndIsSent() {
        backend.answer("/seller/s_call/remark_edit", "{\"code\":1,\"data\":\"\"}");
        Activity list = callers();
        row(list, R.id.listView, 0).findViewById(R.id.llPhoneRecord).performClick();
        // Opens the record screen, then clicks its add button and returns the activity that button
        // started.
        Activity add = click(App.next(list), R.id.btnAddRecord);
        assertEquals(ConsumeLookRecordDetailsActivity.class, add.getClass());
        add.findViewById(R.id.btnSubmit).performClick();
        // Submitting with no series shows this toast and sends no request.
        assertEquals("请选择车系", toast());
        assertNull(backend.last("/seller/s_call/remark_edit"));

        add.findViewById(R.id.rlAddCars).performClick();
        Intent picker = shadowOf(add).getNextStartedActivity();
        // Hands back the picker's result with series id 66, which is then sent as need_car_series.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("seriesid", "66")
                .putExtra("brandname", "大众").putExtra("seriesname", "帕萨特"));
        add.findViewById(R.id.rlNextComeTime).performClick();
        pickTime();
        ((EditText) add.findViewById(R.id.etRemarkContent)).setText("周末来看车");
        add.findViewById(R.id.btnSubmit).performClick();
        await(add::isFinishing);

        Backend.Request sent = backend.last("/seller/s_call/remark_edit");
        assertEquals("13900000001", sent.form.get("customer_number"));
        assertEquals("王五", sent.form.get("customer_name"));
        assertEquals("66", sent.form.get("need_car_series"));
        assertEquals("周末来看车", sent.form.get("remark_content"));
        // The time is whatever the picker set on screen, so the sent value is compared with the
        // shown text rather than a fixed string.
        assertEquals(App.text(add, R.id.tvNextComeTime), sent.form.get("next_to_shop_time"));
        assertEquals("操作成功！", toast());
    }

    @Test
    public void viewingRecordsSwitchToLastWeekAndCall() {
        backend.answer("/seller/s_call/remark_list", "{\"code\":1,\"data\":{\"list\":[{\"date_tip\":\"03-01 周五\","
                + "\"list\":[{\"customer_name\":\"赵六\",\"customer_number\":\"13700000002\",\"need_car_series\":\"帕萨特\","
                + "\"next_to_shop_time\":\"2024-03-01\"}]}]}}");
        Activity records = click(callers(), R.id.btn_right);
        assertEquals(ConsumeLookRecordListActivity.class, records.getClass());
        await(() -> rows(records, R.id.listView) == 1);
        // The records screen asks with type 2 at first, and with type 1 once last week is picked.
        assertEquals("2", backend.last("/seller/s_call/remark_list").form.get("type"));

        records.findViewById(R.id.rbLastWeek).performClick();
        // Two rows for one record: row 0 is the date header and row 1 is the person.
        await(() -> rows(records, R.id.listView) == 2);
        assertEquals("1", backend.last("/seller/s_call/remark_list").form.get("type"));
        assertEquals("03-01 周五", rowText(records, R.id.listView, 0, R.id.tvDate));
        assertEquals("赵六", rowText(records, R.id.listView, 1, R.id.tvName));
        // After row 1 is reached through App.row, a confirm dialog is expected; confirming it
        // places the call to the record's number.
        row(records, R.id.listView, 1);
        ShadowDialog.getLatestDialog().findViewById(com.lidroid.xutils.R.id.alertdialog_confirm).performClick();

        assertEquals("tel:13700000002", call(records).getDataString());
    }

    /**
     * Two visit sources and one day group with one visitor whose comefrom is "2" and carid is
     * "c1"; the list then shows a header row and a visitor row.
     */
    private static final String VISITS = "{\"code\":1,\"data\":{\"comefrom_info\":[{\"id\":\"1\",\"name\":\"网络\"},"
            + "{\"id\":\"2\",\"name\":\"路过\"}],\"list\":[{\"date_tip\":\"今天\",\"is_today\":1,\"list\":[{"
            + "\"visitorid\":\"v9\",\"username\":\"钱七\",\"mobile\":\"13600000003\",\"gender\":\"1\","
            + "\"comefrom\":\"2\",\"comefrom_desc\":\"路过\",\"carid\":\"c1\",\"carname\":\"大众帕萨特\","
            + "\"seecartime\":\"2024-03-01 10:00:00\",\"seecartime_desc\":\"10:00\",\"remark\":\"\"}]}]}}";

    /**
     * Opens 客户到访管理 and waits for both rows, the day header and the visitor.
     */
    private Activity visits() {
        backend.answer("/seller/s_visitor/visitor_list", VISITS);
        Activity list = tile(app.login(), "客户到访管理");
        await(() -> rows(list, R.id.listView) == 2);
        return list;
    }

    /**
     * Row 1 is the visitor, since row 0 is the day header; the activity it starts is the edit
     * screen.
     */
    private static Activity visit(Activity list) {
        row(list, R.id.listView, 1);
        return App.next(list);
    }

    @Test
    public void visitsAreListedAndOneIsEdited() {
        backend.answer("/seller/s_visitor/visitor_edit", "{\"code\":1,\"message\":\"修改成功\",\"data\":\"\"}");
        Activity list = visits();
        assertEquals("今天", rowText(list, R.id.listView, 0, R.id.tvDay));
        assertEquals("钱七：13600000003", rowText(list, R.id.listView, 1, R.id.tvName));
        Activity edit = visit(list);
        assertEquals("修改到访记录", text(edit, R.id.tv_title));
        // One car id, "c1", is shown as "1辆".
        assertEquals("1辆", text(edit, R.id.tvCar));
        ((EditText) edit.findViewById(R.id.etDesc)).setText("想要白色");
        edit.findViewById(R.id.btNext).performClick();
        await(edit::isFinishing);

        Backend.Request sent = backend.last("/seller/s_visitor/visitor_edit");
        assertEquals("v9", sent.form.get("visitorid"));
        assertEquals("钱七", sent.form.get("username"));
        assertEquals("想要白色", sent.form.get("remark"));
        // The source is not touched in this edit, so the visitor's comefrom "2" is sent back
        // unchanged.
        assertEquals("2", sent.form.get("comefrom"));
        assertEquals("修改成功", toast());
    }

    @Test
    public void addingAVisitNeedsANameAndIsSent() {
        backend.answer("/seller/s_visitor/visitor_edit", "{\"code\":1,\"message\":\"添加成功\",\"data\":\"\"}");
        Activity add = click(visits(), R.id.tvCommit);
        assertEquals("新增到访记录", text(add, R.id.tv_title));
        add.findViewById(R.id.btNext).performClick();
        assertEquals("请填写姓名", toast());
        assertNull(backend.last("/seller/s_visitor/visitor_edit"));

        ((EditText) add.findViewById(R.id.etDealer)).setText("孙八");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13500000004");
        ((RadioGroup) add.findViewById(R.id.rgSex)).getChildAt(0).performClick();
        add.findViewById(R.id.tvSource).performClick();
        // The source choices appear in a window, not in the activity, so the latest window's root
        // is searched for its list; item 0 has id "1", which is sent as comefrom.
        ListView sources = list(App.lastWindow());
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
        add.findViewById(R.id.tvCar).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", "c2,"));
        add.findViewById(R.id.tvTime).performClick();
        pickTime();
        add.findViewById(R.id.btNext).performClick();
        await(add::isFinishing);

        Backend.Request sent = backend.last("/seller/s_visitor/visitor_edit");
        assertEquals("孙八", sent.form.get("username"));
        assertEquals("13500000004", sent.form.get("mobile"));
        // The first option of rgSex is sent as gender "1".
        assertEquals("1", sent.form.get("gender"));
        assertEquals("1", sent.form.get("comefrom"));
        assertEquals("c2,", sent.form.get("carid"));
        assertEquals("添加成功", toast());
    }

    @Test
    public void carChoiceReturnsTheCheckedCars() {
        backend.answer("/seller/s_visitor/on_sale_car_list", "{\"code\":1,\"data\":{\"list\":["
                + "{\"carid\":\"c1\",\"carname\":\"大众帕萨特\",\"checked\":1},{\"carid\":\"c2\",\"carname\":\"本田雅阁\",\"checked\":0}]}}");
        Activity edit = visit(visits());
        Activity cars = click(edit, R.id.tvCar);
        assertEquals(ChoseCarActivity.class, cars.getClass());
        await(() -> rows(cars, R.id.listView) == 2);
        // The car list request carries the visit's current carid "c1", which the answer shows as
        // checked.
        assertEquals("c1", backend.last("/seller/s_visitor/on_sale_car_list").form.get("carid"));
        assertEquals("本田雅阁", rowText(cars, R.id.listView, 1, R.id.tvCarName));
        // Toggles row 1, the unchecked 本田雅阁; with c1 already checked, confirming returns two cars
        // and the edit screen shows "2辆".
        row(cars, R.id.listView, 1);
        cars.findViewById(R.id.confirm).performClick();
        // Delivers the car screen's result back to the edit screen that started it.
        back(edit, cars);

        assertEquals("2辆", text(edit, R.id.tvCar));
    }
}
