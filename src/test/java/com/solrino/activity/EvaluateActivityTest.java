/*
 * Checks EvaluateActivity against the backend. start answers the config, brand, series and city
 * endpoints, opens the screen with Beijing as the city and waits for the condition row to fill.
 * follow starts the screen a picker asked for, back returns its result, and started finds the
 * result screen among the started intents. The main test picks model, city, month, condition and
 * mileage. It then checks the form sent, the result screen's text and the single saved history
 * row. The other tests cover a failed config answer, empty fields and an answer with no valuation.
 */
package com.solrino.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solrino.bean.DBEvaluateHistoryBean;
import com.solrino.stubs.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import uxin.evaluate.R;

/** Valuation: model, city, month, mileage and condition → the result screen, saved to the history. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    private Backend backend;
    private EvaluateActivity activity;

    @Before
    public void start() throws Exception {
        backend = new Backend().start();
        backend.pointAppAt(RuntimeEnvironment.getApplication());
        backend.answer("/evaluate/config", "{\"code\":1,\"data\":{\"list\":["
                + "{\"type\":\"1\",\"describe\":\"车况优秀\"},{\"type\":\"2\",\"describe\":\"车况良好\"},{\"type\":\"3\",\"describe\":\"车况一般\"}]}}");
        backend.answer("/evaluate/brand_view", "{\"code\":2,\"version\":\"1\",\"data\":{"
                + "\"B\":[{\"brandid\":\"7\",\"brandname\":\"宝马\",\"brandename\":\"B\"}]}}");
        backend.answer("/evaluate/serie_view", "{\"code\":2,\"data\":{\"serie\":[{\"makename\":\"华晨宝马\",\"serielist\":["
                + "{\"serieid\":\"70\",\"seriename\":\"3系\",\"counter\":\"12\",\"model\":[{\"year\":\"2015款\",\"modellist\":["
                + "{\"modelid\":\"700\",\"modelname\":\"2015款 320i 时尚型\"}]}]}]}]}}");
        backend.answer("/evaluate/city_view", "{\"code\":2,\"data\":{\"S\":[{\"cityid\":\"21\",\"cityname\":\"上海\",\"py\":\"S\"}]}}");
        activity = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent().putExtra("cityid", "1").putExtra("cityname", "北京")).setup().get();
        final TextView config = activity.findViewById(R.id.tvConfig);
        // Text in the condition row shows the config answer has been handled.
        Screens.until(() -> config.getText().length() > 0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Starts the screen that the activity asked for, with the intent it sent. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes only the next intent started for a result and checks its target before building
        // that screen.
        Intent next = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands what a finished picker set as its result back to the screen that started it. */
    private static void back(Activity from, Activity picker) {
        // receiveResult finds the request by the intent that started the picker, so the picker's
        // own getIntent is passed.
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The last screen of the given type that the activity started, or null. */
    private static Intent started(Activity from, Class<?> type) {
        Intent found = null;
        // Drains every started intent, keeping the last that targets the given class; the others
        // are used up.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    private void pickModel() throws Exception {
        activity.findViewById(R.id.rlVehicleSerie).performClick();
        final BrandFilterActivity brands = follow(activity, BrandFilterActivity.class);
        final ListView lvBrand = brands.findViewById(R.id.lvBrand);
        // Two rows: header B and its one brand; row 1 is that brand.
        Screens.until(() -> lvBrand.getAdapter().getCount() == 2);
        lvBrand.performItemClick(null, 1, 1);
        final ListView lvSerie = brands.findViewById(R.id.lvSerie);
        // Two rows: the maker header and the one series; row 1 is that series.
        Screens.until(() -> lvSerie.getAdapter().getCount() == 2);
        lvSerie.performItemClick(null, 1, 1);
        CarModelActivity models = follow(brands, CarModelActivity.class);
        ListView lvModel = models.findViewById(R.id.lv_carmodel);
        lvModel.performItemClick(null, 1, 1);
        assertTrue(models.isFinishing());
        // Results flow back one step at a time: models to the brand picker, which then finishes
        // and hands its result to the activity.
        back(brands, models);
        assertTrue(brands.isFinishing());
        back(activity, brands);
    }

    @Test
    public void valuesTheCarShowsTheResultAndSavesIt() throws Exception {
        backend.answer("/evaluate/evaluate", "{\"code\":2,\"data\":{\"suggest_price\":\"15.2\",\"collect_price\":\"13.8\","
                + "\"retail_price\":\"27.9\",\"serieimg\":\"\",\"evaluate_count\":42,\"chart_values\":["
                + "{\"v_x\":\"1年\",\"v_y\":20.1,\"v_y_s\":19},{\"v_x\":\"2年\",\"v_y\":17.3,\"v_y_s\":16}],"
                + "\"shortage_chart\":[{\"v_x\":\"1月\",\"v_y\":3},{\"v_x\":\"2月\",\"v_y\":5}]}}");
        pickModel();
        assertEquals("宝马 3系 2015款 320i 时尚型", ((TextView) activity.findViewById(R.id.tvSerie)).getText().toString());
        assertEquals("2015-06", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());

        activity.findViewById(R.id.rlCity).performClick();
        final ChooseCityActivity cities = follow(activity, ChooseCityActivity.class);
        final ListView lvCity = cities.findViewById(R.id.lvCityList);
        Screens.until(() -> lvCity.getAdapter() != null && lvCity.getAdapter().getCount() > 3);
        // Row 3 is Shanghai, cityid 21, as the following checks and the sent form confirm.
        lvCity.performItemClick(null, 3, 3);
        back(activity, cities);
        assertEquals("上海", ((TextView) activity.findViewById(R.id.tvCity)).getText().toString());

        activity.findViewById(R.id.rlPlateTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(com.lidroid.xutils.R.id.datePicker)).updateDate(2016, 2, 1);
        picker.findViewById(com.lidroid.xutils.R.id.okButton).performClick();
        assertEquals("2016-03", ((TextView) activity.findViewById(R.id.tvTime)).getText().toString());

        activity.findViewById(R.id.tvConfig).performClick();
        PopupWindow conditions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) ((ViewGroup) conditions.getContentView()).getChildAt(0)).performItemClick(null, 2, 2);
        assertEquals("车况一般", ((TextView) activity.findViewById(R.id.tvConfig)).getText().toString());

        ((EditText) activity.findViewById(R.id.etMileage)).setText("30000");
        activity.findViewById(R.id.btnQuery).performClick();
        final Intent[] result = new Intent[1];
        // Each check drains the started intents until the result screen's intent shows up.
        Screens.until(() -> (result[0] = started(activity, EvaluateResultActivity.class)) != null);

        Map<String, String> sent = backend.last("/evaluate/evaluate").form;
        assertEquals("21", sent.get("cityid"));
        assertEquals("7", sent.get("brandid"));
        assertEquals("70", sent.get("serieid"));
        assertEquals("700", sent.get("modelid"));
        assertEquals("2016-03", sent.get("regist_date"));
        assertEquals("30000", sent.get("mileage"));
        assertEquals("3", sent.get("car_situation"));

        EvaluateResultActivity screen = Robolectric.buildActivity(EvaluateResultActivity.class, result[0]).setup().get();
        // The dealer and personal prices come from collect_price and retail_price, with a ￥ prefix
        // and 万 suffix.
        assertEquals("￥13.8万", ((TextView) screen.findViewById(R.id.tvPriceDealer)).getText().toString());
        assertEquals("￥27.9万", ((TextView) screen.findViewById(R.id.tvPricePerson)).getText().toString());
        assertEquals("42", ((TextView) screen.findViewById(R.id.tvCount)).getText().toString());
        // Joins the registration month and the mileage on one line.
        assertEquals("2016年03月上牌/30000公里", ((TextView) screen.findViewById(R.id.tvMileage)).getText().toString());
        assertEquals("1年", ((TextView) screen.findViewById(R.id.tv1)).getText().toString());

        // Reads the history straight from the app's default DbUtils database: exactly one row,
        // holding the chosen city.
        java.util.List<DBEvaluateHistoryBean> saved = DbUtils.create(RuntimeEnvironment.getApplication()).findAll(DBEvaluateHistoryBean.class);
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getData().contains("\"cityname\":\"上海\""));
    }

    @Test
    public void theConditionRowWithoutConditionsOpensNothing() throws Exception {
        // Replaces the config answer set in start, then opens a second screen that gets the error.
        backend.answer("/evaluate/config", "{\"code\":-1,\"message\":\"系统繁忙\"}");
        EvaluateActivity screen = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent().putExtra("cityid", "1").putExtra("cityname", "北京")).setup().get();
        Screens.until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        screen.findViewById(R.id.tvConfig).performClick();
        // No popup was created, so the condition row opened nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anEmptyFieldShowsItsMessage() throws Exception {
        // Model is checked before mileage, and neither empty case sends an evaluate request.
        activity.findViewById(R.id.btnQuery).performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        pickModel();
        activity.findViewById(R.id.btnQuery).performClick();
        assertEquals("请输入里程数", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.last("/evaluate/evaluate"));
    }

    @Test
    public void noValuationShowsTheDialogAndSavesNothing() throws Exception {
        // A count of 0 with an empty chart is the no-valuation case.
        backend.answer("/evaluate/evaluate", "{\"code\":2,\"data\":{\"evaluate_count\":0,\"chart_values\":[]}}");
        pickModel();
        ((EditText) activity.findViewById(R.id.etMileage)).setText("30000");
        activity.findViewById(R.id.btnQuery).performClick();
        // The request's loading dialog shows at once; the no-valuation dialog only when the answer is handled.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_half_direct) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_half_direct).performClick();
        assertFalse(dialog.isShowing());
        // No result screen was started and no history row was saved.
        assertEquals(null, started(activity, EvaluateResultActivity.class));
        assertEquals(0, DbUtils.create(RuntimeEnvironment.getApplication()).findAll(DBEvaluateHistoryBean.class).size());
    }
}
