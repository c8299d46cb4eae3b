/*
 * Shows the user's deposit history as a paged list that loads more when the user pulls up at the
 * end. onCreate builds the views and fires the first request; getDepositRecord posts the current
 * page number, page size and split point, and handleMessageImpl parses the reply under the same
 * task id. On success it replaces or extends mRecordList, numbers each record's position and binds
 * it through setData. The page counter advances only on a successful reply, so a failed load
 * retries the same page. Tapping the network-error panel repeats the request.
 */
package com.solrino.buyerphone.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.univs.pulltorefresh.library.PullToRefreshBase;
import cn.univs.pulltorefresh.library.PullToRefreshListView;

import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.CommonAdapter;
import com.solrino.buyerphone.adapter.ViewHolder;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.ReqDepositRecord;
import com.solrino.buyerphone.ui.bean.RespDepositRecord;
import com.solrino.buyerphone.ui.bean.RespDepositRecordData;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UserSettings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 保证金历史明细
 */
public class UiDepositRecord extends BaseUi implements
		MyCommonTitle.OnClickCallBackListener {
	private static final String TAG = "UiDepositRecord";
	/**
	 * Page size sent with every request; a first page shorter than this turns pull-up loading off.
	 */
	private static final int SIZE = 20;
	private List<RespDepositRecordData> mRecordList;
	private LinearLayout mLlNoNet, mLlNoData;
	private PullToRefreshListView mLvRecord;
	/**
	 * Starts at 1 and is sent as-is; handleMessageImpl increments it after each successful reply,
	 * even one with no new records.
	 */
	private int mCurrentPage = 1;// 当前页
	private int mCount;// 总记录数
	/**
	 * Sent unchanged as the split-point field of every request.
	 */
	private String mSplitPoint = "";// 分界点
	private CommonAdapter<RespDepositRecordData> mAdapter;
	private SimpleDateFormat mFormat1 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat mFormat2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	private int mPosition = 0;
	private int mListViemItemTop = 0;
	private Gson mGson;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_deposit_record);
		initView();
		initData();
		initListener();
		showProgressDialog();
		// The progress dialog goes up before the first request and is dismissed in
		// handleMessageImpl or on the no-network path.
		getDepositRecord();
	}

	@Override
	protected void initView() {
		super.initView();
		mMyTitleLayout.setTitle(getResources().getString(
				R.string.us_deposit_record));
		mMyTitleLayout.setLeftBtnVisible(true);
		mMyTitleLayout.setRightTextVisible(false);

		mLlNoNet = (LinearLayout) findViewById(R.id.uiic_networkerror);
		mLvRecord = (PullToRefreshListView) findViewById(R.id.uilv_deposit);

		// The false argument is passed to the LoadingDialog constructor.
		mLoadingDialog = new LoadingDialog(mActivity, false);
		mLlNoData = (LinearLayout) findViewById(R.id.uiic_no_data);
	}

	@Override
	protected void initListener() {
		super.initListener();
		mMyTitleLayout.setmOnClickCallBackListener(this);

		mLlNoNet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressDialog();
				getDepositRecord();
			}
		});

		// Only pull-from-end is enabled, so only onPullUpToRefresh fires and the empty pull-down
		// callback is never reached.
		mLvRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mLvRecord.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getDepositRecord();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		mGson= new Gson();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * 填充数据
	 */
	protected void setData() {
		// The adapter is built once around the current list; later calls hand it the list again
		// because loading page 1 replaces the list object.
		if (null == mAdapter) {
			mAdapter = new CommonAdapter<RespDepositRecordData>(getContext(),
					mRecordList, R.layout.ui_deposit_record_list_item) {

				@Override
				public void convert(ViewHolder helper, RespDepositRecordData item) {
					helper.setText(R.id.uitv_time, item.getCreateTime());
					helper.setText(R.id.uitv_type,
							getApplyType(item.getGuaFundBillType(), item.getPaymentType(), item.getRechargeType()));
					// The amount is shown as returned, followed by the currency unit string.
					helper.setText(R.id.uitv_money, item.getBillAmount() + getResources().getString(R.string.us_unit_yuan));
					helper.setText(R.id.uitv_detail, getBillDetail(item.getBillDetail()));
				}
			};
			mLvRecord.setAdapter(mAdapter);
		} else {
			mAdapter.setListData(mRecordList);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	protected String getBillDetail(String billDetail) {
		String detail = billDetail;
		// A null or empty detail is shown as a fixed placeholder text.
		if (StringUtils.isEmpty(detail)) {
			detail = "暂无";
		}
		return detail;
	}

	/**
	 * 显示无数据
	 * 
	 * @param imgId
	 * @param textId
	 */
	protected void showNoData(int imgId, int textId) {
		ImageView iv_img = (ImageView) mLlNoData
				.findViewById(R.id.uiiv_no_data);
		TextView tv_text = (TextView) mLlNoData.findViewById(R.id.uitv_no_data);

		iv_img.setImageResource(imgId);
		tv_text.setText(getResources().getString(textId));

		mLlNoData.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取明细类型
	 * 
	 * @param billType
	 * @param paymentType
	 * @param rechargeType
	 * @return
	 */
	protected String getApplyType(int billType, int paymentType, int rechargeType) {
		StringBuffer result = new StringBuffer();
		
		// The label is built from two independent codes: a bill-type part, then a payment-type
		// suffix; codes with no case add nothing, so unknown values give an empty string.
		switch (billType) {
		case 1:
			// Only bill type 1 takes a recharge-type prefix, e.g. getApplyType(1, 0, 2) gives
			// "线下充值", while an unmatched recharge type leaves just "充值".
			switch (rechargeType) {
			case 1:
				result.append("线上");
				break;
			case 2:
				result.append("线下");
				break;
			case 3:
				result.append("授信虚拟");
				break;
			}
			result.append("充值");
			break;
		case 2:
			result.append("冻结");
			break;
		case 3:
			result.append("解冻");
			break;
		case 4:
			result.append("仲裁支出");
			break;
		case 5:
			result.append("提取保证金");
			break;
		case 6:
			result.append("仲裁收入");
			break;
		case 7:
			result.append("买方交易服务费支出");
			break;
		case 8:
			result.append("代办过户费");
			break;
		case 9:
			result.append("现场拍平板折损赔付");
			break;
		case 10:
			result.append("代金券充值");
			break;
		case 11:
			result.append("代金券扣款");
			break;
		case 12:
			result.append("自动仲裁冻结");
			break;
		case 13:
			result.append("自动仲裁解冻");
			break;
		case 14:
			result.append("自动仲裁扣款");
			break;
		case 15:
			result.append("自动仲裁返还");
			break;
		case 16:
			result.append("打赏客户经理");
			break;
		}
		
		// Appended after any bill-type text, e.g. getApplyType(2, 11, 0) gives "冻结出价保证金".
		switch (paymentType) {
		case 9:
			result.append("出售保证金");
			break;
		case 11:
			result.append("出价保证金");
			break;
		}
		return result.toString();
	}

	/**
	 * 获取保证金历史明细
	 */
	protected void getDepositRecord() {
		checkNetwork();
		// With no network the dialog and pull animation are stopped here, so the list is not left
		// stuck in a refreshing state.
		if (!mHasNetWork) {
			cancelProgressDialog();
			mLvRecord.onRefreshComplete();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The paging request is serialised to JSON and sent as the req parameter next to the token
		// and session id.
		String req = new ReqDepositRecord(String.valueOf(mCurrentPage),
				String.valueOf(SIZE), mSplitPoint).toJson();
		params.put("token", UserSettings.instance(mActivity).getToken());
		params.put("sessionID",
				UserSettings.instance(getContext()).getSessionId());
		params.put("req", req);
		// The reply is matched in handleMessageImpl by this same task id.
		mPostWrapper.doTaskAsync(C.task.ldepositrecord,
				C.api.ldepositrecord, params);
	}

	/**
	 * 通知网络问题
	 */
	@Override
	protected void isNetWorkOK(boolean isOK) {
		if (!isOK) {
			mLlNoNet.setVisibility(View.VISIBLE);
			Prompt.showToast(getContext(), getResources().getString(R.string.us_error_network_tip));
		} else {
			mLlNoNet.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理请求返回信息
	 * @return false
	 */
	@Override
	public boolean handleMessageImpl(Message msg) {
		super.handleMessageImpl(msg);
		do {
			if (msg.what == C.task.ldepositrecord) {// 保证金历史明细
				try {
					// The reply body arrives as raw bytes and is read as a JSON object with result
					// and data fields.
					JSONObject json = new JSONObject(new String(
							(byte[]) msg.obj));
					int result = json.getInt("result");
					String data = json.getString("data");
					// Only result 1 carries data encrypted with the user's key; result 0 is parsed
					// as plain JSON.
					if (result == 1) {
						data = DESUtil.getInstance(
								UserSettings.instance(getContext())
										.getUserKey()).decrypt(data);
					}
					switch (result) {
					case 0:// 成功
					case 1:// 成功
						RespDepositRecord respDepositRecord = mGson.fromJson(data,
								RespDepositRecord.class);
						int count = respDepositRecord.getRecord().size();
						List<RespDepositRecordData> mDataList = respDepositRecord
								.getRecord();
						// Page 1 replaces the whole list. Positions restart at 0, and the first
						// page decides whether pull-up stays enabled, e.g. 20 records keep it on
						// and 7 disable it.
						if (mCurrentPage == 1) {// 加载第一页
							mRecordList = new ArrayList<RespDepositRecordData>();
							for (int i = 0; i < mDataList.size(); i++) {
								mDataList.get(i).setPosition(i);
							}
							mRecordList = mDataList;
							if (mRecordList.size() == 0) {// 没有数据
								showNoData(R.drawable.ud_not_in_cash, R.string.us_deposit_record_no_data);
							} else {
								setData();
								if (count < SIZE) {
									mLvRecord.setMode(PullToRefreshBase.Mode.DISABLED);
								} else {
									mLvRecord.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
								}
							}
						} else if (count > 0) {// 加载后续页
							// Later pages continue the numbering, e.g. 20 records already shown
							// plus 7 new gives positions 20 to 26.
							int position = mRecordList.size();
							for (int i = 0; i < mDataList.size(); i++) {
								mDataList.get(i).setPosition(position + i);
							}
							mRecordList.addAll(mDataList);
							setData();
							mLvRecord.onRefreshComplete();
						} else {// 加载无新数据
							Prompt.showToast(getContext(), getResources().getString(R.string.message_done));
							mLvRecord.onRefreshComplete();
						}
						mCurrentPage++;
						break;
					case 15:
					case 2:// 会话失效
						// Result codes 2 and 15 both go to the session-expired handling and do not
						// advance the page.
						operateWhenSessionIdInvalid();
						break;
					default:
						Toast.makeText(getContext(), getResources().getString(R.string.us_data_return_null),
								Toast.LENGTH_SHORT).show();
						mLvRecord.onRefreshComplete();
						break;
					}
				} catch (Exception e) {
					Logger.e(TAG, e.getMessage(), e);
					Toast.makeText(getContext(), getResources().getString(R.string.us_data_return_null),
							Toast.LENGTH_SHORT).show();
					mLvRecord.onRefreshComplete();
				}
			}
			// Runs for every message handled, not only deposit replies.
			cancelProgressDialog();
		} while (false);
		return false;
	}

	/**
	 * 基本界面不会用到这个方法，可空实现
	 */
	@Override
	public void rightViewClickCallBack() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.e(TAG, "=======onDestroy=======");
	}

	@Override
	public void leftViewClickCallBack() {
		// The back button in the title bar and the system back key both just finish the activity.
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public Context getContext() {
		return this;
	}
}
