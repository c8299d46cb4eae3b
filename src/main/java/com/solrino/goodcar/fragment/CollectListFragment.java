/*
 * Lists the locally saved drafts under the 待发布 radio option, and opens the publish form from the
 * commit button. Drafts are DBBean rows whose JSON data is parsed into CollectCarInfo and placed
 * in mList, which the adapter shows. Every reload goes through obser: onInvalidated clears mList
 * and calls queryUnpublish. It runs on resume, on a radio change and, because obser is registered
 * on the adapter, whenever the adapter is invalidated, as in onActivityResult. Accounts whose role
 * has seller_car_post 0 get only a no-permission message, with no adapter or listeners.
 */
package com.solrino.goodcar.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.CollectCarDetailActivity;
import com.solrino.goodcar.adapter.CollectcarListAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.CollectCarInfo;
import com.solrino.goodcar.bean.DBBean;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/** 
*
* @ClassName: com.solrino.goodcar.fragment.CollectListFragment 
* @Description: 待发布车辆
 */
public class CollectListFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

	@EViewById
	private ListView listView;
	@EViewById
	private RadioGroup radioGroup;
	@EViewById
	private RadioButton btnUnshelf;
	@EViewById
	private RadioButton btWaitCheck;

	private BaseAdapter mAdapter;
	@EViewById
	private ImageView ivTotop;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private final List<CollectCarInfo>  mList = new ArrayList<CollectCarInfo>();
	@EViewById
	private PullToRefreshView refreshView;
	@EOnClick
	@EViewById
	private LinearLayout noNetwork;
	@EOnClick
	@EViewById
	private LinearLayout noData;
	@EViewById
	private ImageView ivNoData;
	@EViewById
	private TextView tvNoData;
	@EOnClick
	@EViewById
	private Button btCommit;

	@Override
	public int getResId() {
		return R.layout.fragment_collectcar_list;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		// Setup happens only when seller_car_post is non-zero. Otherwise mAdapter stays null and
		// the noData panel carries the message.
		if (UserManager.getInstance().getInfoBean().getRole().seller_car_post != 0) {
			mAdapter = new CollectcarListAdapter(mList,mActivity,CollectListFragment.this);
			// Registering obser makes any notifyDataSetInvalidated on the adapter reload the
			// drafts.
			mAdapter.registerDataSetObserver(obser);
			ScrolltoTopHelper.toTop(listView, ivTotop);
			radioGroup.setOnCheckedChangeListener(this);
			refreshView.setFreshable(0);
			listView.setAdapter(mAdapter);
		} else {
			noData.setVisibility(View.VISIBLE);
			tvNoData.setText("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
		}
	}

	public void onResume() {
		super.onResume();
		// Reloads on each resume, so drafts saved in the publish form show up on return.
		if (UserManager.getInstance().getInfoBean().getRole().seller_car_post != 0) {
			obser.onInvalidated();
		}
	}

	public DataSetObserver obser = new DataSetObserver() {
		@Override
		public void onInvalidated() {
			mList.clear();
			queryUnpublish();
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The panel is shown first and queryUnpublish hides it only when drafts exist. On
		// btWaitCheck, queryUnpublish returns at once, so the list stays cleared and the panel
		// stays visible.
		noData.setVisibility(View.VISIBLE);
		obser.onInvalidated();
		switch (checkedId) {
			case R.id.btWaitCheck:
				MobclickAgent.onEvent(mActivity, "Release_waitcheck");
				mAdapter.notifyDataSetChanged();
				break;

			case R.id.btnUnshelf:
				MobclickAgent.onEvent(mActivity, "Release_waitrelease");
				listView.setAdapter(mAdapter);
				break;

			default:
				break;
		}
	}

	private void queryUnpublish() {
		// Drafts load only for the 待发布 option. For the other option, mList stays as onInvalidated
		// left it, empty.
		if (!btnUnshelf.isChecked()) {
			return;
		}
		List<CollectCarInfo> list;
		DbUtils db;
		list = new ArrayList<CollectCarInfo>();
		db = DbUtils.create(mActivity);
		// Reads every saved draft, sorted on "time" with the descending flag set.
		List<DBBean> dbBeans = db.findAll(Selector.from(DBBean.class).orderBy("time", true));
		// The label shows the draft count, for example 3 rows give "(3)" after the label. A null
		// result counts as 0.
		btnUnshelf.setText(getString(R.string.waitpublish) + "(" + (dbBeans == null ? 0 : dbBeans.size()) + ")");
		if (btnUnshelf.isChecked()) {
			if (dbBeans == null || dbBeans.size() == 0) {
				ivNoData.setBackgroundResource(R.drawable.publish_cars);
				noData.setVisibility(View.VISIBLE);
				tvNoData.setText(R.string.collectcarlist_nopublishhit);
				mAdapter.notifyDataSetChanged();
			} else {
				// Each row's JSON is parsed into a local list, which is added in one step so the
				// adapter is notified once.
				for (DBBean dbBean : dbBeans) {
					Gson gson = new Gson();
					CollectCarInfo carInfo = gson.fromJson(dbBean.getData(), CollectCarInfo.class);
					list.add(carInfo);
				}
				noData.setVisibility(View.GONE);
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// 提交按钮
			case R.id.btCommit:
				// Acts only when 待发布 is selected. It stops with a toast if the role lacks
				// seller_car_post or cpc_left_car_num is -1.
				switch (radioGroup.getCheckedRadioButtonId()) {
					case R.id.btnUnshelf:
						if (UserManager.getInstance().getInfoBean().getRole().seller_car_post == 0) {
							Prompt.showToast("您当前账户没有开通该功能的权限，请联系您的店铺负责人");
							return;
						} else if (UserManager.getInstance().getInfoBean().getRole().cpc_left_car_num == -1) {
							Prompt.showToast("发车次数已经用完了，亲！！！");
							return;
						}
						MobclickAgent.onEvent(mActivity, "Release_start");
						Intent intent = new Intent(mActivity, CollectCarDetailActivity.class);
						startActivityForResult(intent, 1);
						radioGroup.check(R.id.btnUnshelf);
						break;

					default:
						break;
				}
				break;

			default:
				break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Through obser, this clears the list and re-reads the drafts after the form returns.
		mAdapter.notifyDataSetInvalidated();
	}

}
