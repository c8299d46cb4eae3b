/*
 * Opens BrandFilterActivity with the brand and series URLs passed as extras, both answered by the
 * backend. The test picks a brand, then a series, and checks the form fields sent and the four
 * extras in the result. The lists include letter and maker header rows, so row positions count
 * those headers.
 */
package com.solrino.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solrino.stubs.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uxin.evaluate.R;

/** The brand picker as goodcar's maintenance screen opens it: its own endpoints, brand and series back. */
@RunWith(RobolectricTestRunner.class)
public class BrandFilterActivityTest {

    private Backend backend;

    /**
     * Each test gets its own backend, pointed at the application before any screen opens.
     */
    @Before
    public void start() {
        backend = new Backend().start();
        backend.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void returnsTheChosenBrandAndSeriesFromTheGivenEndpoints() throws Exception {
        backend.answer("/car_check_maintenance/brand_view", "{\"code\":2,\"data\":{"
                + "\"A\":[{\"brandid\":\"3\",\"brandname\":\"奥迪\",\"brandename\":\"A\"}],"
                + "\"B\":[{\"brandid\":\"7\",\"brandname\":\"宝马\",\"brandename\":\"B\"},{\"brandid\":\"8\",\"brandname\":\"奔驰\",\"brandename\":\"B\"}]}}");
        backend.answer("/car_check_maintenance/series_view", "{\"code\":2,\"data\":{\"serie\":["
                + "{\"makename\":\"北京奔驰\",\"serielist\":[{\"serieid\":\"81\",\"seriename\":\"C级\"},{\"serieid\":\"82\",\"seriename\":\"E级\"}]}]}}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrandFilterActivity.class)
                .putExtra("filter", false).putExtra("show", false).putExtra("cityid", "1")
                .putExtra("url", backend.url() + "/car_check_maintenance/brand_view")
                .putExtra("path", backend.url() + "/car_check_maintenance/series_view");
        BrandFilterActivity activity = Robolectric.buildActivity(BrandFilterActivity.class, open).setup().get();
        final ListView lvBrand = activity.findViewById(R.id.lvBrand);
        // Five rows: header A, the one A brand, header B and its two brands.
        Screens.until(() -> lvBrand.getAdapter().getCount() == 5);
        assertEquals("1", backend.last("/car_check_maintenance/brand_view").form.get("cityid"));

        // Row 4 is the second B brand, brandid 8.
        lvBrand.performItemClick(null, 4, 4);
        final ListView lvSerie = activity.findViewById(R.id.lvSerie);
        // Three rows: the maker header and its two series.
        Screens.until(() -> lvSerie.getAdapter().getCount() == 3);
        assertEquals("8", backend.last("/car_check_maintenance/series_view").form.get("brandid"));

        // Row 2 is the second series, id 82; picking it finishes the screen with the result.
        lvSerie.performItemClick(null, 2, 2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent chosen = shadowOf(activity).getResultIntent();
        assertEquals("8", chosen.getStringExtra("brandid"));
        assertEquals("奔驰", chosen.getStringExtra("brandname"));
        assertEquals("82", chosen.getStringExtra("seriesid"));
        assertEquals("E级", chosen.getStringExtra("seriesname"));
    }
}
