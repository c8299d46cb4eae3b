/*
 * Shows a failed or rejected maintenance query, using a MaintenanceBean passed as JSON in the
 * "data" extra. setData sets the title from the query status, and sets the message and action
 * buttons from the order status and the query status. The main button either restarts the query in
 * MaintenanceActivity (status "5") or requests a refund. After a refund call, requestRejectReason
 * reloads the bean and setData redraws the screen. mBean, maintenance_status and mOrderStatus are
 * written by setData and read by onClick.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.MaintenanceBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;

import java.util.TreeMap;

import org.json.JSONException;

public class MaintenanceFailureActivity extends BaseActivity {
	@EViewById(R.id.tvFailureReason)
	private TextView tvFailureReason;
	@EViewById(R.id.tvMaintenanceFailure)
	private TextView tvMaintenanceFailure;
	@EViewById(R.id.vgContainer)
	private ViewGroup vgContainer;
	@EOnClick
	@EViewById(R.id.btn_confirm_query)
	private Button btn_confirm_query;
	@EOnClick
	@EViewById
	private TextView tvCallback;
	/**
	 * Null if the "data" extra is missing, because Gson returns null for null input; onClick
	 * guards against that.
	 */
	private MaintenanceBean mBean;

	/**
	 * Both status fields stay null until setData sees a bean with btw, and they are then refreshed
	 * on every reload.
	 */
	private String maintenance_status;
	private String mOrderStatus;

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		// Hidden until setData decides whether this screen offers an action.
		btn_confirm_query.setVisibility(View.GONE);
		// Draws the callback text underlined, like a link.
		tvCallback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		Intent intent = getIntent();
		Gson gson = new Gson();
		String data = intent.getStringExtra("data");
		mBean = gson.fromJson(data, MaintenanceBean.class);
		setData(mBean);
	}

	private void setData(MaintenanceBean bean) {
		// A bean without btw changes nothing, so the title, message and hidden button stay as they
		// were.
		if (bean != null && bean.getBtw() != null) {
			maintenance_status = bean.getStatus();
			mOrderStatus = bean.getOrder_status();
			MaintenanceBean.MaintenanceBtw btw = bean.getBtw();
			tvFailureReason.setText(btw.getResult_description());
			tvTitle.setText(setTitle(maintenance_status));
			// The order status is checked before the query status; "4" and "5" each show a fixed
			// message, hide both actions and return early.
			if ("4".equals(mOrderStatus)) {
				tvMaintenanceFailure.setText(getResources().getString(R.string.maintenance_failure) + "\n" + "如有疑问请联系客服 400-000-0000");
				btn_confirm_query.setVisibility(View.GONE);
				tvCallback.setVisibility(View.GONE);
				return;
			}
			if ("5".equals(mOrderStatus)) {
				tvMaintenanceFailure.setText("退款成功，您的退款将于1-5个工作日返还至支付账户" + "\n" + "如有疑问请联系客服 400-000-0000");
				btn_confirm_query.setVisibility(View.GONE);
				tvCallback.setVisibility(View.GONE);
				return;
			}
			// A rejection (status "5") offers resubmission and the refund link only when carid is
			// "1"; otherwise both stay hidden.
			if ("5".equals(maintenance_status)) {
				tvMaintenanceFailure.setText(getResources().getString(R.string.maintenance_failure_reject) + "\n"
						+ "如有疑问请联系客服 400-000-0000");
				if ("1".equals(bean.getCarid())) {
					btn_confirm_query.setText("重新提交资料");
					btn_confirm_query.setVisibility(View.VISIBLE);
					tvCallback.setVisibility(View.VISIBLE);
				} else {
					btn_confirm_query.setVisibility(View.GONE);
					tvCallback.setVisibility(View.GONE);
				}
			} else {
				// Any other status, including null, offers a refund through the main button.
				btn_confirm_query.setText("申请退款");
				tvMaintenanceFailure.setText(getResources().getString(R.string.maintenance_failure) + "\n"
						+ "如有疑问请联系客服 400-000-0000");
				btn_confirm_query.setVisibility(View.VISIBLE);
				tvCallback.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Maps status codes "1" to "5" to their labels, for example "3" to the failure label. Any
	 * other value, including null, is returned unchanged.
	 */
	private String setTitle(String status) {
		if ("1".equals(status)) {
			return "审核中";
		} else if ("2".equals(status)) {
			return "查询成功";
		} else if ("3".equals(status)) {
			return "查询失败 ";
		} else if ("4".equals(status)) {
			return "查询无记录";
		} else if ("5".equals(status)) {
			return "查询驳回";
		}
		return status;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm_query:
			// Blocks both the resubmit path and the refund path, which dereference mBean.
			if (mBean == null) {
				Prompt.showToast("没有获取到订单id");
				return;
			}
			// Status "5" reopens MaintenanceActivity prefilled with the bean's brand, series and
			// price, then closes this screen so the user lands back on the form.
			if ("5".equals(maintenance_status)) {
				Intent intent = new Intent(getThis(), MaintenanceActivity.class);
				intent.putExtra("brandid", mBean.getBrandid());
				intent.putExtra("seriesid", mBean.getSeriesid());
				intent.putExtra("money", mBean.getPay_price());
				intent.putExtra("id", mBean.getMaintenid());
				intent.putExtra("brandname", mBean.getBrandname());
				intent.putExtra("seriesname", mBean.getSeriesname());
				intent.putExtra("apply_id", mBean.getOrderid());
				startActivity(intent);
				finish();
			} else {
				requestRefund();
			}
			break;
		case R.id.tvCallback:
			requestRefund();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the order id as paysn and shows the server message. It then reloads the record and
	 * sets RESULT_OK so the calling screen can see that a refund was made. Both the main button
	 * and the callback text reach here.
	 */
	private void requestRefund() {
		TreeMap<String, Object> param = new TreeMap<String, Object>();
		param.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		param.put("paysn", mBean.getOrderid());
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.url_refund_pay(), param, "", new SimpleDataCallback() {
			@Override
			protected void onData(int code, String data, String message) throws JSONException, JsonSyntaxException {
				Prompt.showToast(message);
				requestRejectReason();
				setResult(RESULT_OK);
			}
		});
	}

	/**
	 * 重新请求后台，刷新界面
	 */
	private void requestRejectReason() {
		// The reply replaces mBean entirely before setData redraws. setData only sets visibility
		// inside its branches, so a reply without btw leaves the old view state.
		TreeMap<String, Object> param = new TreeMap<String, Object>();
		param.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		param.put("maintenid", mBean.getMaintenid());
		HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.url_maintenance_get_result(), param, "",
				new SimpleDataCallback() {
					@Override
					protected void onData(int code, String data, String message) throws JSONException,
							JsonSyntaxException {
						Gson gson = new Gson();
						mBean = gson.fromJson(data, MaintenanceBean.class);
						setData(mBean);
					}
				});
	}

	@Override
	public int getResId() {
		return R.layout.activity_maintain_failure;
	}
}
