/*
 * Starts the map screen with a coordinate pair and an address name in its intent, then checks that
 * the map centres on that point and carries two overlays, the second a text label holding the
 * address.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextOptions;
import com.solrino.buyerphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The map of where the car stands, as the report opens it (the map is a stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiBaiduMapTest {

    @Test
    public void centresOnTheCarAndLabelsItsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiBaiduMap.class);
        // signx becomes the centre's latitude and signy its longitude, as the assertions below
        // expect.
        intent.putExtra("signx", 39.91);
        intent.putExtra("signy", 116.40);
        intent.putExtra("addressName", "示例二手车市场");
        UiBaiduMap ui = Robolectric.buildActivity(UiBaiduMap.class, intent).setup().get();

        BaiduMap map = ((MapView) ui.findViewById(R.id.uimv_bmap)).getMap();
        assertEquals(39.91, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.40, map.getMapStatus().target.longitude, 1e-9);
        // Two overlays are expected, and the label must be at index 1, so changing the order in
        // which the screen adds them breaks the label check.
        assertEquals(2, map.getOverlays().size());
        assertEquals("示例二手车市场", ((TextOptions) map.getOverlays().get(1)).text);
    }
}
