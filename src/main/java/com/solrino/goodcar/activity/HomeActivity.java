/*
 * The main screen after login. It reads the user's role value to pick a layout and build a list of
 * tab fragments, shown in a pager that cannot be swiped. A radio group and the pager keep each
 * other in step: checked() selects the button at a fragment's index, onCheckedChanged moves the
 * pager, and onPageSelected checks the matching button. Role flags from the user info filter the
 * home menu and block some tabs. It also logs into the chat client, shows an unread badge,
 * forwards intents carrying a "show" extra, and pages a new-car list into an adapter.
 * mUserPermission is set only in getResId, so every later branch on it relies on that call having
 * run first.
 */
package com.solrino.goodcar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.solrino.base.FragmentPagerAdapter;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.NewCarSeriesAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.HomeItemBean;
import com.solrino.goodcar.bean.NewCarSeries;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.FingerPrintConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.goodcar.fragment.HomeFragment;
import com.solrino.goodcar.fragment.IMFragment;
import com.solrino.goodcar.fragment.MineFragment;
import com.solrino.goodcar.helper.DataFillHelper;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.util.PopuWindowUtils;
import com.solrino.goodcar.yachedai.YaCheDaiFragment;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleCacheCallback;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.LogSendHelper;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.utils.ViewUtils;
import com.solrino.view.LazyViewPager;
import com.solrino.view.PullToRefreshView;
import com.selvovel.fingerprint.PermissionGetter;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className HomeActivity
 * @Description 首页页面
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Role values compared against getRole_icon_info: getResId picks a layout from them and
     * initList picks a tab set.
     */
    public static final int PERMISSION_USUAL = 1;
    public static final int PERMISSION_BOTH = 2;
    public static final int PERMISSION_YACHEDAI = 3;
    @EViewById
    PullToRefreshView refreshView;
    @EViewById
    ListView listView;
    @EViewById
    LazyViewPager vpHome;
    /**
     * Static so that the static setIMConut can update the badge without an activity instance;
     * onDestroy sets it back to null.
     */
    @EViewById
    private static TextView tvdot;
    @EViewById
    RadioGroup rgHome;
    @EViewById
    RadioButton rbHomeHome, rbHomeIM, rbHomeYaCheDai, rbHomeSellManage, rbHomeMine;
    @EViewById
    @EOnClick
    TextView tvMore;
    @EViewById
    @EOnClick
    LinearLayout noData, noNetwork;

    /**
     * Role value captured in getResId; it decides the layout, the tab list and whether chat and
     * intent routing run.
     */
    private int mUserPermission;
    private List<Fragment> mListFragment;
    /**
     * Time of the last back press on the first tab, checked in onBackPressed against a 2000 ms
     * window; it starts at 0, so the first press always shows the toast.
     */
    private long mExitTime;
    private FragmentPagerAdapter adapter;
    /**
     * Offset for the next new-car page; header refresh resets it to 0, and each response replaces
     * it with its "total" field.
     */
    private int mOffset = 0;
    private static final int LIMIT = 20;
    private final List<NewCarSeries> mListNewCar = new ArrayList<>();
    /**
     * Adapter bound to mListNewCar; requestNewCarList notifies it after each page is merged in.
     */
    private final NewCarSeriesAdapter mAdapterNewCar = new NewCarSeriesAdapter(getThis(), mListNewCar);
    /**
     * Popup opened from tvMore; the llRoot, tv1 and tv2 click cases each dismiss it before acting.
     */
    private PopupWindow popu = null;

    /**
     * 密码弹框
     */
    private void passwordUpdateDialog() {
        final AlertDialogHelper helper = new AlertDialogHelper(getThis());
        final AlertDialog alertDialog = helper.getDialog();
        // Tapping outside does not close the dialog, so the user must choose cancel or confirm.
        alertDialog.setCanceledOnTouchOutside(false);
        helper.setBody(new String[]{"为了您的账号安全，请修改密码"}).setCancel(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        }).setConfirm(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens PasswordUpdateActivity and then closes the dialog.
                Intent intent = new Intent(getThis(), PasswordUpdateActivity.class);
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 处理跳转
     *
     * @param bundle
     */
    @Override
    protected void onNewIntent(Intent bundle) {
        super.onNewIntent(bundle);
        // Re-delivered intents are routed only for roles other than PERMISSION_YACHEDAI, the same
        // condition under which afterInjectViews parses the launch intent.
        if (mUserPermission != PERMISSION_YACHEDAI) {
            parseDataIntent(bundle);
        }
    }

    private void parseDataIntent(Intent bundle) {
        // The "show" extra holds a class name, and nothing happens when it is missing or empty.
        // Three names are matched explicitly; any other value becomes the target activity class,
        // and the intent is forwarded with all of its extras.
        if (!TextUtils.isEmpty(bundle.getStringExtra("show"))) {
            if (IMFragment.class.getName().equals(bundle.getStringExtra("show"))) {
                checked(IMFragment.class);
            } else if (BuyCarActivity.class.getName().equals(bundle.getStringExtra("show"))) {
                startActivity(bundle.setClass(getThis(), BuyCarActivity.class));
            } else if (CarManagerFragment.class.getName().equals(bundle.getStringExtra("show"))) {
                // checked returns the fragment it selected, so the cast gives the car manager tab
                // that is now showing.
                final CarManagerFragment builder = (CarManagerFragment) checked(CarManagerFragment.class);
                String filter = bundle.getStringExtra("filter");
                if (TextUtils.isEmpty(filter)) {
                    // With no "filter" extra, the manager opens on the "在售" filter.
                    filter = "在售";
                }
                // Passes the position of the filter within getTitle() to setChecked, so the
                // manager opens on the matching filter tab.
                builder.setChecked(builder.getTitle().indexOf(filter));
            } else {
                // setClassName reuses the incoming intent, so every extra, including "show"
                // itself, reaches the started activity.
                bundle.setClassName(getThis(), bundle.getStringExtra("show"));
                startActivity(bundle);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mUserPermission != PERMISSION_YACHEDAI) {
            // The badge is recomputed on each window focus change, for example when returning from
            // another screen.
            setIMConut();
        }
    }

    public static void setIMConut() {
        try {
            // The count is 0 when the chat client is missing or not connected, which hides the
            // badge.
            final int count = EMClient.getInstance() != null && EMClient.getInstance().isConnected() ? EMClient.getInstance().chatManager().getUnreadMsgsCount() : 0;
            if (count > 0) {
                tvdot.setVisibility(View.VISIBLE);
                // Counts above 99 show as "..": 120 shows "..", while 7 shows "7".
                if (count > 99) {
                    tvdot.setText("..");
                } else {
                    tvdot.setText(String.valueOf(count));
                }
            } else {
                tvdot.setVisibility(View.GONE);
            }
        } catch (final Exception exception) {
            // Any exception is printed, and the badge keeps its previous state.
            exception.printStackTrace();
        }

    }

    @Override
    public void beforInjectViews() {
        // Saves the user, starts the push agent, then sends a login analytics event with four
        // identity fields of the current user.
        UserManager.getInstance().save();
        PushAgent.getInstance(getThis()).onAppStart();
        final HashMap<String, Object> map = new HashMap();// 用户身份信息
        map.put("店铺id", UserManager.getInstance().getInfoBean().getDealerid());
        map.put("商家名称", UserManager.getInstance().getInfoBean().getDealername());
        map.put("登录账号", UserManager.getInstance().getInfoBean().getLoginPhone());
        map.put("城市", UserManager.getInstance().getInfoBean().getCityname());
        ZhugeSDK.getInstance().track(getThis(), "商家登录", map);
    }

    @Override
    public int getResId() {
        // Reads the role and picks the layout: PERMISSION_BOTH uses activity_home,
        // PERMISSION_YACHEDAI uses activity_home_yachedai, and any other value uses
        // activity_home_nomal.
        mUserPermission = UserManager.getInstance().getInfoBean().getRole_icon_info();
        if (mUserPermission == PERMISSION_BOTH) {//两者都有，用正常的布局
            return R.layout.activity_home;
        } else if (mUserPermission == PERMISSION_YACHEDAI) {//仅压车贷
            return R.layout.activity_home_yachedai;
        } else {//默认仅卖车
            return R.layout.activity_home_nomal;
        }
    }

    @Override
    public void afterInjectViews(final Bundle savedInstanceState) {
        // 获取权限
        PermissionGetter.checkPerm(this, PermissionGetter.DEFAULT_PERMISSION_LIST);
        // 初始化指纹
        FingerPrintConfig.initFingerPrintByOnlineConfig(getApplicationContext());

        // The badge stays hidden until setIMConut finds unread messages.
        tvdot.setVisibility(View.GONE);
        rgHome.setOnCheckedChangeListener(this);

        // Only PERMISSION_USUAL and PERMISSION_BOTH build the pager. Any other value shows a
        // toast, logs out and returns before the tab and chat setup below.
        if (mUserPermission == PERMISSION_USUAL || mUserPermission == PERMISSION_BOTH) {//仅卖车和两者都有
            mListFragment = initList();
            adapter = new FragmentPagerAdapter(getSupportFragmentManager(), mListFragment, true);
            // Swiping is disabled, so pages change only through the radio group or checked().
            vpHome.setCanScroll(false);
            vpHome.setAdapter(adapter);
            vpHome.addOnPageChangeListener(this);

            // A value of 1 from getNeedupdatepass triggers the password prompt.
            if (UserManager.getInstance().getInfoBean().getNeedupdatepass() == 1) {
                passwordUpdateDialog();
            }
        } else {
            Prompt.showToast("登录信息失效，请重新登录！");
            UserManager.logout(this, true);
            return;
        }

        if (mUserPermission != PERMISSION_YACHEDAI) {//仅压车贷不加载聊天
            // Starts on the home tab, then logs into chat only if no earlier login exists and both
            // the IM username and password are non-empty.
            checked(HomeFragment.class);
            if (!isHuanImLogin() && !TextUtils.isEmpty(UserManager.getInstance().getInfoBean().getIm_username()) && !TextUtils.isEmpty(UserManager.getInstance().getInfoBean().getIm_password())) {
                EMClient.getInstance().login(UserManager.getInstance().getInfoBean().getIm_username(), UserManager.getInstance().getInfoBean().getIm_password(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Loading conversations after login lets getUnreadMsgsCount in setIMConut
                        // see existing messages.
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                        LogUtils.e("IM_log_in onProgress " + status);
                    }

                    @Override
                    public void onError(int code, String error) {
                        LogUtils.e("IM_log_in Error " + error);
                    }
                });
            }
            // Runs after the home tab is selected, so a "show" extra can replace it with another
            // tab or start an activity on top.
            parseDataIntent(getIntent());
        } else {
            checked(YaCheDaiFragment.class);
        }
    }

    private boolean isHuanImLogin() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    private void requestNewCarList(int offset) {
        // The body sends limit 20 with the given offset.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("limit", LIMIT);
        map.put("offset", offset);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlNewCarList(), map, "", new SimpleDataCallback(refreshView, noData, noNetwork, mListNewCar) {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                JSONObject obj = new JSONObject(data);
                // Parses the "list" array of the response data into NewCarSeries objects.
                List<NewCarSeries> mListNewCarChild = new Gson().fromJson(obj.optString("list"), new TypeToken<ArrayList<NewCarSeries>>() {
                }.getType());
                // Offset 0 means a fresh load, so old rows are cleared. A later page that comes
                // back empty only shows the "no more" toast.
                if (offset == 0) {
                    mListNewCar.clear();
                } else {
                    if (StringUtils.listSize(mListNewCarChild) <= 0) Prompt.showToast(R.string.result_no_more);
                }
                // Each series is added, followed by its getSereis_info entries, giving one flat
                // list: two series with 3 and 2 entries make 7 rows.
                for (int i = 0; i < mListNewCarChild.size(); i++) {
                    mListNewCar.add(mListNewCarChild.get(i));
                    mListNewCar.addAll(mListNewCarChild.get(i).getSereis_info());
                }
                // The "total" field becomes the offset for the next footer load.
                mOffset = obj.optInt("total");
                mAdapterNewCar.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvMore: {
                View view = View.inflate(getThis(), R.layout.popu_textview_two, null);
                // Shows the two-row layout full screen at the bottom with a fade style and a
                // semi-transparent black backdrop.
                popu = com.solrino.utils.PopuWindowUtils.showAtLocation(v, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM, 0, 0, R.style.PopuFade, 0xA0000000);
                View root = view.findViewById(R.id.llRoot);
                TextView tv1 = (TextView) root.findViewById(R.id.tv1);
                TextView tv2 = (TextView) root.findViewById(R.id.tv2);
                // The activity listens to the backdrop and both rows, so their ids come back
                // through this onClick: tapping the backdrop only closes the popup.
                root.setOnClickListener(this);
                tv1.setOnClickListener(this);
                tv2.setOnClickListener(this);
                tv1.setText("收款记录");
                tv2.setText("退出登录");
                break;
            }
            case R.id.llRoot:
                popu.dismiss();
                break;
            case R.id.tv1:
                popu.dismiss();
                // tv1 ("收款记录") opens CollectActivity after closing the popup.
                startActivity(new Intent(getThis(), CollectActivity.class));
                break;
            case R.id.tv2:
                popu.dismiss();
                // tv2 ("退出登录") closes the popup and logs out.
                UserManager.logout(getThis(), true);
                break;
        }
    }

    private List<Fragment> initList() {
        List<Fragment> list = new ArrayList<Fragment>();
        final UserInfoBean bean = UserManager.getInstance().getInfoBean();
        final ArrayList<HomeItemBean> mListMenu = new ArrayList<>();
        // Home menu items are filtered by the role flags in setHomeRole and passed to HomeFragment
        // as the serializable "list" argument.
        mListMenu.addAll(setHomeRole(bean.getRole()));

        final Bundle bundle = new Bundle();
        bundle.putSerializable("list", mListMenu);
        final HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);

        // List order is also radio button order, since checked and onPageSelected use the same
        // index for both. PERMISSION_USUAL gets four tabs: home, car manager, IM and mine.
        // PERMISSION_BOTH inserts YaCheDaiFragment at index 2, giving five.
        if (mUserPermission == PERMISSION_USUAL) {//仅卖车
            list.add(homeFragment);
            list.add(new CarManagerFragment());
            list.add(new IMFragment());
            list.add(new MineFragment());
        } else if (mUserPermission == PERMISSION_BOTH) {//两者都有
            list.add(homeFragment);
            list.add(new CarManagerFragment());
            list.add(new YaCheDaiFragment());
            list.add(new IMFragment());
            list.add(new MineFragment());
        } else if (mUserPermission == PERMISSION_YACHEDAI) {//仅压车贷
            list.add(new YaCheDaiFragment());
            list.add(new MineFragment());
        }
        return list;
    }

    /**
     * Linear search by exact class, so subclasses do not match. It checks the radio button at the
     * found index and returns that fragment, or null if the list has no fragment of that class.
     */
    public Fragment checked(Class _fragmentClass) {
        for (int i = 0; i < mListFragment.size(); i++) {
            if (mListFragment.get(i).getClass() == _fragmentClass) {
                ViewUtils.setRadioGroupCheck(rgHome, i);
                return mListFragment.get(i);
            }
        }
        return null;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Starts as the index of the checked button; blocked tabs below reset it to the current
        // page, so the final pager move is skipped.
        int id = ViewUtils.getRadioGroupCheck(group);
        UserInfoBean.Role role = UserManager.getInstance().getInfoBean().getRole();
        switch (checkedId) {
            case R.id.rbHomeHome: // 首页
                MobclickAgent.onEvent(getThis(), "Home_enter");
                break;
            case R.id.rbHomeIM: // 在线聊天
                MobclickAgent.onEvent(getThis(), "Im_enter");
                // Sub accounts are sent back to the current page, and its button is checked again.
                if (role.sub_account == 1) {//子账户时，不加载聊天
                    Prompt.showToast("子账号暂不支持在线聊天");
                    id = vpHome.getCurrentItem();
                    ViewUtils.setRadioGroupCheck(rgHome, vpHome.getCurrentItem());
                }
                break;
            case R.id.rbHomeSellManage: // 普通卖车meClick
                MobclickAgent.onEvent(getThis(), "Me_enter");
                // Refreshes the role from the server with no fragment to update. The permission
                // check below uses the role object read before this call.
                requestAuthor(UserManager.getInstance().getInfoBean(), null);
                // With both selling flags at 0, the sell management tab stays closed.
                if (role.seller_car_post == 0 && role.seller_car_master == 0) {
                    Prompt.showToast("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
                    id = vpHome.getCurrentItem();
                    ViewUtils.setRadioGroupCheck(rgHome, vpHome.getCurrentItem());
                }
                break;
            case R.id.rbHomeYaCheDai: // 压车贷
                if (role.sub_account == 1) {//子账户时，不加载压车贷
                    Prompt.showToast("子账号暂不支持押车贷");
                    id = vpHome.getCurrentItem();
                    ViewUtils.setRadioGroupCheck(rgHome, vpHome.getCurrentItem());
                }
                break;
            case R.id.rbHomeMine:
                MobclickAgent.onEvent(getThis(), "Me_enter");
                break;
            default:
                break;
        }
        // The pager moves, without animation, only when the target index differs from the current
        // page.
        if (id != vpHome.getCurrentItem()) vpHome.setCurrentItem(id, false);
    }

    /**
     * Posts the seller token and parses the response into a Role. It stores the Role on the bean,
     * hands the bean to UserManager and rebuilds the menu, which is pushed to homeFragment only
     * when one is given.
     */
    public void requestAuthor(final UserInfoBean bean, final HomeFragment homeFragment) {
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(null).sendAsyncPost(URLConfig.urlAuthor(), map, null, new SimpleCacheCallback() {
            @Override
            protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
                UserInfoBean.Role mRole = new Gson().fromJson(data, UserInfoBean.Role.class);
                bean.setRole(mRole);
                UserManager.getInstance().setInfoBean(bean);
                List<HomeItemBean> mList = setHomeRole(mRole);
                if (homeFragment != null) homeFragment.notifyAdapter(mList);
            }
        });
    }

    /**
     * 设置权限
     *
     * @param mRole
     * @return
     */
    private List<HomeItemBean> setHomeRole(UserInfoBean.Role mRole) {
        // Walks backwards so each removal shifts only items already visited: removing index 5
        // leaves indexes 0 to 4 unchanged.
        List<HomeItemBean> list = DataFillHelper.setHomeData();
        for (int i = list.size() - 1; i >= 0; i--) {
            switch (list.get(i).getId()) {
                case 0://车辆管理
                    // Each menu id maps to one role flag, and the item is dropped when that flag
                    // is 0; ids outside 0 to 15 always stay.
                    if (mRole.seller_car_master == 0) {
                        list.remove(i);
                    }
                    break;
                case 1://去发布
                    if (mRole.seller_car_post == 0) {
                        list.remove(i);
                    }
                    break;
                case 2://广告电话
                    if (mRole.seller_call == 0) {
                        list.remove(i);
                    }
                    break;
                case 3://查估价
                    if (mRole.cha_gujia == 0) {
                        list.remove(i);
                    }
                    break;
                case 4://查违章
                    if (mRole.cha_weizhang == 0) {
                        list.remove(i);
                    }
                    break;
                case 5://查限牵
                    if (mRole.cha_xianqian == 0) {
                        list.remove(i);
                    }
                    break;
                case 6://信用查
                    if (mRole.seller_shouche == 0) {
                        list.remove(i);
                    }
                    break;
                case 7://置顶
                    if (mRole.seller_sticky == 0) {
                        list.remove(i);
                    }
                    break;
                case 8://访客管理
                    if (mRole.seller_visitor == 0) {
                        list.remove(i);
                    }
                    break;
                case 9://阿波罗
                    if (mRole.seller_apollo_sdk == 0) {
                        list.remove(i);
                    }
                    break;
                case 10://查保养
                    if (mRole.cha_baoyang == 0) {
                        list.remove(i);
                    }
                    break;
                case 11://C2B
                    if (mRole.c2b_car == 0) {
                        list.remove(i);
                    }
                    break;
                case 12://商家排名
                    if (mRole.seller_rank == 0) {
                        list.remove(i);
                    }
                    break;
                case 13://银行征信 icbc
                    if (mRole.icbc_credit == 0) {
                        list.remove(i);
                    }
                    break;
                case 14://VR车拍
                    if (mRole.seller_vr == 0) {
                        list.remove(i);
                    }
                    break;
                case 15://销售返利
                    if (mRole.finance_rebate == 0) {
                        list.remove(i);
                    }
                    break;
            }
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // On any page but the first, back returns to the home tab, or to YaCheDaiFragment for that
        // role, instead of leaving.
        if (vpHome.getCurrentItem() != 0) {
            if (mUserPermission == PERMISSION_YACHEDAI) {
                checked(YaCheDaiFragment.class);
            } else {
                checked(HomeFragment.class);
            }
        } else {
            // A second press within 2000 ms of the recorded one exits and saves an exit log:
            // presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Prompt.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
                LogSendHelper.getInstance().saveLog("\n退出\n", true);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the radio group on the page the pager shows.
        ViewUtils.setRadioGroupCheck(rgHome, position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the fragment on the current page.
        mListFragment.get(vpHome.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer load continues from mOffset.
        requestNewCarList(mOffset);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Header refresh resets the offset and reuses the footer path, so the list is cleared when
        // the response arrives.
        mOffset = 0;
        onFooterRefresh(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static badge reference once the activity is gone.
        tvdot = null;
    }
}
