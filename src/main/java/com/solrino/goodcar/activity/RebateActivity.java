/*
 * Shows the signed-in seller's service-fee rows as a paged, pull-to-refresh list with two tabs,
 * LIST_TYPE_NOW and LIST_TYPE_ALL, that share one list and adapter. A tab change sets mListType,
 * adds or removes the summary header, resets page and reloads. The NOW tab posts to the rebate
 * list URL with the filters held in requetMap, which the filter popup fills; the ALL tab posts to
 * the order list URL and then asks for header text. Both requests read and advance the shared page
 * counter, and requestSeq makes callbacks drop any response that a newer request has replaced.
 */
package com.solrino.goodcar.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.RebateAdapter;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.ReabteOrderBean;
import com.solrino.goodcar.bean.RebateBean;
import com.solrino.goodcar.bean.RebateInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.utils.ViewUtils;
import com.solrino.view.PullToRefreshView;
import com.solrino.view.RadioGroupUnderLine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

import org.json.JSONException;

public class RebateActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, RadioGroup.OnCheckedChangeListener {

	private View mHeader;
	private Button btn_back, btn_right;
	private TextView tv_title, tv_goto;
	private PopupWindow mPopupWindow;
	private ListView listView;
	private RebateAdapter mAdapter;
	private LinearLayout noData, noNetwork;
	private PullToRefreshView refreshView;
	private RadioGroupUnderLine rgTab;
	private ArrayList<RebateBean> mList;
	private View vTBLine;
	public static final int LIST_TYPE_NOW = 2; // 当期
	public static final int LIST_TYPE_ALL = 4; // 分期
	/**
	 * The starting tab; onCheckedChanged replaces it on each tab change, and requests and the
	 * adapter read it.
	 */
	private int mListType = LIST_TYPE_NOW;
	/**
	 * The next page to fetch: refreshes and filter submits set it to 1, and a callback increments
	 * it after appending a non-null page, so a footer refresh asks for the following page.
	 */
	private int page = 1;
	/**
	 * Incremented for every list request; only the response of the latest request is applied.
	 */
	private int requestSeq = 0;
	/**
	 * onResume skips its refresh on the first call and reloads page 1 on each later call, for
	 * example on returning from ChoseDateActivity.
	 */
	private boolean isFirstRequest = true;
	private boolean isShowPop = false;
	private String startTime = "";
	private String endTime = "";
	private String batch_month = "";
	private String batch = "";
	/**
	 * Filter values gathered by the popup: status from the radio group, then card times and batch
	 * fields when OK is pressed.
	 */
	private TreeMap<String, Object> map = new TreeMap<String, Object>();
	/**
	 * Filters sent with every NOW-tab request. putAll merges into it, so a key keeps its last
	 * value until a later submit overwrites it.
	 */
	private TreeMap<String, Object> requetMap = new TreeMap<String, Object>();

	@Override
	protected int getResId() {
		return R.layout.activity_rebate;
	}

	@Override
	protected void afterInjectViews(Bundle savedInstanceState) {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的服务费");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.INVISIBLE);
		btn_back.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		initView();
		vTBLine.setVisibility(View.GONE);
		listView.setBackgroundColor(getResources().getColor(
				R.color.gray_f5f5f9));
		mList = new ArrayList<RebateBean>();
		// The adapter holds the same mList that the callbacks clear and fill, so each change is
		// followed by notifyDataSetChanged.
		mAdapter = new RebateAdapter(mList, getThis(), mListType);
		ViewUtils.setRadioGroupCheck(rgTab, 0);
		listView.setAdapter(mAdapter);
	}

	private void initView() {
		rgTab = (RadioGroupUnderLine) findViewById(R.id.rgTab);
		vTBLine = findViewById(R.id.vTBLine);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		listView = (ListView) findViewById(R.id.listView);
		noData = (LinearLayout) findViewById(R.id.noData);
		noNetwork = (LinearLayout) findViewById(R.id.noNetwork);
		rgTab.setOnCheckedChangeListener(this);
		noData.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_right:
			// Acts as a toggle: isShowPop is set when the popup opens and cleared by its dismiss
			// listener.
			if (isShowPop) {
				if (mPopupWindow != null) {
					mPopupWindow.dismiss();
				}
			} else {
				showFilterPop(mListType);
			}
			break;
		case R.id.noData:
			onHeaderRefresh(null);
			break;
		}
	}

	/**
	 * Only LIST_TYPE_ALL gets the header; any other type removes it. The view is inflated once and
	 * reused.
	 */
	private void addHeaderView(int mListType) {
		// Inflated once so that removeHeaderView receives the same instance that addHeaderView
		// attached.
		if (mHeader == null) {
			mHeader = LayoutInflater.from(getThis()).inflate(
					R.layout.activity_rebate_header, null);
		}
		if (mListType == LIST_TYPE_ALL) {
			listView.addHeaderView(mHeader);
		} else {
			listView.removeHeaderView(mHeader);
		}
	}

	/**
	 * Needs mHeader to be inflated; addHeaderView runs in onCheckedChanged before the ALL tab
	 * requests data, which is what triggers requestTitle.
	 */
	private void setHeaderText(String txt) {
		TextView tv_info = (TextView) mHeader.findViewById(R.id.tv_info);
		tv_info.setVisibility(View.VISIBLE);
		tv_info.setText(txt);
	}

	@SuppressWarnings("deprecation")
	private void showFilterPop(final int listType) {
		isShowPop = true;
		// The popup is rebuilt each time it opens, because the dismiss listener nulls it; each
		// rebuild clears the batch choice from the previous opening.
		if (mPopupWindow == null) {
			batch_month = "";
			batch = "";
			mPopupWindow = new PopupWindow();
			View view = LayoutInflater.from(getThis()).inflate(
					R.layout.popu_filter_rebate, null);
			mPopupWindow.setContentView(view);
			// A black fill whose alpha is 0x50, so the content behind stays partly visible.
			ColorDrawable cd = new ColorDrawable(0x50000000);
			mPopupWindow.setBackgroundDrawable(cd);
			// 获取RadioGroup所在位置的Y坐标(相对于屏幕顶部)
			int[] location = new int[2];
			rgTab.getLocationOnScreen(location);
			int[] content_location = new int[2];
			View contentView = rgTab.getRootView().findViewById(
					android.R.id.content);
			// When the content view is not found, the window object is created and wired below but
			// is not shown.
			if (contentView != null) {
				contentView.getLocationOnScreen(content_location);
				// 弹层高度 = 内容区高度 - RadioGroup高度 - RadioGroup顶部Y坐标 + 内容区顶部Y坐标
				int height = contentView.getHeight() - rgTab.getHeight()
						- location[1] + content_location[1];
				mPopupWindow.setHeight(height);
				mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
				mPopupWindow.showAsDropDown(rgTab, 0, 0);
				// Clears the flag and the reference, so the next tap on btn_right builds a fresh
				// popup.
				mPopupWindow
						.setOnDismissListener(new PopupWindow.OnDismissListener() {
							@Override
							public void onDismiss() {
								isShowPop = false;
								mPopupWindow = null;
							}
						});
			}
		}

		// Tapping the shaded area outside the form closes the popup.
		mPopupWindow.getContentView().findViewById(R.id.shadow)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
						}
					}
				});
		RadioGroup rgGroup = (RadioGroup) mPopupWindow.getContentView()
				.findViewById(R.id.rg_group);
		rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each status button to the value sent as "status": an empty string for all,
				// 200, 300 or 400.
				switch (checkedId) {
				case R.id.tv_all:
					map.put("status", "");
					break;
				case R.id.tv_need:
					map.put("status", 200);
					break;
				case R.id.tv_doing:
					map.put("status", 300);
					break;
				case R.id.tv_done:
					map.put("status", 400);
					break;

				default:
					break;
				}
			}
		});
		// Starts the status choice on tv_all for each new popup.
		rgGroup.check(R.id.tv_all);
		final TextView tv_start = (TextView) mPopupWindow.getContentView()
				.findViewById(R.id.tv_start);
		tv_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePickerDialog(DatePickerDialog.THEME_HOLO_LIGHT,
						tv_start, 0);
			}
		});
		final TextView tv_end = (TextView) mPopupWindow.getContentView()
				.findViewById(R.id.tv_end);
		tv_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePickerDialog(DatePickerDialog.THEME_HOLO_LIGHT,
						tv_end, 1);
			}
		});
		TextView tv_nowrebate = (TextView) mPopupWindow.getContentView()
				.findViewById(R.id.tv_nowrebate);
		tv_nowrebate.setText(listType == LIST_TYPE_NOW ? "当期服务费订单明细"
				: "分期服务费订单明细");
		tv_goto = (TextView) mPopupWindow.getContentView().findViewById(
				R.id.tv_goto);
		tv_goto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ChoseDateActivity is opened with request code 1001, and onActivityResult reads
				// its month and batch extras for that code.
				Intent it = new Intent(getThis(), ChoseDateActivity.class);
				it.putExtra("type", mListType);
				startActivityForResult(it, 1001);
			}
		});
		TextView btn_no = (TextView) mPopupWindow.getContentView().findViewById(
				R.id.btn_no);
		TextView btn_ok = (TextView) mPopupWindow.getContentView().findViewById(
				R.id.btn_ok);
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();

			}
		});
		// An empty date field stores an empty string, which replaces a date set by an earlier
		// submit in requetMap instead of leaving it in place.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(tv_start.getText().toString())) {
					map.put("card_start_time", tv_start.getText().toString());
				} else {
					map.put("card_start_time", "");
				}
				if (!TextUtils.isEmpty(tv_end.getText().toString())) {
					map.put("card_end_time", tv_end.getText().toString());
				} else {
					map.put("card_end_time", "");
				}
				map.put("batch_month", batch_month);
				map.put("batch", batch);
				// Resets paging without clearing mList here; the page-1 response clears the list
				// in the callback.
				page = 1;
				requetMap.putAll(map);
				requestList(mListType, requetMap);
				mPopupWindow.dismiss();

			}
		});
	}

	/**
	 * type 0 stores the picked date as startTime, and any other value stores it as endTime.
	 */
	private void showDatePickerDialog(int theme, final TextView tv,
			final int type) {
		final Calendar c = Calendar.getInstance();
		DatePickerDialog datePickerDialog = new DatePickerDialog(getThis(),
				theme, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker startDatePicker,
							int startYear, int startMonthOfYear,
							int startDayOfMonth) {
						// DatePicker months are zero-based, hence the +1; month index 2 on day 5
						// gives "…-3-5", with no zero padding.
						tv.setText(startYear + "-"
								+ (startMonthOfYear + 1) + "-"
								+ startDayOfMonth);
						if (type == 0) {
							startTime = startYear + "-"
									+ (startMonthOfYear + 1) + "-"
									+ startDayOfMonth;
						} else {
							endTime = startYear + "-"
									+ (startMonthOfYear + 1) + "-"
									+ startDayOfMonth;
						}
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
						.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirstRequest) {
			onHeaderRefresh(null);
		}
		isFirstRequest = false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Closes an open filter popup, whose title and filters belong to the tab being left.
		if (isShowPop && mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		switch (checkedId) {
		case R.id.rbAlreadyOrder:
			mListType = LIST_TYPE_NOW;
			// The filter button is visible on the NOW tab only.
			btn_right.setVisibility(View.VISIBLE);
			break;
		case R.id.rbAll:
			mListType = LIST_TYPE_ALL;
			btn_right.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		page = 1;
		addHeaderView(mListType);
		// The adapter is told the new type before the refresh, so the rows that follow are shown
		// in the matching layout.
		mAdapter.setListType(mListType);
		onHeaderRefresh(null);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page without resetting page or clearing the list.
		switch (mListType) {
		case LIST_TYPE_ALL:
			requestOrderList(LIST_TYPE_ALL);
			break;
		case LIST_TYPE_NOW:
			requestList(LIST_TYPE_NOW, requetMap);
			break;
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		// Clears the rows at once, so the old tab or filter's rows do not stay visible while the
		// request is pending.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		switch (mListType) {
		case LIST_TYPE_ALL:
			requestOrderList(LIST_TYPE_ALL);
			break;
		case LIST_TYPE_NOW:
			requestList(LIST_TYPE_NOW, requetMap);
			break;
		}
	}

	/**
	 * 列表
	 * 
	 * @param type
	 * @param treeMap
	 */
	private void requestList(int type,
			TreeMap<String, Object> treeMap) {
		// Converts the tab constant to the server's code: LIST_TYPE_NOW (2) sends 1, anything else
		// sends 2.
		type = type == LIST_TYPE_NOW ? 1 : 2;
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		map.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
		map.put("page", page);
		map.put("type", type);
		// The filter entries are added after the base keys, so a filter entry with the same name
		// replaces the base value.
		map.putAll(treeMap);
		// Records this request's number; a callback for an older number returns without touching
		// the list or page.
		final int seq = ++requestSeq;
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlRebateList(), map,
				"", new SimpleDataCallback(refreshView, noData, noNetwork,
						mList) {
					@Override
					protected void onData(int code, String data,
							String message) throws JSONException,
							JsonSyntaxException {
						Gson gson = new Gson();
						// Parsing happens before the staleness check, so a stale response is
						// parsed and then discarded.
						ArrayList<RebateBean> bean = gson.fromJson(data,
								ReabteOrderBean.class).getList();

						if (seq != RebateActivity.this.requestSeq) {
							return;
						}
						// On page 1 the list is cleared again here, which drops any rows that
						// arrived while this request was pending.
						if (RebateActivity.this.page == 1 && mList != null) {
							mList.clear();
						}
						// An empty later page shows a "no more" toast and leaves page unchanged,
						// so the next pull-up asks for the same page.
						if (RebateActivity.this.page > 1
								&& StringUtils.listSize(bean) <= 0) {
							Prompt.showToast(R.string.result_no_more);
							return;
						}
						if (mList != null && bean != null) {
							mList.addAll(bean);
							mAdapter.notifyDataSetChanged();
							// An empty first page still advances page to 2, because an empty list
							// is not null.
							RebateActivity.this.page++;
						}
					}
				});
	}

	/**
	 * 分期
	 * 
	 * @param mListType
	 */
	private void requestOrderList(final int mListType) {
		// mListType here is the parameter, which shadows the field. LIST_TYPE_ALL (4) sends 2;
		// anything else sends 1.
		int type = mListType == LIST_TYPE_ALL ? 2 : 1;
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		map.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
		map.put("page", page);
		map.put("type", type);
		// The same requestSeq counter is shared with requestList, so a response from the other
		// tab's request is also treated as stale.
		final int seq = ++requestSeq;
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlRebateOrderList(), map,
				"", new SimpleDataCallback(refreshView, noData, noNetwork,
						mList) {
					@Override
					protected void onData(int code, String data,
							String message) throws JSONException,
							JsonSyntaxException {
						Gson gson = new Gson();
						ArrayList<RebateBean> bean = gson.fromJson(data,
								ReabteOrderBean.class).getList();

						if (seq != RebateActivity.this.requestSeq) {
							return;
						}
						if (RebateActivity.this.page == 1 && mList != null) {
							mList.clear();
						}
						if (RebateActivity.this.page > 1
								&& StringUtils.listSize(bean) <= 0) {
							Prompt.showToast(R.string.result_no_more);
							return;
						}
						if (mList != null && bean != null) {
							mList.addAll(bean);
							// The summary header is requested only for LIST_TYPE_ALL and only once
							// the list holds rows.
							if (mList.size() > 0 && mListType == LIST_TYPE_ALL) {
								requestTitle();
							}
							mAdapter.notifyDataSetChanged();
							RebateActivity.this.page++;
						}
					}
				});
	}

	/**
	 * The header text request has no sequence check, and its response sets the header whenever it
	 * arrives.
	 */
	private void requestTitle() {
		TreeMap<String, Object> map = new TreeMap<String, Object>();
		map.put("sellertoken", UserManager.getInstance().getInfoBean()
				.getSellertoken());
		map.put("dealerid", UserManager.getInstance().getInfoBean().getDealerid());
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlRebateInfo(), map,
				"", new SimpleDataCallback() {
					@Override
					protected void onData(int code, String data,
							String message) throws JSONException,
							JsonSyntaxException {
						Gson gson = new Gson();
						RebateInfoBean bean = gson.fromJson(data,
								RebateInfoBean.class);
						// Builds the sentence from month, order count and amount; it is applied
						// only when month is non-empty, so an empty month keeps the previous
						// header text.
						String tip = bean.getMonth() + "月您有"
								+ bean.getOrder_num() + "台返利可领取，共计"
								+ bean.getMoney() + "元";
						if (!TextUtils.isEmpty(bean.getMonth()))
							setHeaderText(tip);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the date chooser's result code 1001 carrying data is handled; the chosen values are
		// sent when OK is pressed.
		if (requestCode == 1001 && data != null) {
			batch_month = data.getStringExtra("month");
			batch = data.getStringExtra("batch");
			// Turns "YYYY-MM" into "YYYY年MM月", and adds batch followed by 期 when a batch is
			// present, for example batch "2" adds "2期".
			String tv_date = !TextUtils.isEmpty(batch) ? batch_month.replace(
					"-", "年") + "月" + batch + "期" : batch_month
					.replace("-", "年") + "月";
			tv_goto.setText(tv_date);
		}
	}
}
