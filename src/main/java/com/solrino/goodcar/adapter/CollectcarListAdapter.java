/*
 * Binds locally collected car records to list rows that offer delete, edit and publish actions,
 * and carries out the publishing. Publishing runs in a background task. It uploads the licence
 * photo if it is still a local file and checks the car's folder for numbered local pictures. It
 * then uploads those pictures while a blocking dialog shows progress, saves the item to the local
 * database and posts the full car record to the server. A successful post, like a confirmed
 * delete, removes the car's database row and its picture folder; all such paths are built from
 * PICPath, the current dealer id and the car id.
 */
package com.solrino.goodcar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.CollectCarDetailActivity;
import com.solrino.goodcar.bean.CollectCarInfo;
import com.solrino.goodcar.bean.DBBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.AsyncTask;
import com.solrino.http.HttpSender;
import com.solrino.http.LoadingDialog;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.FileUtils;
import com.solrino.utils.FormatUtils;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.LogUtils;
import com.solrino.utils.PatternUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Suppresses the lint warning for the toUpperCase() calls without a Locale in requestCommit.
 */
@SuppressLint("DefaultLocale")
public class CollectcarListAdapter extends BaseListAdapter<CollectCarInfo> {

	private final Gson mGson;
	/**
	 * Local database handle shared by publishing (update, then delete on success) and by the
	 * delete confirmation.
	 */
	private final DbUtils mDb;
	/**
	 * Fragment that launches the edit screen, so the result comes back to its onActivityResult
	 * rather than the activity's.
	 */
	private final Fragment mFragment;

	public CollectcarListAdapter(List<CollectCarInfo> list, Activity context, Fragment from) {
		super(list, context);
		mFragment = from;
		mDb = DbUtils.create(mContext);
		mGson = new Gson();
	}

	@Override
	public int getResId() {
		return R.layout.item_selllist;
	}

	@Override
	public void setView(EViewHolder holder, int position,
			final CollectCarInfo item, ViewGroup parent) {
		TextView tv0 = (TextView) holder.findViewById(R.id.tv0);
		TextView tv1 = (TextView) holder.findViewById(R.id.tv1);
		TextView tv2 = (TextView) holder.findViewById(R.id.tv2);
		TextView tv3 = (TextView) holder.findViewById(R.id.tv3);
		TextView tvName = (TextView) holder.findViewById(R.id.tvName);
		TextView tvVehicleNo = (TextView) holder.findViewById(R.id.tvVehicleNo);
		ImageView ivImg = (ImageView) holder.findViewById(R.id.ivImg);
		View vHalf = holder.findViewById(R.id.vHalf);
		TextView tvPrice = (TextView) holder.findViewById(R.id.tvPrice);
		TextView tvDate = (TextView) holder.findViewById(R.id.tvDate);
		View vDivider = holder.findViewById(R.id.vDivider);
		LinearLayout llBottom = (LinearLayout) holder.findViewById(R.id.llBottom);
		// Visibility and labels are set on every bind because the shared row layout may be
		// recycled from another state.
		vDivider.setVisibility(View.VISIBLE);
		llBottom.setVisibility(View.VISIBLE);
		tvVehicleNo.setVisibility(View.GONE);
		vHalf.setVisibility(View.GONE);
		tv0.setVisibility(View.INVISIBLE);
		tv1.setText("删除");
		tv2.setText("修改");
		tv3.setText("发布");
		// Published cars with at least one remote picture show the first URL; otherwise the local
		// pic2.jpg in the car's picture folder is shown.
		if (item.isPublish() && StringUtils.arraySize(item.getPictureUrl()) > 0) {
			ImageLoader.getInstance().displayImage(
					item.getPictureUrl()[0], ivImg,
					ImageOptionUtils.getSellListOption());
		} else {
			ImageLoader.getInstance().displayImage(
					"file:///" + URLConfig.PICPath + File.separator
							+ UserManager.getInstance().getInfoBean().getDealerid() + File.separator
							+ item.getCarId() + File.separator + "pic2.jpg", ivImg,
					ImageOptionUtils.getSellListOption());
		}
		// The price is shown with the "wan" unit string appended, e.g. price 12.5 shows as "12.5"
		// followed by that unit.
		tvPrice.setText(item.getPrice() + mContext.getString(R.string.wan));
		tvName.setText(item.getBrand() + "  " + item.getSeries() + "  " + item.getMode());
		// A null mileage becomes an empty string, so the row reads "万公里 | ..." rather than
		// "null万公里".
		tvDate.setText((item.getMileage() == null ? "" : item.getMileage()) + "万公里 | "
				+ item.getCollectTime() + "  提交");
		// Listeners are reassigned on each bind so a recycled row acts on its current item.
		tv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "Release_click");
				uploadTask(item);
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "Release_edit");
				Intent intent = new Intent(mContext, CollectCarDetailActivity.class);
				intent.putExtra("carid", item.getCarId());
				// Request code 1 lets the fragment tell this edit result apart from others.
				mFragment.startActivityForResult(intent, 1);
			}
		});
		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "Release_delete");
				showDeleteConfirm(item.getCarId());
			}
		});
	}

	/**
	 * 上传发布
	 */
	private void uploadTask(final CollectCarInfo info) {
		final LoadingDialog dialog = new LoadingDialog(mContext);
		// The dialog cannot be cancelled and is dismissed only in onPostExecute, which blocks
		// repeated taps during the upload.
		dialog.setCancelable(false);
		dialog.show();
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				String retMsg = null;
				File file;
				// Throughout doInBackground a non-null return is an error message to toast, and
				// null means the record was committed.
				if (TextUtils.isEmpty(info.getDrivePic()))
					return "没有找到车辆行驶证或车辆铭牌照片";
				if (info.getDrivePic().startsWith("file:///")) {// 判断行驶证是需要上传还是已经上传过
					file = new File(info.getDrivePic().substring(8));
					try {
						JSONObject json = new JSONObject(HttpSender.sendMultipartPostRequest(file));
						String pic = json.optString("pic");
						// Replacing the local path with the server value means a later retry skips
						// this upload.
						info.setDrivePic(pic);
					} catch (Exception e) {
						return "行驶证上传失败";
					}
				}
				List<File> list = new ArrayList<File>(48);
				File head = new File(URLConfig.PICPath + File.separator
						+ UserManager.getInstance().getInfoBean().getDealerid() + File.separator + info.getCarId() + File.separator);
				// listFiles() returns null when the folder is missing, leaving the list empty, so
				// the check below reports picture 1 as missing.
				File[] files = head.listFiles();
				if (files != null) {
					for (File f : files) {
						int i = FormatUtils.parseInt(PatternUtils.getInteger(f.getName()));
						// Only names matching pic<digits> plus any character and "jpg" are kept,
						// placed by the number parsed from the name.
						if (f.getName().matches("pic[0-9]+.jpg") && i >= 0) {
							StringUtils.setList(list, i, f);
						}
					}
				}
				// The first 20 slots are required. For example, 19 entries report picture 20 as
				// missing, and a null slot at index 4 reports picture 5.
				if (list.size() < 20) {
					return "缺少第" + (list.size() + 1) + "张图片";
				} else {
					for (int i = 0; i < 20; i++) {
						if (list.get(i) == null)
							return "缺少第" + (i + 1) + "张图片";
					}
				}
				String[] keys = info.getPictureUrl();
				// An existing URL array is reused when it is at least as long as the file list;
				// otherwise a fresh array of the list's size is passed.
				if (keys == null || keys.length < list.size()) {
					keys = new String[list.size()];
				}
				String err = HttpSender.sendSyncImage(keys, list.toArray(new File[list.size()]),
						new HttpSender.OnChangedListener() {
							@Override
							public void onChange(Object obj, long progress, long total) {
								// Integer percentage, e.g. 512 of 2048 bytes gives 25.
								long percent = progress * 100L / total;
								dialog.setTipTx("当前上传进度  " + percent + "%");
							}
						});
				// The array and item are saved back to the database with a new timestamp and flag
				// "1" whether or not the upload reported an error.
				info.setPictureUrl(keys);
				mDb.update(new DBBean(info.getCarId(), mGson.toJson(info),
						System.currentTimeMillis() + "", "1"));
				// The record is committed only when the image upload returned no error string.
				if (err == null)
					retMsg = requestCommit(info);
				else
					retMsg = err.toString();
				return retMsg;
			}

			@Override
			protected void onPostExecute(String result) {
				dialog.dismiss();
				if (result == null) {
					// On success the row data is invalidated so the list redraws.
					CollectcarListAdapter.this.notifyDataSetInvalidated();
					Prompt.showToast(mContext.getString(R.string.submit_success));
				} else {
					Prompt.showToast(result);
				}
			}

		}.execute();
	}

	/**
	 * 提交发布到服务器，所有的照片必定已上传
	 * 
	 * @param info
	 * @return 如果失败不为null，否则为null
	 */
	private String requestCommit(CollectCarInfo info) {
		// 通知车管家服务器已采集
		requestGetModeByVinBack(info);
		// The collection callback is sent first and asynchronously; its result is not awaited and
		// cannot stop the commit.
		Map<String, Object> params = new TreeMap<>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("connect", info.getConnect());
		params.put("vehicle_license_pic", info.getDrivePic());
		params.put("brandid", info.getBrandid());
		params.put("seriesid", info.getSeriesid());
		params.put("modeid", info.getModeid());
		params.put("custom_configs", info.getCustom_configs());
		params.put("mileage", info.getMileage());
		params.put("color", info.getColor());
		params.put("gearbox", info.getGearbox());
		params.put("cartype", info.getCartype());// 类型
		// 地域+车牌号
		params.put("no", mContext.getResources().getStringArray(R.array.province)[info
				.getProvince()] + info.getNo().toUpperCase());
		params.put("vin", info.getVin().toUpperCase());
		params.put("regist_date", info.getRegist_date());
		params.put("examine_expiredate", info.getExamine_expiredate());
		params.put("compulsory_insurance", info.getCompulsory_insurance());
		params.put("maintain_record", info.getMaintain_record());
		params.put("transfer_count", info.getTransfer_count());
		params.put("accident_status", info.getAccident_status());
		params.put("production_date", info.getProduction_date());
		params.put("price", info.getPrice());
		params.put("feature", info.getFeature());
		params.put("transfer", info.getTransfer());
		params.put("factory_quality_auth", info.getFactory_quality_auth());
		params.put("dealer_quality_auth", info.getDealer_quality_auth());
		params.put("apply_auth", info.getApply_auth());
		try {
			// Array positions map to fixed server keys, e.g. index 0 goes to pic_2. Positions from
			// 48 up use pic_(i+12), so index 48 goes to pic_60. If the array is shorter, the index
			// exception ends the mapping, and the keys gathered so far are still posted.
			params.put("pic_2", info.getPictureUrl()[0]);
			params.put("pic_3", info.getPictureUrl()[1]);
			params.put("pic_1", info.getPictureUrl()[2]);
			params.put("pic_6", info.getPictureUrl()[3]);
			params.put("pic_18", info.getPictureUrl()[4]);
			params.put("pic_21", info.getPictureUrl()[5]);
			params.put("pic_7", info.getPictureUrl()[6]);
			params.put("pic_8", info.getPictureUrl()[7]);
			params.put("pic_20", info.getPictureUrl()[8]);
			params.put("pic_9", info.getPictureUrl()[9]);
			params.put("pic_17", info.getPictureUrl()[10]);
			params.put("pic_10", info.getPictureUrl()[11]);
			params.put("pic_12", info.getPictureUrl()[12]);
			params.put("pic_19", info.getPictureUrl()[13]);
			params.put("pic_14", info.getPictureUrl()[14]);
			params.put("pic_13", info.getPictureUrl()[15]);
			params.put("pic_15", info.getPictureUrl()[16]);
			params.put("pic_45", info.getPictureUrl()[17]);
			params.put("pic_5", info.getPictureUrl()[18]);
			params.put("pic_16", info.getPictureUrl()[19]);
			params.put("pic_23", info.getPictureUrl()[20]);
			params.put("pic_24", info.getPictureUrl()[21]);
			params.put("pic_25", info.getPictureUrl()[22]);
			params.put("pic_26", info.getPictureUrl()[23]);
			params.put("pic_27", info.getPictureUrl()[24]);
			params.put("pic_28", info.getPictureUrl()[25]);
			params.put("pic_29", info.getPictureUrl()[26]);
			params.put("pic_30", info.getPictureUrl()[27]);
			params.put("pic_31", info.getPictureUrl()[28]);
			params.put("pic_32", info.getPictureUrl()[29]);
			params.put("pic_33", info.getPictureUrl()[30]);
			params.put("pic_34", info.getPictureUrl()[31]);
			params.put("pic_35", info.getPictureUrl()[32]);
			params.put("pic_36", info.getPictureUrl()[33]);
			params.put("pic_37", info.getPictureUrl()[34]);
			params.put("pic_38", info.getPictureUrl()[35]);
			params.put("pic_39", info.getPictureUrl()[36]);
			params.put("pic_40", info.getPictureUrl()[37]);
			params.put("pic_41", info.getPictureUrl()[38]);
			params.put("pic_42", info.getPictureUrl()[39]);
			params.put("pic_43", info.getPictureUrl()[40]);
			params.put("pic_44", info.getPictureUrl()[41]);
			params.put("pic_46", info.getPictureUrl()[42]);
			params.put("pic_47", info.getPictureUrl()[43]);
			params.put("pic_48", info.getPictureUrl()[44]);
			params.put("pic_49", info.getPictureUrl()[45]);
			params.put("pic_50", info.getPictureUrl()[46]);
			params.put("pic_51", info.getPictureUrl()[47]);
			// /// 下面是扩展图片
			for (int i = 48; i < info.getPictureUrl().length; i++)
				params.put("pic_" + (i + 12), info.getPictureUrl()[i]);

		} catch (Exception e) {
		}
		try {
			String ret = HttpSender.getInstance(mContext).sendSyncPost(URLConfig.urlAddCar(), params);
			JSONObject json = new JSONObject(ret);
			int code = json.optInt("code");
			// A positive code means the car was added, so its local record and pictures are
			// removed; -2 and -3 map to the duplicate plate and duplicate VIN messages, and any
			// other code returns the server's message.
			if (code > 0) {
				mDb.deleteById(DBBean.class, info.getCarId());
				FileUtils
						.delFolder(URLConfig.PICPath + File.separator
								+ UserManager.getInstance().getInfoBean().getDealerid() + File.separator
								+ info.getCarId() + File.separator);
			} else if (code == -2) {
				return mContext.getString(R.string.collectcar_carnum_already_collect);
			} else if (code == -3) {
				return mContext.getString(R.string.collectcar_vin_already_collect);
			} else {
				return json.optString("message");
			}
		} catch (Throwable e) {
			// Any failure in sending or parsing the response is logged and reported with one
			// generic message.
			LogUtils.e(e);
			return "服务器返回异常";
		}
		return null;
	}

	/**
	 * 请求车牌号/vin通知已采集
	 */

	private void requestGetModeByVinBack(CollectCarInfo info) {
		// Posted with no callbacks, so the server's reply is ignored.
		Map<String, String> params = new TreeMap<>();
		params.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		params.put("vin", info.getVin());
		params.put("src_id", info.getSrc_id());
		params.put("final_result", info.getFinal_result());
		params.put("return_number", info.getReturn_number());
		// The chosen model is sent as brand/series/mode text along with its mode id.
		params.put("chose_result", info.getBrand() + "/" + info.getSeries() + "/" + info.getMode());
		params.put("chose_id", info.getModeid());
		params.put("return_result", info.getReturn_result());
		params.put("return_id", info.getReturn_id());
		params.put("production_date", info.getProduction_date());
		params.put("carid", info.getCarId());
		params.put("start_time", info.getStart_time());
		params.put("return_time", info.getReturn_time());
		params.put("end_time", info.getEnd_time());
		HttpSender.getInstance(mContext).sendAsyncPost(URLConfig.urlGetModeidByVinCallBack(), params, null, null);
	}

	/**
	 * Asks for confirmation before removing the car's database row and picture folder; cancel only
	 * closes the dialog.
	 */
	private void showDeleteConfirm(final String carid) {
		final AlertDialogHelper ad = new AlertDialogHelper(mContext);
		ad.setBody(new String[] { mContext.getString(R.string.collectcar_deletehint) })
				.setCancel(mContext.getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ad.getDialog().dismiss();
					}
				})
				.setConfirm(mContext.getString(R.string.delete), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ad.getDialog().dismiss();
						// Deletion happens only locally; nothing is sent to the server.
						mDb.deleteById(DBBean.class, carid);
						FileUtils
								.delFolder(URLConfig.PICPath + File.separator
										+ UserManager.getInstance().getInfoBean().getDealerid() + File.separator
										+ carid + File.separator);
						CollectcarListAdapter.this.notifyDataSetInvalidated();
					}
				});
	}
}
