/*
 * Builds the home screen grid of feature tiles from HomeItemBean entries and sends each tap to the
 * matching screen, web page or fragment action. setView paints the tile's background, icon and
 * name, shows a "new" badge or a red dot or a count badge, and attaches one click listener that
 * switches on the item's id. Most branches log an analytics event first and then start an
 * activity. Web-page tiles start from a default URL that is replaced by a server-supplied address
 * from the user info's wap URL map when that entry and its url are non-null. Tile 12's badge is
 * tied to SPConfig: tapping the tile stores a first-show value, and that value hides the badge on
 * later binds.
 */
package com.solrino.goodcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.activity.EvaluateActivity;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.BuyCarActivity;
import com.solrino.goodcar.activity.CollectCarListActivity;
import com.solrino.goodcar.activity.ConsumeAdviseActiivty;
import com.solrino.goodcar.activity.MarketAnalysiscActivity;
import com.solrino.goodcar.activity.QueryViolationActivity;
import com.solrino.goodcar.activity.RebateActivity;
import com.solrino.goodcar.activity.VRManagerActivity;
import com.solrino.goodcar.activity.VisitHistoryActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.bean.HomeInfoBean;
import com.solrino.goodcar.bean.HomeItemBean;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.fragment.HomeFragment;
import com.solrino.goodcar.manager.UserManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

public class HomeAdapter extends BaseListAdapter<HomeItemBean> {

    /**
     * The owning fragment; ids 0 and 7 call back into it instead of starting an activity here.
     */
    private final HomeFragment fragment;


    public HomeAdapter(Context context, HomeFragment fragment, List<HomeItemBean> list) {
        super(list, context);
        this.fragment = fragment;
    }

    @Override
    public void setView(EViewHolder vh, int position, HomeItemBean item, ViewGroup parent) {
        // The whole tile is the click target, and its background drawable comes from the item.
        View root = vh.getConvertView();

        ImageView img = (ImageView) vh.findViewById(R.id.img);
        TextView text = (TextView) vh.findViewById(R.id.text);
        View dotView = vh.findViewById(R.id.dot);
        View dotNew = vh.findViewById(R.id.ivNew);
        TextView dotCount = (TextView) vh.findViewById(R.id.dotCount);

        // A bean method, here named getBackgroud, supplies the background resource.
        root.setBackgroundResource(item.getBackgroud());

        //显示new标签
        if (12==item.getId() && TextUtils.isEmpty(SPConfig.getHomeFirstShow(item.getId()))){
            // Reached only for id 12, and only while no first-show value is stored for that id.
            dotNew.setVisibility(View.VISIBLE);
        }else{
            // Set explicitly on every bind so a recycled tile never keeps a badge from the tile it
            // showed before.
            dotNew.setVisibility(View.INVISIBLE);
        }
        img.setImageResource(item.getDrawable());
        text.setText(item.getName());

        // showDot selects the badge: -1 hides both, 0 shows only the plain dot, and 1 shows only
        // the count. Any other value leaves both views as the recycled tile last set them.
        switch (item.getShowDot()) {
            case -1:
                dotView.setVisibility(View.INVISIBLE);
                dotCount.setVisibility(View.INVISIBLE);
                break;
            case 0:
                dotView.setVisibility(View.VISIBLE);
                dotCount.setVisibility(View.INVISIBLE);
                break;
            case 1:
                dotView.setVisibility(View.INVISIBLE);
                dotCount.setVisibility(View.VISIBLE);
                // Concatenating with "" makes the int a String; passing the int alone would be
                // read as a string resource id.
                dotCount.setText(item.getCount() + "");
                break;
            default:
                break;
        }

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Read again on every tap, so later changes to the user info are picked up; it may
                // be null, which only case 2 checks.
                HomeInfoBean homeBean = UserManager.getInstance().getInfoBean().getHomeBean();
                switch (item.getId()) {
                    case 0:
                        // Ids with no case here, such as 11, do nothing when tapped.
                        fragment.clickMoney();
                        break;
                    case 1:
                        MobclickAgent.onEvent(mContext, "Release_enter");
                        // With zero cars left on the seller's quota, the tap opens an introduction
                        // web page instead of the car list.
                        if (UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num == 0) {
                            intent = new Intent(mContext, WebViewActivity.class);
                            String url = "https://m.dealer.example/common/sj_intro/";
                            // getWapUrls() is used without a null check, so the user info must
                            // always carry a map here; only the entry itself may be missing.
                            UserInfoBean.WapBean sjurl = UserManager.getInstance().getInfoBean().getWapUrls().get("cpc_info");
                            if (sjurl != null && sjurl.url != null) {
                                url = sjurl.url;
                            }
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        } else {
                            Intent i = new Intent(mContext, CollectCarListActivity.class);//发布车源入口
                            mContext.startActivity(i);
                        }
                        break;
                    case 2:
                        MobclickAgent.onEvent(mContext, "Opportunity_enter");
                        intent = new Intent(mContext, ConsumeAdviseActiivty.class);
                        // A missing home bean sends an empty string rather than null.
                        intent.putExtra("buyerphone", homeBean == null ? "" : homeBean.getMissedcalls());
                        mContext.startActivity(intent);
                        break;
                    case 3:
                        MobclickAgent.onEvent(mContext, "Evaluate_enter");
                        intent = new Intent(mContext, EvaluateActivity.class);
                        intent.putExtra("cityid", UserManager.getInstance().getInfoBean().getCityid());
                        intent.putExtra("cityname", UserManager.getInstance().getInfoBean().getCityname());
                        mContext.startActivity(intent);
                        break;
                    case 4:
                        MobclickAgent.onEvent(mContext, "Illegal_enter");
                        intent = new Intent(mContext, QueryViolationActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 5:
                        MobclickAgent.onEvent(mContext, "Emissions_enter");
                        intent = new Intent(mContext, WebViewActivity.class);
                        String url = "https://m.dealer.example/emission/";

                        // Same override pattern as case 1, using its own key in the wap URL map.
                        UserInfoBean.WapBean sjurl = UserManager.getInstance().getInfoBean().getWapUrls().get("car_xianqian");
                        if (sjurl != null && sjurl.url != null) {
                            url = sjurl.url;
                        }
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(mContext, BuyCarActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 7:
                        fragment.clickPuttop();
                        break;
                    case 8:
                        /* 访问记录 */
                        ZhugeSDK.getInstance().track(mContext,"首页-客户到访");
                        MobclickAgent.onEvent(mContext, "Visit_enter");
                        intent = new Intent(mContext, VisitHistoryActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 9:
                        // Login name and password are read from this private preferences file, and
                        // each falls back to "" when absent.
                        SharedPreferences sp = mContext.getSharedPreferences("config_debugint", Context.MODE_PRIVATE);
                        intent = new Intent();
                        // The target is set by class name, so no compile-time reference to it is
                        // needed; if no such activity is declared, startActivity throws
                        // ActivityNotFoundException.
                        intent.setClassName(mContext, "com.solrino.buyerphone.ui.UiHome");
                        intent.putExtra("sdk_username", sp.getString("login_username", ""));
                        intent.putExtra("sdk_password", sp.getString("login_password", ""));
                        // Passes the app's debug flag and the seller token along with the stored
                        // credentials.
                        intent.putExtra("debug", URLConfig.debug);
                        intent.putExtra("sdk_token", UserManager.getInstance().getInfoBean().getSellertoken());
                        mContext.startActivity(intent);
                        break;
                    case 10:
                        /* 汽车保养 */
                        MobclickAgent.onEvent(mContext, "Insurance_enter");
                        ZhugeSDK.getInstance().track(mContext, "首页-查保养");
                        intent = new Intent(mContext, WebViewActivity.class);
                        String url1 = "https://m.dealer.example/common/maintenance_service/2/";
                        UserInfoBean.WapBean wapUrl = UserManager.getInstance().getInfoBean().getWapUrls().get("car_baoyang");
                        if (wapUrl != null && wapUrl.url != null) {
                            url1 = wapUrl.url;
                        }

                        intent.putExtra("url", url1);
                        // The web page is opened with filter value 4, the same value case 13 uses.
                        intent.putExtra("filter", 4);
                        mContext.startActivity(intent);
                        break;
                    case 12:
                        /* 汽车查询排行 */
                        MobclickAgent.onEvent(mContext, "Raking_enter");
                        ZhugeSDK.getInstance().track(mContext, "首页-排行榜");
                        // Storing the first-show value before leaving is what makes
                        // TextUtils.isEmpty false on later binds, so the badge on tile 12 no
                        // longer appears.
                        SPConfig.putHomeFirstShow(item.getId());
                        intent = new Intent(mContext, MarketAnalysiscActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 13:
                        /* 工行信审 */
                        intent = new Intent(mContext, WebViewActivity.class);
                        ZhugeSDK.getInstance().track(mContext,"C-首页-工行信审");
                        String url2 = "https://api.finance.example/seller/s_credit/creditlist";

                        UserInfoBean.WapBean wapUrlCredit = UserManager.getInstance().getInfoBean().getWapUrls().get("icbc_credit");
                        if (wapUrlCredit != null && wapUrlCredit.url != null) {
                            url2 = wapUrlCredit.url;
                        }
                        intent.putExtra("url", url2);
                        intent.putExtra("filter", 4);
                        mContext.startActivity(intent);
                        break;
                    // Cases 14 and 15 also write a log line before the analytics event.
                    case 14:
                        Log.i("TAG", "点击vr管理");
                        MobclickAgent.onEvent(mContext, "vrgl87");
                        intent = new Intent(mContext, VRManagerActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 15:
                        Log.i("TAG", "点击我的服务费");
                        MobclickAgent.onEvent(mContext, "wdfwf87");
                        intent = new Intent(mContext, RebateActivity.class);
                        mContext.startActivity(intent);
                        break;
                }

            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.item_home;
    }
}
