/*
 * Opens the purchasing menu, checks its title and clicks the live auction entry. It then builds
 * UiAuctionCar with the very intent the click started. The hall loads the auction list from a
 * Server backend, and the test reads its first row and the req JSON the request carried.
 */
package com.solrino.buyerphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.Server;
import com.solrino.stubs.Backend;

import cn.univs.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The purchasing menu and the auction hall it opens (both reached through the manifest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiPurchaseSystemTest {

    @Test
    public void menuOpensTheAuctionHall() throws Exception {
        // Started inside the test, with no setup method, so the list answer is registered before
        // either screen exists.
        Backend backend = Server.start();
        // isAttention "1" is the value expected to render as the followed label on the row.
        backend.answer("/ChannelData/GetAuctionList.ashx", "{\"result\":0,\"data\":{\"lastPublishID\":\"321\","
                + "\"auctionListEntity\":[{\"id\":\"321\",\"auctionTitle\":\"示例皮卡\",\"pricesStart\":\"6.6\","
                + "\"carPlaceCity\":\"天津\",\"year\":\"2013\",\"kilometers\":\"10\",\"isAttention\":\"1\"}]}}");
        Activity menu = Robolectric.buildActivity(UiPurchaseSystem.class).setup().get();
        assertEquals("进货系统", ((TextView) menu.findViewById(R.id.uitv_title)).getText().toString());
        menu.findViewById(R.id.uirl_live_auctions).performClick();
        Intent open = shadowOf(menu).getNextStartedActivity();
        // Only the target class of the started intent is checked; the hall is then built from that
        // intent as the system would start it.
        assertEquals(UiAuctionCar.class.getName(), open.getComponent().getClassName());

        Activity hall = Robolectric.buildActivity(UiAuctionCar.class, open).setup().get();
        // The pull-to-refresh view wraps the ListView that actually holds the adapter.
        final ListView list = ((PullToRefreshListView) hall.findViewById(R.id.uilv_bid_car)).getRefreshableView();
        // The adapter is set only once the list answer has been handled, hence the null check
        // before counting.
        Server.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // getView with a null convertView inflates a fresh row for position 0 on each call.
        TextView name = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.uitv_auction_list_car_name);
        assertEquals("示例皮卡", name.getText().toString());
        TextView follow = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.uitv_auction_list_car_attention);
        assertEquals("已关注", follow.getText().toString());
        // The request sends its search as a JSON string in the req form field.
        JSONObject req = new JSONObject(backend.last("/ChannelData/GetAuctionList.ashx").form.get("req"));
        assertEquals("3001", req.getJSONArray("citySearch").getString(0));
    }
}
