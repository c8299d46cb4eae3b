/*
 * Loads saved valuation records from the local xUtils database and shows them in a swipe-to-delete
 * list. Each record is stored as a JSON string that Gson turns into an EvaluateHistoryBean.
 * Tapping a row opens EvaluateResultActivity, with that record's fields passed as intent extras.
 * Swiping a row removes it from the list and deletes its database row by id. The right title
 * button, after a confirm dialog, deletes every row. historyList is handed to the adapter and used
 * by both delete paths, so each delete changes the list and the database together.
 */
package com.solrino.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.solrino.adapter.EvaluateHistoryAdapter;
import com.solrino.base.BaseActivity;
import com.solrino.bean.DBEvaluateHistoryBean;
import com.solrino.bean.EvaluateHistoryBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.Prompt;
import com.solrino.view.SlideCutListView;

import java.util.ArrayList;
import java.util.List;

import uxin.evaluate.R;

public class EvaluateHistoryActivity extends BaseActivity implements SlideCutListView.RemoveListener {

	private SlideCutListView slideCutListView;
	private View noData;
	private EvaluateHistoryAdapter mAdapter;
	/**
	 * Parsed beans in the same order as dbList; list-view positions index straight into this list.
	 */
	private List<EvaluateHistoryBean> historyList;
	private Gson gson;
	private List<DBEvaluateHistoryBean> dbList;
	private DbUtils mDb;
	/**
	 * The last swiped record, kept so its id can be read for the database delete.
	 */
	private EvaluateHistoryBean evaluateRemoved;

	@Override
	public int getResId() {
		return R.layout.activity_evaluate_history;
	}

	@Override
	public void injectViews() {
		slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
		noData = findViewById(R.id.noData);
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		tvTitle.setText("估价历史");
		btNext.setText("清空");
		mDb = DbUtils.create(getThis());
		gson = new Gson();
		dbList = mDb.findAll(DBEvaluateHistoryBean.class);
		historyList = new ArrayList<EvaluateHistoryBean>();
		// The check treats null and empty alike. In that case the list view is hidden and noData
		// stays visible, but the adapter is still attached below over the empty historyList.
		if (dbList == null || dbList.size() == 0) {
			Prompt.showToast("亲，您还没有估价记录哦~");
			slideCutListView.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < dbList.size(); i++) {
				// The data column of each row holds the JSON of one whole EvaluateHistoryBean, so
				// one row becomes one list entry.
				EvaluateHistoryBean history = gson
						.fromJson(dbList.get(i).getData(), EvaluateHistoryBean.class);
				historyList.add(history);
			}
			noData.setVisibility(View.GONE);
		}
		// Only a leftward swipe removes a row; SlideCutListView then calls removeItem with the row
		// position.
		slideCutListView.setType(SlideCutListView.Type.ONLY_LEFT);
		slideCutListView.setRemoveListener(this);
		mAdapter = new EvaluateHistoryAdapter(historyList, getThis());
		slideCutListView.setAdapter(mAdapter);
		slideCutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getThis(), EvaluateResultActivity.class);
				// The keys put here are the ones EvaluateResultActivity reads. "register_date"
				// must start with a four-digit year there, and the title is brand, series and
				// model joined by single spaces.
				EvaluateHistoryBean evaluate = (EvaluateHistoryBean) parent.getAdapter().getItem(
						position);
				intent.putExtra("evaluate", evaluate.getEvaluate());
				intent.putExtra("mileage", evaluate.getMileage());
				intent.putExtra("date", evaluate.getPlatetime());
				intent.putExtra("cityid", evaluate.getCityid());
				intent.putExtra("brandid", evaluate.getBrandid());
				intent.putExtra("serieid", evaluate.getSerieid());
				intent.putExtra("modelid", evaluate.getModelid());
				intent.putExtra("title", (evaluate.getBrandname() + " " + evaluate.getSeriename()
						+ " " + evaluate.getModelname()));
				intent.putExtra("register_date", evaluate.getRegist_date());
				startActivity(intent);
			}
		});
	}

	@Override
	public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
		// The bean is taken out of the in-memory list first. Its id is then used as the key of the
		// DBEvaluateHistoryBean row to delete.
		evaluateRemoved = historyList.get(position);
		historyList.remove(evaluateRemoved);
		mAdapter.setList(historyList);
		mAdapter.notifyDataSetChanged();
		mDb.deleteById(DBEvaluateHistoryBean.class, evaluateRemoved.getId());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			// Without this guard the confirm dialog would open with nothing left to clear.
			if (historyList == null || historyList.size() == 0) {
				Prompt.showToast("亲，您没有估价历史记录哦~");
				return;
			}
			clearAllHistory();
			break;
		}
	}

	private void clearAllHistory() {
		final AlertDialogHelper dialog = new AlertDialogHelper(getThis());
		dialog.setBody(new String[] { getString(R.string.clear_evaluate_history_tip) })
				.setCancel(getString(R.string.cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
					}
				}).setConfirm(getString(R.string.confirm), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.getDialog().dismiss();
						// Rows are deleted by id while historyList still holds the beans. Clearing
						// the list first would leave no ids to delete.
						for (int i = 0; i < historyList.size(); i++) {
							mDb.deleteById(DBEvaluateHistoryBean.class, historyList.get(i).getId());
						}
						historyList.clear();
						mAdapter.setList(historyList);
						mAdapter.notifyDataSetChanged();
					}
				});
	}

}
