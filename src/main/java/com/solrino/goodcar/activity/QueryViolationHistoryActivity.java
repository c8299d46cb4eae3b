/*
 * Lists the saved query entries from the local database and lets the user swipe one left to delete
 * it, clear all after a confirmation, or tap one to return it to the form under the "url" extra.
 * mList is shared by the adapter and the database calls, so list positions index directly into it
 * and each change updates both the list and the stored rows.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.solrino.goodcar.R;
import com.solrino.goodcar.adapter.QueryViolationHistoryAdapter;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.QueryViolationBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;
import com.solrino.view.SlideCutListView;

import java.util.ArrayList;
import java.util.List;

public class QueryViolationHistoryActivity extends BaseActivity implements SlideCutListView.RemoveListener,
		AdapterView.OnItemClickListener {
	@EViewById
	private SlideCutListView lvQueryHistory;

	@EOnClick
	@EViewById
	private ImageView to_top;

	@EOnClick
	@EViewById
	private CheckBox cbSelectAll;

	@EViewById
	private RelativeLayout rlBottom;

	@EOnClick
	@EViewById
	private TextView tvConfirmDelete;

	private QueryViolationHistoryAdapter historyAdapter;

	private DbUtils mDbutils;

	private List<QueryViolationBean> mList = new ArrayList<QueryViolationBean>();

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		btNext.setText(getString(R.string.queryviolation_clear));
		tvTitle.setText(getString(R.string.queryviolation_history_record));
		mDbutils = DbUtils.create(getThis());
		lvQueryHistory.setOnItemClickListener(this);
		// Only a leftward swipe removes a row; removeItem then receives its position.
		lvQueryHistory.setType(SlideCutListView.Type.ONLY_LEFT);
		lvQueryHistory.setRemoveListener(this);
		ScrolltoTopHelper.toTop(lvQueryHistory, to_top);

		requestLocalHistory();
	}

	private void requestLocalHistory() {
		// The clear handler tests mList for null as well as empty.
		mList = mDbutils.findAll(QueryViolationBean.class);
		historyAdapter = new QueryViolationHistoryAdapter(mList, getThis());
		lvQueryHistory.setAdapter(historyAdapter);
	}

	@Override
	public int getResId() {
		return R.layout.activity_queryviolationhistory;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clearing is offered only when entries exist; otherwise a toast is shown.
		if (v.getId() == R.id.btn_right) {
			if (mList == null || mList.size() == 0) {
				Prompt.showToast("亲，您没有查违章历史记录哦~");
			} else {
				clearAllHistory();
			}
		}
	}

	/**
	 * Nothing is deleted unless the user confirms in the dialog.
	 */
	private void clearAllHistory() {
		final AlertDialogHelper dialog = new AlertDialogHelper(getThis());
		dialog.setBody(new String[] { getString(R.string.clear_violation_history_tip) })
				.setCancel(getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
					}
				}).setConfirm(getString(R.string.confirm), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
						// Rows are deleted from the database before mList is cleared, because
						// deleteAll is given that same list.
						mDbutils.deleteAll(mList);
						mList.clear();
						historyAdapter.setList(mList);
						historyAdapter.notifyDataSetChanged();
					}
				});// 全部清除
	}

	@Override
	public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
		// The entry is taken by position, removed from the list and the view refreshed, then its
		// database row deleted.
		QueryViolationBean bean = mList.get(position);
		mList.remove(bean);
		historyAdapter.setList(mList);
		historyAdapter.notifyDataSetChanged();
		mDbutils.delete(bean);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The tapped entry goes back to the form, which restores the province, number, engine
		// number, frame number and city from it.
		QueryViolationBean bean = mList.get(position);
		Intent intent = new Intent();
		intent.putExtra("url", bean);
		setResult(RESULT_OK, intent);
		onBackPressed();
	}

}
