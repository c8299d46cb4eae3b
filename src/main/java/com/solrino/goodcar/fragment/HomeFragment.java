/*
 * Runs the seller home screen: a grid of shortcut items, sales counters, a notice line, a loan
 * card and an optional large-payment card, with taps routed to other screens. Each time the
 * fragment becomes visible, onResume or onHiddenChanged fires up to three async requests. Home
 * data updates the counters and grid dots through setDotShow, and the notice request fills the
 * notice line. The loan request picks one of ten card layouts from its step code and then spreads
 * the four step boxes through setStepParam. The loan URL, cookie and payment URL saved from that
 * response are read later by onClick, and mIsClickCheShangDai decides whether the loan request is
 * sent again.
 */
package com.solrino.goodcar.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hyphenate.easeui.domain.EaseUser;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.NoticesActivity;
import com.solrino.goodcar.activity.PutTopListActivity;
import com.solrino.goodcar.activity.SoldMoneyActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.adapter.HomeAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.HomeInfoBean;
import com.solrino.goodcar.bean.HomeItemBean;
import com.solrino.goodcar.bean.MsgListBean;
import com.solrino.goodcar.bean.NoticeBean;
import com.solrino.goodcar.bean.StepListBean;
import com.solrino.goodcar.bean.TermLoanBean;
import com.solrino.goodcar.bean.UserInfoBean;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.huanxin.ChatContentDao;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.view.CircleProgessView;
import com.solrino.goodcar.view.TextViewFocus;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleCacheCallback;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.DisplayUtils;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.LogUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.SharedPreferencesUtil;
import com.solrino.view.LineGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;

/**
 * 首页
 */
@SuppressLint("ClickableViewAccessibility")
public class HomeFragment extends BaseFragment {

	/** 切商贷步骤与步骤之间的间隔 */
	private int marginWidth = 10;

	/** 切商贷标题UI */
	@EViewById
	LinearLayout llTitleBg;
	/**
	 * Arrow shown in the clickable loan states and hidden in states 4, 6 and 9; state 0 hides the
	 * whole card instead.
	 */
	@EViewById
	ImageView ivJianTou;
	@EViewById
	TextView tvName;
	@EViewById
	TextView tvTitle;
	@EViewById
	TextView tvStatus;
	/**
	 * Shows credit_quota; the loan response lowers its size to 14 when the quota is longer than
	 * seven characters, e.g. "12345678".
	 */
	@EViewById
	TextView tvCount;
	@EViewById
	TextView tvDes1;
	@EViewById
	TextView tvDes2;

	/** 切商贷步骤UI */
	@EViewById
	RelativeLayout rlStep;
	/**
	 * The four step boxes match sort values "1" to "4" in setStepUi, and their measured widths
	 * feed the gap computed in setStepParam.
	 */
	@EViewById
	RelativeLayout rlStep1;
	@EViewById
	TextView tvStep1Num;
	@EViewById
	TextView tvStep1Desc;
	@EViewById
	RelativeLayout rlStep2;
	@EViewById
	TextView tvStep2Num;
	@EViewById
	TextView tvStep2Desc;
	@EViewById
	RelativeLayout rlStep3;
	@EViewById
	TextView tvStep3Num;
	@EViewById
	TextView tvStep3Desc;
	@EViewById
	RelativeLayout rlStep4;
	@EViewById
	TextView tvStep4Num;
	@EViewById
	TextView tvStep4Desc;
	@EViewById
	TextView tvStepListDesc;
	/**
	 * Row whose width is shared by the four step boxes and the three gaps between them.
	 */
	@EViewById
	LinearLayout llStep;
	/**
	 * Holds the step row; shown in the step-list states 1, 2, 3, 5, 7 and 8 and hidden in 4, 6 and
	 * 9.
	 */
	@EViewById
	LinearLayout llStepRoot;

	/** 进度条 */
	@EViewById
	RelativeLayout rlProgess;
	/**
	 * Circular countdown, used only in states 4 and 6, where the maximum is refuse_day and the
	 * label is surplus_day.
	 */
	@EViewById
	CircleProgessView progressBar;

	/** 车商贷切大贷公用 按钮背景 */
	@EViewById
	LinearLayout llDescRoot;
	@EViewById
	RelativeLayout rlDescBg;

	/** 车商贷不同状态 */
	private static final int NOT_SHOW = 0; // 全部不显示
	private static final int FIRST_APPLY = 1; // 第一次申请 可以点击
	private static final int FACE_TO_FACE_SIGN = 2; // 面签 可以点击
	private static final int TO_TAKE_EFFECT = 3; // 待生效 可以点击
	private static final int NOT_PASS = 4; // 未通过 不能点击 进度条
	private static final int AUDITINT = 5; // 审核中 可以点击
	private static final int BLACKLIST = 6; // 黑名单期 不能点击 进度条
	private static final int APPLY_AGAIN = 7; // 重新申请 可以点击
	private static final int REFUSAL = 8; // 拒果冻 可以点击
	private static final int REJECT = 9; // 拒绝 不能点击
	/**
	 * Threshold and divisor in divideWan: values of 10000 or more are divided by it and shown with
	 * two decimals.
	 */
	private static final int DIVIDE_WAN = 10000;
	/**
	 * Starts true, so the first visible moment requests loan status. setStepUi sets it false, so
	 * after a step-list state is drawn, later resumes skip the loan request until a tap on the
	 * loan or payment card sets it true again. States 0, 4, 6 and 9, or a response without step,
	 * never reach setStepUi and leave it true, so each resume asks again.
	 */
	private boolean mIsClickCheShangDai = true;

	/** 车商贷地址和cookie */
	private String mCheShangDaiURL;
	/**
	 * Replaced by every loan response, possibly with null; both card taps send its name and value
	 * as intent extras, or null extras when it is null.
	 */
	private TermLoanBean.CheShangDaiCookie mCookie;
	/** 收款的地址 */
	private String mBigPayURL;

	/**
	 * A tap opens the car manager's on-sale tab, but only for roles whose seller_car_master is not
	 * 0.
	 */
	@EOnClick@EViewById
	private RelativeLayout rlOnsell;
	@EViewById
	private TextView tvOnsell;
	/**
	 * Unit label; divideWan writes it only when the count reaches 10000, and below that it keeps
	 * the text it already has.
	 */
	@EViewById
	private TextView tvOnsellUnit;
	@EOnClick@EViewById
	private RelativeLayout rlSold;
	@EViewById
	private TextView tvSold;
	@EViewById
	private TextView tvSoldUnit;
	/**
	 * Opens the notices list only for roles with seller_car_master set. The dot next to it follows
	 * the message count from the home data.
	 */
	@EOnClick@EViewById private TextView btn_message;

	@EOnClick@EViewById
	LinearLayout llNotice;
	/**
	 * Shows the title of the first notice only; that notice's url is kept in mNoticeUrl for the
	 * tap.
	 */
	@EViewById
	TextViewFocus tvNotice;

	/**
	 * Visible when the home data's message count is neither empty nor "0", and invisible
	 * otherwise, so it keeps its space in the layout.
	 */
	@EViewById
	ImageView messageDot;
	/**
	 * Gated by seller_sticky, unlike the other counters, which check seller_car_master.
	 */
	@EOnClick@EViewById
	private RelativeLayout rlPuttop;
	@EViewById
	private TextView tvPuttop;
	/**
	 * tvMoney's id is also the marker divideWan uses to enlarge the total to size 35 once it
	 * exceeds 1000.
	 */
	@EOnClick@EViewById
	private RelativeLayout rlMoney;
	@EViewById
	private TextView tvMoney;
	@EViewById
	private TextView tvMoneyUnit;
	/**
	 * Grid drawn with 0.5 dp horizontal dividers only and backed by mList through mAdapter.
	 */
	@EViewById
	private LineGridView	gvHome;
	/**
	 * Shown only when the loan response has a big block with status 1, hidden for any other
	 * status, and left unchanged when big is absent.
	 */
	@EOnClick@EViewById
	LinearLayout llBigPay;
	/**
	 * Hidden in state 0 and shown in every other known state; a tap opens mCheShangDaiURL when one
	 * has been stored.
	 */
	@EOnClick@EViewById
	LinearLayout llCheShangDai;
	@EViewById
	TextView tvBigDesc1;
	@EViewById
	TextView tvBigDesc2;
	@EViewById
	TextView tvBigName;
	@EViewById
	TextView tvBigCount;

	/**
	 * The adapter keeps a reference to mList, so the list is edited in place and then followed by
	 * notifyDataSetChanged.
	 */
	private HomeAdapter mAdapter;
	private List<HomeItemBean>	mList;
	/** 车贷网通知 **/
	private String mNoticeUrl;
	/** 大额度数据的模板颜色 */
	private int mThemeColorRed = 0;
	/**
	 * Zero means the color has not been read. Each coloring step checks for zero and then leaves
	 * the view's current color alone.
	 */
	private int mThemeColorGray = 0;

	/**
	 * Colors are read before any request runs, because the spans and step numbers test them
	 * against zero. The grid list comes from the "list" argument. If the launching intent carries
	 * show=true, the host switches straight to the IMFragment tab, and authorization is then
	 * requested with this fragment passed along.
	 */
	@Override
	public void afterInjectViews(Bundle savedInstanceState) {

		mThemeColorRed = getResources().getColor(R.color.red_ff5a37_theme);
		mThemeColorGray = getResources().getColor(R.color.gray_b3b3b3);

		// A missing bundle or missing "list" falls back to an empty list, so mList is never null
		// for notifyAdapter or setDotShow.
		Bundle bundle = getArguments();
		List<HomeItemBean> tempList = null;
		if (bundle != null) {
			tempList = (ArrayList<HomeItemBean>) bundle.getSerializable("list");
		}
		if (tempList != null) {
			mList = tempList;
		} else {
			mList = new ArrayList<HomeItemBean>();
		}

		mAdapter = new HomeAdapter(mActivity, this, mList);
		// Show every row, add gray 0.5 dp horizontal dividers, and draw no vertical lines or
		// edges.
		gvHome.setShowAllItem(true);
		gvHome.setInnerHorzonital(DisplayUtils.dip2px(mActivity, 0.5f), getResources().getColor(R.color.gray_dddddd));
		gvHome.setInnerVertical(0, 0);
		gvHome.setEdge(0, 0);
		gvHome.setAdapter(mAdapter);
		
		if(mActivity.getIntent().getBooleanExtra("show", false)){
			((HomeActivity)mActivity).checked(IMFragment.class);
		}
		((HomeActivity)mActivity).requestAuthor(UserManager.getInstance().getInfoBean(), this);
	}
	/**
	 * Swaps the contents rather than the reference, because mAdapter keeps mList. The given list
	 * must not be null, since ArrayList.addAll throws on null.
	 */
	public void notifyAdapter(List<HomeItemBean> list){
		mList.clear();
		mList.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 监听步骤条布局的变化，平分步骤之间的间距
	 */
	private void setStepParam() {
		// Widths are read inside a layout listener because they are only valid after measuring. It
		// is registered right after the loan card changes visibility, so the sizes reflect the new
		// state. Each loan response registers one more listener.
		ViewTreeObserver vto = rlStep4.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = llStep.getWidth();
				int width1 = rlStep1.getWidth();
				int width2 = rlStep2.getWidth();
				int width3 = rlStep3.getWidth();
				int width4 = rlStep4.getWidth();
				// Four steps leave three gaps, so the free width is split three ways. For example,
				// llStep at 1000 px with four 200 px steps gives (1000 - 800) / 3 = 66 px, and
				// integer division drops the leftover 2 px. This listener runs once, on the next
				// global layout pass, and removes itself after setting the margins, which ask for
				// another layout.
				marginWidth = (width - (width1 + width2 + width3 + width4)) / 3;

				// 自由排列间距
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlStep2.getLayoutParams();
				// Only steps 2 to 4 get a left margin and step 1 stays at the start, so the three
				// gaps fall between boxes. If the boxes are wider than llStep, the margin comes
				// out negative.
				layoutParams.setMargins(marginWidth, 0, 0, 0);
				rlStep2.setLayoutParams(layoutParams);

				LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rlStep3.getLayoutParams();
				layoutParams1.setMargins(marginWidth, 0, 0, 0);
				rlStep3.setLayoutParams(layoutParams1);

				LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rlStep4.getLayoutParams();
				layoutParams2.setMargins(marginWidth, 0, 0, 0);
				rlStep4.setLayoutParams(layoutParams2);
				rlStep4.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	/**
	 * Refreshes the screen on each resume. Sub-accounts, with sub_account 1, never request the
	 * loan card.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Skipped while hidden, because onHiddenChanged makes the same requests when the tab is
		// shown again.
		if (!isHidden()) {
			//判断是否点击了车商贷或收款,重新请求车商贷状态
			if (mIsClickCheShangDai && UserManager.getInstance().getInfoBean().getRole().sub_account != 1) {
				requstCheShangDai();
			}
			requestData();
			requestNotivceDate();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Like onResume, showing the fragment refreshes the loan card, the home data and notices.
		if (!hidden) {
			if (mIsClickCheShangDai && UserManager.getInstance().getInfoBean().getRole().sub_account != 1) {
				requstCheShangDai();
			}
			requestData();
			requestNotivceDate();
		}
	}

	/**
	 * 首页数据
	 */
	private void requestData() {
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		// Only the seller token is sent; a TreeMap keeps the parameters in key order.
		treeMap.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		HttpSender sender = HttpSender.getInstance(null);
		sender.sendAsyncPost(URLConfig.urlHome(), treeMap, null, new SimpleCacheCallback() {
			// A negative result code is treated as a lost session: the user is logged out, then
			// told by toast.
			@Override
			protected void onCodeNegavite(int code, String msg) {
				/** 退出登录操作 并转到登录界面*/
				UserManager.logout(mActivity, true);
				Prompt.showToast(R.string.home_login_error);
			}

			// The parsed bean is stored on the user info first, because clickMoney later reads
			// getmoney from that stored copy.
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				Gson gson = new Gson();
				HomeInfoBean bean = gson.fromJson(data, HomeInfoBean.class);
				UserManager.getInstance().getInfoBean().setHomeBean(bean); //保存登录和收款信息

				// 刷新IM缓存中用户数据,即刷新聊天列表中用户头像和名称
				String huanximUsername = SharedPreferencesUtil.getString("huanim_username");
				if (!TextUtils.isEmpty(huanximUsername)) {
					EaseUser easeUser = new EaseUser(huanximUsername);
					easeUser.setAvatar(bean.getAvatar());
					easeUser.setNickname(bean.getDealername());
					ChatContentDao.getInstance().saveOrUpdate(easeUser);
				}
				setDotShow(bean);
			}
		});
	}

	/**
	 * 车商贷数据请求
	 */
	private void requstCheShangDai() {
		//获取设备信息
		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Sends the dealer id, type "1" and the device id as query parameters.
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
		treeMap.put("type","1");
		treeMap.put("device",tm.getDeviceId()); //设备信息
		HttpSender sender = HttpSender.getInstance(null);
		sender.sendAsyncGet(URLConfig.urlCheShangDai(), treeMap, null, new SimpleCacheCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				Gson gson = new Gson();
				TermLoanBean bean = gson.fromJson(data, TermLoanBean.class);
				// A missing bean or missing big block skips the payment card entirely.
				TermLoanBean.BigPay bigPay = bean == null ? null : bean.big;
				if(bigPay != null){
					if(bigPay.status == 1){
						llBigPay.setVisibility(View.VISIBLE);
						tvBigDesc1.setText(bigPay.desc1);
						tvBigDesc2.setText(bigPay.desc2);
						tvBigName.setText(bigPay.big_name);
						tvBigCount.setText(bigPay.enable_quota);
						mBigPayURL = bigPay.click_url;
					}else {
						llBigPay.setVisibility(View.GONE);
					}
				}
				ArrayList<StepListBean> list = bean == null ? null : bean.step_list;
				// The cookie is replaced on every response. Without one, both web-page clicks open
				// their page without a cookie.
				mCookie = bean == null ? null : bean.cookie;
				// Without step, only the step row is hidden; the card and its texts keep what an
				// earlier response set.
				if (bean == null || bean.step == null) {//如果没有返回step 直接隐藏
					rlStep.setVisibility(View.GONE);
				} else {//否则显示
					// The card URL is updated only when a step is present, so a response without
					// step keeps the old URL.
					mCheShangDaiURL = bean.click_url;
					tvName.setText(bean.carloan_name);
					// Null descriptions become empty strings so the span builder and indexOf have
					// text to work on.
					String desc1 = bean.desc_1 == null ? "" : bean.desc_1;
					SpannableStringBuilder desc1Text = new SpannableStringBuilder(desc1);
					if (bean.desc_1_red != null) {
						if (mThemeColorRed != 0) {
							// The red part is found by substring search, e.g. desc "可用额度10万" with
							// red "10万" gives start 4 and end 7. If the red text is not found,
							// indexOf gives -1, setSpan throws, and the catch logs it and leaves
							// the text uncolored.
							int redIndex = desc1.indexOf(bean.desc_1_red);
							int redEndIndex = redIndex + bean.desc_1_red.length();
							try {
								// SPAN_EXCLUSIVE_INCLUSIVE extends the color to text later
								// inserted at the span's end, but not at its start.
								desc1Text.setSpan(new ForegroundColorSpan(mThemeColorRed), redIndex, redEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							} catch (Exception e) {
								LogUtils.e("车商贷描述一出异常");
							}
						}
					}
					String desc2 = bean.desc_2 == null ? "" : bean.desc_2;
					SpannableStringBuilder desc2Text = new SpannableStringBuilder(desc2);
					if (bean.desc_2_red != null) {
						if (mThemeColorRed != 0) {
							int redIndex = desc2.indexOf(bean.desc_2_red);
							int redEndIndex = redIndex + bean.desc_2_red.length();
							try {
								desc2Text.setSpan(new ForegroundColorSpan(mThemeColorRed), redIndex, redEndIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							} catch (Exception e) {
								LogUtils.e("车商贷描述二出异常");
							}
						}
					}

					// 额度字数过多时缩小字体
					if (bean.credit_quota != null && bean.credit_quota.length() > 7) {
						tvCount.setTextSize(14);
					}
					// step must be a numeric string, or parseInt throws NumberFormatException. A
					// number outside 0 to 9 matches no case and leaves every view as the previous
					// response set it.
					switch (Integer.parseInt(bean.step)) {
						// Hides only the card; the step row and the payment card are left as they
						// are.
						case NOT_SHOW://全部不显示
							llCheShangDai.setVisibility(View.GONE);
							break;

						// Only this state gives rlDescBg the white background; every other shown
						// state clears it to none.
						case FIRST_APPLY://第一次申请 可以点击
							llCheShangDai.setVisibility(View.VISIBLE);
							// The status hint is hidden here, so button_desc is not shown on a
							// first application.
							tvStatus.setVisibility(View.GONE);//这个提示不显示
							llStepRoot.setVisibility(View.VISIBLE);//这个进度条显示
							llTitleBg.setVisibility(View.VISIBLE);//这个标题显示
							ivJianTou.setVisibility(View.VISIBLE);//这个箭头显示
							llDescRoot.setBackgroundResource(R.drawable.csd_desc_bg);//给边框一个白底
							rlProgess.setVisibility(View.GONE); //圆形进度条不显示
							rlDescBg.setBackgroundResource(R.drawable.csd_desc_bg);//车商贷背景底色
							llTitleBg.setBackgroundResource(R.drawable.csd_golden);//任务栏标题颜色
							tvTitle.setText(bean.title);
							tvCount.setText(bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							tvStepListDesc.setText(bean.step_list_desc);
							setStepUi(list);

							break;

						case FACE_TO_FACE_SIGN://面签 可以点击
							llCheShangDai.setVisibility(View.VISIBLE);

							tvStatus.setVisibility(View.VISIBLE);//提示
							llStepRoot.setVisibility(View.VISIBLE);//进度条显示
							llDescRoot.setBackgroundResource(R.drawable.csd_desc_bg);//边框背景白色带间距颜色

							llTitleBg.setVisibility(View.VISIBLE);//标题
							rlProgess.setVisibility(View.GONE); //圆形进度条不显示
							ivJianTou.setVisibility(View.VISIBLE);//箭头
							rlDescBg.setBackgroundResource(0);//车商贷背景底色

							llTitleBg.setBackgroundResource(R.drawable.csd_golden);//任务栏标题颜色
							tvTitle.setText(bean.title);
							tvCount.setText(bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							tvStatus.setText(bean.button_desc);
							tvStepListDesc.setText(bean.step_list_desc);
							setStepUi(list);
							break;

						// Same layout as state 2, except that step_list_desc is drawn in the theme
						// red.
						case TO_TAKE_EFFECT://待生效 可以点击
							llCheShangDai.setVisibility(View.VISIBLE);
							tvStatus.setVisibility(View.VISIBLE);//设置提示的显示
							llStepRoot.setVisibility(View.VISIBLE);//进度条显示
							llTitleBg.setVisibility(View.VISIBLE);//任务栏标题显示
							ivJianTou.setVisibility(View.VISIBLE);//箭头
							rlProgess.setVisibility(View.GONE); //圆形进度条不显示
							llDescRoot.setBackgroundResource(R.drawable.csd_desc_bg);//边框背景白色带间距颜色
							rlDescBg.setBackgroundResource(0);//车商贷背景底色
							llTitleBg.setBackgroundResource(R.drawable.csd_golden);//任务栏标题颜色
							tvTitle.setText(bean.title);
							tvCount.setText(bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							tvStatus.setText(bean.button_desc);
							tvStepListDesc.setText(bean.step_list_desc);
							//设置颜色
							if(mThemeColorRed != 0){
								tvStepListDesc.setTextColor(mThemeColorRed);
							}
							setStepUi(list);
							break;

						// Replaces the step row with the countdown. For example, refuse_day "30"
						// and surplus_day "12" give a maximum of 30, progress 18 and the label
						// "12". Both values must be numeric strings, or parseInt throws.
						case NOT_PASS://未通过 不能点击 进度条
							llCheShangDai.setVisibility(View.VISIBLE);
							tvStatus.setVisibility(View.GONE); //未通过不用设置显示
							llStepRoot.setVisibility(View.GONE);//进度条不显示
							llTitleBg.setVisibility(View.GONE);//任务栏标题不显示
							rlProgess.setVisibility(View.VISIBLE); //圆形进度条显示
							//不显示箭头
							ivJianTou.setVisibility(View.GONE);
							llDescRoot.setBackgroundResource(0);//边框背景无色
							rlDescBg.setBackgroundResource(0);//车商贷背景底色
							llTitleBg.setBackgroundResource(R.drawable.csd_gray);//任务栏标题颜色
							tvTitle.setText(bean.title);
							tvCount.setText(bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							// invalidate after the setters forces the circle to redraw with the
							// new values.
							progressBar.setMax(Integer.parseInt(bean.refuse_day));
							progressBar.setProgress(Integer.parseInt(bean.refuse_day) - Integer.parseInt(bean.surplus_day));
							progressBar.setProgessText(bean.surplus_day);
							progressBar.invalidate();
							break;

						case AUDITINT://审核中 可以点击
							llCheShangDai.setVisibility(View.VISIBLE);

							tvStatus.setVisibility(View.VISIBLE);//设置提示的显示
							llStepRoot.setVisibility(View.VISIBLE);//进度条显示
							llTitleBg.setVisibility(View.VISIBLE);//任务栏标题显示
							ivJianTou.setVisibility(View.VISIBLE);//箭头显示
							rlProgess.setVisibility(View.GONE); //圆形进度条不显示
							llDescRoot.setBackgroundResource(R.drawable.csd_desc_bg);//边框背景白底
							rlDescBg.setBackgroundResource(0);//车商贷背景底色
							llTitleBg.setBackgroundResource(R.drawable.csd_golden);//任务栏标题颜色
							tvTitle.setText(bean.title);
							tvCount.setText(bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							tvStatus.setText(bean.button_desc);
							tvStepListDesc.setText(bean.step_list_desc);
							setStepUi(list);
							break;

						// Same countdown as state 4, with the title bar and arrow hidden.
						case BLACKLIST://黑名单期 不能点击 进度条
							llCheShangDai.setVisibility(View.VISIBLE);

							tvStatus.setVisibility(View.GONE); //黑名单期不用设置显示
							llStepRoot.setVisibility(View.GONE);//进度条不显示
							llTitleBg.setVisibility(View.GONE);//任务栏标题不显示
							ivJianTou.setVisibility(View.GONE);//不显示箭头
							rlProgess.setVisibility(View.VISIBLE); //圆形进度条显示
							llDescRoot.setBackgroundResource(0);//边框背景无色
							rlDescBg.setBackgroundResource(0);//车商贷背景底色
							llTitleBg.setBackgroundResource(R.drawable.csd_gray);//任务栏标题颜色
							tvTitle.setText(bean.title);
							tvCount.setText(bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							progressBar.setMax(Integer.parseInt(bean.refuse_day));
							progressBar.setProgress(Integer.parseInt(bean.surplus_day));
							progressBar.setProgress(Integer.parseInt(bean.refuse_day) - Integer.parseInt(bean.surplus_day));
							progressBar.setProgessText(bean.surplus_day);
							progressBar.invalidate();
							break;

						case APPLY_AGAIN://重新申请 可以点击
							llCheShangDai.setVisibility(View.VISIBLE);

							tvStatus.setVisibility(View.VISIBLE);//设置提示的显示
							llStepRoot.setVisibility(View.VISIBLE);//进度条显示
							llTitleBg.setVisibility(View.VISIBLE);//任务栏标题显示
							ivJianTou.setVisibility(View.VISIBLE);//箭头显示
							rlProgess.setVisibility(View.GONE); //圆形进度条不显示
							llDescRoot.setBackgroundResource(R.drawable.csd_desc_bg);//边框背景白底
							rlDescBg.setBackgroundResource(0);//车商贷背景底色
							llTitleBg.setBackgroundResource(R.drawable.csd_golden);//任务栏标题颜色
							tvTitle.setText(bean.title);
							tvCount.setText(bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							tvStatus.setText(bean.button_desc);
							tvStepListDesc.setText(bean.step_list_desc);
							setStepUi(list);

							break;

						// Like state 7, except that button_desc is drawn in the theme red.
						case REFUSAL://拒果冻 可以点击
							llCheShangDai.setVisibility(View.VISIBLE);

							tvStatus.setVisibility(View.VISIBLE);//设置提示的显示
							llStepRoot.setVisibility(View.VISIBLE);//进度条显示
							llTitleBg.setVisibility(View.VISIBLE);//任务栏标题显示
							rlProgess.setVisibility(View.GONE); //圆形进度条不显示
							ivJianTou.setVisibility(View.VISIBLE);//箭头显示
							rlDescBg.setBackgroundResource(0);//车商贷背景底色
							llTitleBg.setBackgroundResource(R.drawable.csd_golden);//任务栏标题颜色
							tvTitle.setText(bean.title);
							tvCount.setText(bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							tvStatus.setText(bean.button_desc);
							if(mThemeColorRed != 0){
								tvStatus.setTextColor(mThemeColorRed);
							}
							tvStepListDesc.setText(bean.step_list_desc);
							setStepUi(list);
							break;

						// Shows only the grayed title and descriptions, with no steps, hint or
						// countdown.
						case REJECT://拒绝 不能点击
							llCheShangDai.setVisibility(View.VISIBLE);

							tvStatus.setVisibility(View.GONE); //拒绝不用显示
							ivJianTou.setVisibility(View.GONE);//箭头不显示
							llStepRoot.setVisibility(View.GONE);//进度条不显示
							llTitleBg.setVisibility(View.VISIBLE);//任务栏标题显示
							rlProgess.setVisibility(View.GONE); //圆形进度条不显示
							rlDescBg.setBackgroundResource(0);//车商贷背景底色
							llTitleBg.setBackgroundResource(R.drawable.csd_gray);//任务栏标题颜色
							tvTitle.setText(bean.title);
							// Only this state replaces an empty or null quota with "--".
							tvCount.setText(TextUtils.isEmpty(bean.credit_quota) ? "--" : bean.credit_quota);
							tvDes1.setText(desc1Text);
							tvDes2.setText(desc2Text);
							break;
					}

				}
				// Runs after every response, including one without step, so the gaps are measured
				// again after each visibility change.
				setStepParam();
			}
		});
	}

	/**
	 * 设置任务栏的状态
	 *
	 * @param list 任务栏的数据的列表
	 */
	private void setStepUi(ArrayList<StepListBean> list) {
		// A null list changes no box, but the flag below is still cleared.
		if (list != null) {
			for (StepListBean bean : list) {
				// Each entry goes to a box by its sort string "1" to "4". Other sort values are
				// ignored, and a later duplicate overwrites an earlier one.
				switch (bean.sort) {
					case "1":
						// step_status "1" marks a finished step with a red box and red number; any
						// other value, null included, gives the gray style.
						if ("1".equals(bean.step_status)) {//完成
							tvStep1Desc.setBackgroundResource(R.drawable.csd_step_red_bg);//设置这一栏的背景颜色
							//设置数字颜色
							if(mThemeColorRed != 0){
								tvStep1Num.setTextColor(mThemeColorRed);
							}
						} else {
							tvStep1Desc.setBackgroundResource(R.drawable.csd_step_gray_bg);//设置这一栏的背景颜色

							//设置数字颜色
							if(mThemeColorGray != 0){
								tvStep1Num.setTextColor(mThemeColorGray);
							}
						}
						tvStep1Num.setText(bean.sort);
						tvStep1Desc.setText(bean.name);
						break;

					case "2":
						if ("1".equals(bean.step_status)) {
							tvStep2Desc.setBackgroundResource(R.drawable.csd_step_red_bg);
							//设置数字颜色
							if(mThemeColorGray != 0){
								tvStep2Num.setTextColor(mThemeColorRed);
							}
						} else {
							tvStep2Desc.setBackgroundResource(R.drawable.csd_step_gray_bg);
							//设置数字颜色
							if(mThemeColorGray != 0){
								tvStep2Num.setTextColor(mThemeColorGray);
							}
						}
						tvStep2Num.setText(bean.sort);
						tvStep2Desc.setText(bean.name);
						break;

					case "3":
						if ("1".equals(bean.step_status)) {
							tvStep3Desc.setBackgroundResource(R.drawable.csd_step_red_bg);
							//设置数字颜色
							if(mThemeColorGray != 0){
								tvStep3Num.setTextColor(mThemeColorRed);
							}
						} else {
							tvStep3Desc.setBackgroundResource(R.drawable.csd_step_gray_bg);
							//设置数字颜色
							if(mThemeColorGray != 0){
								tvStep3Num.setTextColor(mThemeColorGray);
							}
						}
						tvStep3Num.setText(bean.sort);
						tvStep3Desc.setText(bean.name);
						break;

					case "4":
						if ("1".equals(bean.step_status)) {
							tvStep4Desc.setBackgroundResource(R.drawable.csd_step_red_bg);
							//设置数字颜色
							if(mThemeColorGray != 0){
								tvStep4Num.setTextColor(mThemeColorRed);
							}
						} else {
							tvStep4Desc.setBackgroundResource(R.drawable.csd_step_gray_bg);
							//设置数字颜色
							if(mThemeColorGray != 0){
								tvStep4Num.setTextColor(mThemeColorGray);
							}
						}
						tvStep4Num.setText(bean.sort);
						tvStep4Desc.setText(bean.name);
						break;

					default:
						break;
				}
			}
		}
		// Clearing this makes onResume skip the loan request until a card tap sets it again.
		mIsClickCheShangDai = false;
	}

	/**
	 * 首页数据设置 和 显示小红点
	 */
	public void setDotShow(HomeInfoBean	 bean) {
		// Called from the home-data response; bean must be non-null, since its fields are read
		// directly.
		String strMsgNum = bean.getMessage();
		/** 将万为单位的 数据显示优化  ≥ 万展示  <万显示原值 */
		divideWan(bean.getSelling(), "万辆", tvOnsell, tvOnsellUnit, 0);
		divideWan(bean.getSelled(), "万辆", tvSold, tvSoldUnit, 0);
		divideWan(bean.getSell_total(), "亿", tvMoney, tvMoneyUnit, tvMoney.getId());

		// Values from the server are compared with those last stored in SPConfig, and a dot
		// appears only when the server value is higher.
		double getMoney = FormatUtils.parseDouble(bean.getGetmoney());
		int homeMiss = FormatUtils.parseInt(bean.getMissedcalls());

		tvPuttop.setText(bean.getCpc_top_nums());

		double collectMoney = FormatUtils.parseDouble(SPConfig.getCollectMoney());
		int spMiss = FormatUtils.parseInt(SPConfig.getMissedCall());

		if (!TextUtils.isEmpty(strMsgNum) && !strMsgNum.equals("0")) {
			messageDot.setVisibility(View.VISIBLE);
		} else {
			messageDot.setVisibility(View.INVISIBLE);
		}
		
		// Only items with id 0 and 2 are touched. For example, 5 missed calls from the server
		// against 3 stored gives showDot 1 and count 2, while 3 against 5 gives -1 and count -2.
		// For money, a higher server amount gives showDot 0, and otherwise -1.
		for (int i = 0; i < mList.size(); i++) {
			switch (mList.get(i).getId()) {
				case 0:// 收款
					mList.get(i).setShowDot(getMoney > collectMoney ? 0 : -1);
					break;
				case 2:// 未接来电
					mList.get(i).setShowDot(homeMiss > spMiss ? 1 : -1);
					mList.get(i).setCount(homeMiss - spMiss);
					break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 数值达到一万时换算为以万为单位显示
	 *
	 */
	private void divideWan(String msg, String right, TextView num, TextView numWan, int content) {
		// The string is parsed once; below the threshold the original string is shown unchanged
		// rather than the parsed value.
		double	value = FormatUtils.parseDouble(msg);
		// Only the money call passes tvMoney's id, so only the total can grow, e.g. 1500 gets size
		// 35.
		if (content == tvMoney.getId() && value > 1000) {
			num.setTextSize(35);
		}
		if (value < DIVIDE_WAN) {
			num.setText(msg);
		} else {
			// Rounding mode 4 is BigDecimal's half-up, so 12345 shows "1.23" and 26789 shows
			// "2.68".
			num.setText(new BigDecimal(value / DIVIDE_WAN).setScale(2, 4).toString());
			numWan.setText(right);
		}
	}

	/**
	 * 接口名称：公告列表服务
	 * 返回参数：MsgListBean
	 */
	private void requestNotivceDate() {
		// Posts the seller token and shows the newest notice on the home screen.
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		HttpSender sender = HttpSender.getInstance(mActivity);
		sender.sendAsyncPost(URLConfig.urlNoticeHome(), treeMap, null, new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				Gson gson = new Gson();
				MsgListBean bean = gson.fromJson(data, MsgListBean.class);

				// The response must parse to a bean. A null or empty list hides the notice line
				// but keeps the previous mNoticeUrl.
				if (bean.list != null && bean.list.size() > 0) {
					llNotice.setVisibility(View.VISIBLE);
					NoticeBean item = bean.list.get(0);
					tvNotice.setText(item.title);
					mNoticeUrl = item.url;
				} else {
					llNotice.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		UserManager.getInstance().getInfoBean().getHomeBean();
		// The role fields drive the checks below: seller_car_master 0 blocks messages, money,
		// on-sale and sold, and seller_sticky 0 blocks top placement.
		UserInfoBean.Role role = UserManager.getInstance().getInfoBean().getRole();
		switch (v.getId()) {
			case R.id.btn_message:
				MobclickAgent.onEvent(mActivity, "Message_enter");  //添加统计代码
				if (role.seller_car_master == 0) {
					Prompt.showToast("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
				} else {
					Intent listIntent = new Intent(mActivity, NoticesActivity.class);
					startActivity(listIntent);
				}
				break;
			case R.id.rlMoney:
				if (role.seller_car_master == 0) {
					Prompt.showToast("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
				} else {
					clickMoney();
				}
				break;
			case R.id.rlOnsell:
				if (role.seller_car_master == 0) {
					Prompt.showToast("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
				} else {
					clickOnSell();
				}
				break;
			case R.id.rlPuttop:
				if (role.seller_sticky == 0) {
					Prompt.showToast("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
				} else {
					clickPuttop();
				}
				break;
			case R.id.rlSold:
				if (role.seller_car_master == 0) {
					Prompt.showToast("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
				} else {
					clickSold();
				}
				break;
			case R.id.llNotice:
				// The event is logged even when no notice URL is stored, in which case nothing
				// opens.
				MobclickAgent.onEvent(mActivity, "Notice_enter");  //添加统计代码
				if (!TextUtils.isEmpty(mNoticeUrl)) {
					Intent intent = new Intent(mActivity, WebViewActivity.class);
					intent.putExtra("url", mNoticeUrl);
					startActivity(intent);
				}
				break;

			// Opens the loan page with return and loadUrl set and the stored cookie attached; an
			// empty URL does nothing.
			case R.id.llCheShangDai:
				if(!TextUtils.isEmpty(mCheShangDaiURL)){
					Intent intent = new Intent(mActivity,WebViewActivity.class);
					intent.putExtra("return",true);
					intent.putExtra("url", mCheShangDaiURL);
					intent.putExtra("CookieName", mCookie == null ? null : mCookie.name);
					intent.putExtra("CookieValue", mCookie == null ? null : mCookie.value);
					// The host extra is the text before the first "b-loan", e.g. a URL of the form
					// A + "b-loan/x" gives A.
					if(mCheShangDaiURL.contains("b-loan")){
						intent.putExtra("host", mCheShangDaiURL.split("b-loan")[0]);
					}
					intent.putExtra("loadUrl", true);
					startActivity(intent);
					// Setting the flag makes the next onResume request loan status again, so the
					// card shows what changed in the web page.
					mIsClickCheShangDai = true;
				}
				break;

			// Same launch as the loan card but with mBigPayURL, reusing the cookie from the loan
			// response.
			case R.id.llBigPay:
				if(!TextUtils.isEmpty(mBigPayURL)){
					Intent intent = new Intent(mActivity,WebViewActivity.class);
					intent.putExtra("return",true);
					intent.putExtra("url", mBigPayURL);
					intent.putExtra("CookieName", mCookie == null ? null : mCookie.name);
					intent.putExtra("CookieValue", mCookie == null ? null : mCookie.value);
					if(mBigPayURL.contains("b-loan")){
						intent.putExtra("host", mBigPayURL.split("b-loan")[0]);
					}
					intent.putExtra("loadUrl", true);
					startActivity(intent);
					mIsClickCheShangDai = true;
				}
				break;
		}

	}
	
	/**
	 * 点击收款
	 */
	public void clickMoney() {
		// The amount comes from the home bean that requestData stored, not from the counter text
		// on screen.
		MobclickAgent.onEvent(mActivity, "Money_enter"); // 添加统计代码
		Intent intent = new Intent(mActivity, SoldMoneyActivity.class);
		intent.putExtra("money", UserManager.getInstance().getInfoBean().getHomeBean().getGetmoney()); // 跳到已售金额界面
		mActivity.startActivity(intent);
	}

	private void clickSold() {
		// Switches the host to CarManagerFragment and selects the tab titled 已售; indexOf gives -1
		// when there is no such title.
		CarManagerFragment manager = (CarManagerFragment)((HomeActivity)mActivity).checked(CarManagerFragment.class);
		manager.setChecked(manager.getTitle().indexOf("已售"));
	}

	public void clickPuttop() {
		MobclickAgent.onEvent(mActivity, "Top_enter");  //添加统计代码
		// cpc_left_car_num -1 opens the intro web page from the cpc_info wap URL; any other value
		// opens the top-placement list.
		if (UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num == -1) {
			Intent intent = new Intent(mActivity, WebViewActivity.class);
			UserInfoBean.WapBean wapBean = UserManager.getInstance().getInfoBean().getWapUrls().get("cpc_info");
			// Falls back to a built-in address when cpc_info or its url is missing.
			String url = wapBean == null || wapBean.url == null ? "https://m.carsite.example/common/sj_intro/"
					: wapBean.url;
			intent.putExtra("url", url);
			startActivity(intent);
		} else {
			Intent intent = new Intent(mActivity, PutTopListActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Asks for authorization again, with no callback, before switching tabs.
	 */
	private void clickOnSell() {
		((HomeActivity)mActivity).requestAuthor(UserManager.getInstance().getInfoBean(), null);
		// Selects the tab titled 在售 in the car manager, or -1 when there is no such title.
		CarManagerFragment manager = (CarManagerFragment)((HomeActivity)mActivity).checked(CarManagerFragment.class);
		manager.setChecked(manager.getTitle().indexOf("在售"));
	}

	@Override
	public int getResId() {
		return R.layout.fragment_home;
	}
}
