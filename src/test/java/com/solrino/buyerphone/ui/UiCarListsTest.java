/*
 * Opens each of the buyer's three car lists over a single scripted answer and checks the first
 * row's text and the request sent. For bid and bought cars it also checks the report screen that a
 * row tap opens. The lists sit inside pull-to-refresh widgets, so rows are read from the inner
 * ListView's adapter. One test rebuilds a bid row's view for another car to check that status text
 * does not carry over.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.stubs.Backend;

import cn.univs.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's lists from the more tab: watched cars, bid cars and bought cars. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiCarListsTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Server.start();
    }

    /** The list's first row, once the answer is shown. */
    private static View firstRow(Activity screen, int listId) throws Exception {
        // The pull-to-refresh wrapper holds the real ListView; rows exist only after the answer
        // fills its adapter, hence the wait.
        final ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        Server.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void watchedCars() throws Exception {
        // C.api.lattentionlist ends "//Toc/MyAttention.ashx" (a double slash).
        backend.answer("//Toc/MyAttention.ashx", "{\"result\":0,\"data\":{\"count\":1,\"ticks\":\"0\",\"splitPoint\":\"p1\","
                + "\"items\":[{\"auctionId\":601,\"auctionTitle\":\"示例SUV\",\"startPrice\":\"12.3\",\"plateType\":\"京A\","
                + "\"year\":\"2016\",\"kilometers\":\"3\"}]}}");
        Activity ui = Robolectric.buildActivity(UiAttentionFragment.class).setup().get();
        View row = firstRow(ui, R.id.uilv_auction_list);
        assertEquals("示例SUV", text(row, R.id.uitv_auction_list_car_name));
        // 万元 is appended to the price string, so startPrice 12.3 shows as 12.3万元.
        assertEquals("12.3万元", text(row, R.id.uitv_auction_list_car_start_price_text));
        // The title is not in the answer, so the screen itself supplies it.
        assertEquals("关注的车", ((TextView) ui.findViewById(R.id.uitv_title)).getText().toString());
        // The list query goes as a JSON string in the req field; the first page is page 1, for
        // vendor 7.
        JSONObject req = new JSONObject(backend.last("//Toc/MyAttention.ashx").form.get("req"));
        assertEquals(7, req.getInt("vendorId"));
        assertEquals(1, req.getInt("currentPage"));
    }

    @Test
    public void bidCarsOpenTheirReport() throws Exception {
        // Here result is the string "0" rather than the number 0, and the test expects it to count
        // as success all the same.
        backend.answer("/ToC/MyCarBid.ashx", "{\"result\":\"0\",\"data\":{\"count\":1,\"ticks\":\"0\",\"items\":["
                + "{\"auctionId\":702,\"auctionTitle\":\"示例MPV\",\"buyPrice\":\"9.8\",\"auctionStatus\":\"2\","
                + "\"priceStatus\":\"2\",\"plateType\":\"沪B\",\"year\":\"2014\"}]}}");
        Activity ui = Robolectric.buildActivity(UiBidCar.class).setup().get();
        View row = firstRow(ui, R.id.uilv_bid_car);
        assertEquals("示例MPV", text(row, R.id.uitv_bid_car_item_name));
        assertEquals("9.8万元", text(row, R.id.uitv_bid_car_item_start_price_value));
        // The bid list sends the session as a plain sessionId form field, not inside req.
        assertEquals("session-1", backend.last("/ToC/MyCarBid.ashx").form.get("sessionId"));

        // A row tap opens the report with the auction id as a string and showType 1 for a bid car.
        row.performClick();
        Intent open = shadowOf(ui).getNextStartedActivity();
        assertEquals(UiAuctionReport.class.getName(), open.getComponent().getClassName());
        assertEquals("702", open.getStringExtra("auction_id"));
        assertEquals(1, open.getIntExtra("showType", -1));
    }

    @Test
    public void aReusedBidCarRowShowsNoOtherCarsStatus() throws Exception {
        // Two cars with different statuses: auctionStatus 2 with priceStatus 2 is expected to show
        // 流拍, and the other pair no status at all.
        backend.answer("/ToC/MyCarBid.ashx", "{\"result\":\"0\",\"data\":{\"count\":2,\"ticks\":\"0\",\"items\":["
                + "{\"auctionId\":702,\"auctionTitle\":\"示例MPV\",\"buyPrice\":\"9.8\",\"auctionStatus\":\"2\",\"priceStatus\":\"2\"},"
                + "{\"auctionId\":703,\"auctionTitle\":\"示例轿车\",\"buyPrice\":\"7.6\",\"auctionStatus\":\"1\",\"priceStatus\":\"1\"}]}}");
        Activity ui = Robolectric.buildActivity(UiBidCar.class).setup().get();
        ListView list = ((PullToRefreshListView) ui.findViewById(R.id.uilv_bid_car)).getRefreshableView();
        View row = firstRow(ui, R.id.uilv_bid_car);
        assertEquals("流拍", text(row, R.id.uitv_bid_car_item_status));

        // Handing the first row back as convertView makes the adapter refill it for car 703; its
        // status must be cleared rather than left from 702.
        View reused = list.getAdapter().getView(1, row, list);
        assertEquals("示例轿车", text(reused, R.id.uitv_bid_car_item_name));
        assertEquals("", text(reused, R.id.uitv_bid_car_item_status));
    }

    @Test
    public void boughtCarsOpenTheirReport() throws Exception {
        // draftTime ends in a space, and the row is expected to show it trimmed.
        backend.answer("/ToC/MyCarBuy.ashx", "{\"result\":\"0\",\"data\":{\"count\":1,\"ticks\":\"0\",\"items\":["
                + "{\"auctionId\":803,\"auctionTitle\":\"示例跑车\",\"buyPrice\":\"30.5\",\"orderSerial\":\"D803\",\"draftTime\":\"2017-05-01 10:00 \","
                + "\"plateType\":\"粤C\",\"year\":\"2018\"}]}}");
        Activity ui = Robolectric.buildActivity(UiBuyCar.class).setup().get();
        View row = firstRow(ui, R.id.uilv_buy_car);
        assertEquals("示例跑车", text(row, R.id.uitv_buy_car_item_name));
        assertEquals("30.5万元", text(row, R.id.uitv_buy_car_item_start_price_value));
        assertEquals("2017-05-01 10:00", text(row, R.id.uitv_buy_car_time));

        row.performClick();
        Intent open = shadowOf(ui).getNextStartedActivity();
        assertEquals("803", open.getStringExtra("auction_id"));
        // showType 2 marks the report as opened from the bought list.
        assertEquals(2, open.getIntExtra("showType", -1));
    }
}
