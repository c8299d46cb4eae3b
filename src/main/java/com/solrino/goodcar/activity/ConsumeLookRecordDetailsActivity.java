/*
 * Lets a salesperson add or edit a follow-up record for a customer (a name, one or more car
 * series, a next-visit time and a remark) and posts it to the edit-record URL. afterInjectViews
 * fills the form from the launching Intent. The extra "type" is 1 for a new record and 2 for an
 * edit, which is prefilled from "date", "remark_content" and a JSON "list" of series. Chosen
 * series ids are kept in needcars and shown as rows in llContent. onActivityResult adds rows
 * picked in BrandFilterActivity, and each row's delete button removes both the row and its id.
 * operateType tells onBackPressed whether to ask before leaving.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrino.activity.BrandFilterActivity;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.RemarkRecordSeriesBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleHttpCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.EditTextHelper;
import com.solrino.utils.Prompt;
import com.solrino.view.slidedatetimepicker.SlideDateTimeListener;
import com.solrino.view.slidedatetimepicker.SlideDateTimePicker;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 添加跟进记录
 * 
 * */
public class ConsumeLookRecordDetailsActivity extends BaseActivity {
	
	@EViewById
	private EditText etConsumerName; //姓名输入
	@EViewById
	private TextView tvSelectCarArrow;//选择车系的箭头
	@EOnClick
	@EViewById
	private LinearLayout llContent; //动态添加布局的父布局
	@EViewById
	private TextView tvNextComeTime; //下次来店里时间
	@EViewById
	private EditText etRemarkContent; //备注
	
	@EOnClick
	@EViewById
	private RelativeLayout rlAddCars; // 增加车系
	@EOnClick
	@EViewById
	private RelativeLayout rlNextComeTime; // 下次来店时间 
	@EOnClick
	@EViewById
	private Button btnSubmit;
	
	/**
	 * Holds the '+' button of the row created by addButton(); its clicks reach onClick through
	 * this activity.
	 */
	private Button addButton;
	
	// 记下需要的车系id
	private final List<String> needcars = new ArrayList<String>();
	// 客户电话号码
	private String mobile;
	
	// 操作标识 false还没有提交，true提交了
	private boolean operateType = false;
	
	@Override
	public int getResId() {
		return R.layout.activity_addrecord;
	}

	@Override
	public void afterInjectViews(Bundle savedInstanceState) {
		// Read back only in requsetSubmit, where it is sent as customer_number.
		mobile = getIntent().getStringExtra("buyerphone");
		// Type 1 gives an empty form and type 2 a prefilled one; the default 0 or any other value
		// runs neither branch, so only the name is set.
		int type = getIntent().getIntExtra("type", 0);
		etConsumerName.setText(getIntent().getStringExtra("buyername"));
		// Puts the cursor after the prefilled name.
		etConsumerName.setSelection(etConsumerName.getText().toString().length());
		// Attached with a limit of 15 and the message to show when it is exceeded.
		etConsumerName.addTextChangedListener(new EditTextHelper.MaxLengthWatcher(15,EditTextHelper.MaxLengthWatcher.Type.STRING,"最大为15个字"));
		if (type == 1) {
			// Starts grey because no series or time is chosen yet; checkButtonBg recolours it as
			// fields are filled.
			btnSubmit.setBackgroundColor(getResources().getColor(R.color.gray_ababab));
			tvTitle.setText("增加跟进记录");
			tvSelectCarArrow.setVisibility(View.VISIBLE);
			llContent.setVisibility(View.GONE);
		}else if (type == 2) {
			// Starts red because the edit form arrives with series and a time already filled.
			btnSubmit.setBackgroundResource(R.drawable.red_ff5a37_df8a67_small_selector);
			tvTitle.setText("修改跟进记录");
			tvSelectCarArrow.setVisibility(View.GONE);
			llContent.setVisibility(View.VISIBLE);
			// Turns off the row click so more series can only be added through the '+' row
			// appended below.
			rlAddCars.setOnClickListener(null);
			//使用数据
			tvNextComeTime.setText(getIntent().getStringExtra("date"));
			etRemarkContent.setText(getIntent().getStringExtra("remark_content"));
			//解析和使用list数据
			String list = getIntent().getStringExtra("list");
			//Type类型:
			Type seriesListType=new TypeToken<List<RemarkRecordSeriesBean>>() { }.getType();
			// Each parsed entry goes into needcars and gets a row, and the row's delete button
			// undoes both.
			List<RemarkRecordSeriesBean> seriesList = new Gson().fromJson(list, seriesListType);
			for (int i = 0; i < seriesList.size(); i++) {
				final RemarkRecordSeriesBean recordSeriesBean = seriesList.get(i); 
				needcars.add(recordSeriesBean.getSeriesid());
				View inflate = View.inflate(getThis(), R.layout.item_delete_add, null);
				final Button deleteButton = (Button) inflate.findViewById(R.id.btnDelete);
				TextView carName = (TextView) inflate.findViewById(R.id.tvCarName);
				Button btnAdd = (Button) inflate.findViewById(R.id.btnAdd);
				btnAdd.setVisibility(View.GONE);
				carName.setText(recordSeriesBean.getSeriesname());
				final View rlcontent = inflate;
				deleteButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						llContent.removeView(rlcontent);
						needcars.remove(recordSeriesBean.getSeriesid());
						// A count of 1 means only the '+' row is left, so the container is hidden
						// and the arrow is shown again.
						if (llContent.getChildCount() == 1) {
							llContent.setVisibility(View.GONE);
							tvSelectCarArrow.setVisibility(View.VISIBLE);
							checkButtonBg();
						}
						
						// While any series remains the whole row ignores clicks; once none remain
						// it reacts again through the listener from getThis().
						if (needcars.size() > 0) {
							rlAddCars.setOnClickListener(null);
						}else {
							rlAddCars.setOnClickListener(getThis());
						}
						
					}
				});
				llContent.addView(inflate);
			}
			// Appended after all series rows so it ends the list; onActivityResult inserts new
			// rows just before it.
			addButton();
		}
		// Registered after the name is set, so the prefilled text does not trigger it; every later
		// edit rechecks the submit colour.
		etConsumerName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				checkButtonBg();
			}
		});
	}
	/**
	 * 判断保存按钮是否可以点击
	 * */
	private void checkButtonBg() {
		// Only the background changes; the button stays clickable, and requsetSubmit repeats these
		// three checks with a toast for each.
		if (TextUtils.isEmpty(etConsumerName.getText().toString()) || needcars.size() == 0
				|| TextUtils.isEmpty(tvNextComeTime.getText().toString())) {
			btnSubmit.setBackgroundColor(getResources().getColor(R.color.gray_ababab));
		}else {
			btnSubmit.setBackgroundResource(R.drawable.red_ff5a37_df8a67_small_selector);
		}
	}
	
	/**
	 * 增加+按钮
	 * */
	private void addButton() {
		View inflate = View.inflate(getThis(), R.layout.item_delete_add, null);
		Button deleteButton = (Button) inflate.findViewById(R.id.btnDelete);
		// Reuses the series row layout with the delete button and name hidden, leaving only the
		// '+' button.
		deleteButton.setVisibility(View.GONE);
		addButton = (Button) inflate.findViewById(R.id.btnAdd);
		addButton.setOnClickListener(this);
		TextView carName = (TextView) inflate.findViewById(R.id.tvCarName);
		addButton.setVisibility(View.VISIBLE);
		carName.setVisibility(View.GONE);
		llContent.addView(inflate);
		// Once the '+' row exists, adding goes through it and not through the whole row.
		rlAddCars.setOnClickListener(null);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Falls through to the btnAdd case, so the row and the '+' button open the same picker
		// with request code 1, which onActivityResult handles.
		case R.id.rlAddCars:
			// 增加车系
		case R.id.btnAdd:
			Intent intent = new Intent(getThis(),BrandFilterActivity.class);
			intent.putExtra("filter",false);
			intent.putExtra("show",false);
			intent.putExtra("cityid", UserManager.getInstance().getInfoBean().getCityid());
			startActivityForResult(intent,1);
			break;

		case R.id.rlNextComeTime:
			// 下次来店时间
			new SlideDateTimePicker.Builder(getSupportFragmentManager())
			.setListener(new SlideDateTimeListener() {

				@Override
				public void onDateTimeSet(Date date) {
					// Minutes and seconds are literal zeros in the pattern, so a pick of 14:37 is
					// shown and sent as 14:00:00.
					tvNextComeTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:00:00")
					.format(date));
					checkButtonBg();
				}
			})
			.build()
			.show();
			
			
			break;

		case R.id.btnSubmit:
			// 点击保存的方法
			requsetSubmit();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 提交申请
	 * */
	private void requsetSubmit() {
		if (TextUtils.isEmpty(etConsumerName.getText().toString())) {
			Prompt.showToast("名称不能为空");
			return;
		}
		if (needcars.size() == 0) {
			Prompt.showToast("请选择车系");
			return;
		}
		if (TextUtils.isEmpty(tvNextComeTime.getText().toString())) {
			Prompt.showToast("请选择时间");
			return;
		}
		
		TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
		treeMap.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
		treeMap.put("customer_number", mobile);
		treeMap.put("customer_name", etConsumerName.getText().toString());
		StringBuffer temp = new StringBuffer();
		for (int i = 0; i < needcars.size(); i++) {
			temp.append(needcars.get(i));
			temp.append(",");
		}
		// Joins ids with commas and drops the last comma: ids 12 and 34 build "12,34," and send
		// "12,34". The size check above keeps the buffer from being empty here.
		treeMap.put("need_car_series", temp.subSequence(0, temp.length() - 1));
		treeMap.put("next_to_shop_time", tvNextComeTime.getText().toString());
		treeMap.put("remark_content", etRemarkContent.getText().toString());
		HttpSender sender=HttpSender.getInstance(getThis());
		sender.sendAsyncPost(URLConfig.urlEditRemarkRecord(), treeMap, "",new SimpleHttpCallback() {
			@Override
			public void onResult(String result, URLCacheBean bean, int error) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.optInt("code");
					// Codes 1 and 2 both count as success; any other code keeps the screen open so
					// the user can submit again.
					if (code == 1 || code == 2) {
						Prompt.showToast("操作成功！");
					}else {
						Prompt.showToast("操作失败！");
						return;
					}
					// Set before onBackPressed so the override closes at once instead of asking;
					// the edited name goes back in the launching Intent with RESULT_OK.
					operateType = true;
					Intent intent = getIntent();
					intent.putExtra("buyername",etConsumerName.getText().toString());
					setResult(RESULT_OK, intent);
					onBackPressed();
				} catch (Exception e) {
					// Reached when the reply is not valid JSON; the screen stays open.
					Prompt.showToast("解析失败！");
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Picking a series already listed does nothing, which keeps needcars free of
			// duplicates for the remove by value in the delete handlers.
			if (needcars.contains(data.getStringExtra("seriesid"))) {
				return;
			}
			tvSelectCarArrow.setVisibility(View.GONE);
			llContent.setVisibility(View.VISIBLE);
			final RemarkRecordSeriesBean recordSeriesBean = new RemarkRecordSeriesBean(); 
			recordSeriesBean.setSeriesid(data.getStringExtra("seriesid"));
			// The displayed name is the brand name followed directly by the series name.
			recordSeriesBean.setSeriesname(data.getStringExtra("brandname")+data.getStringExtra("seriesname"));
			View inflate = View.inflate(getThis(), R.layout.item_delete_add, null);
			Button deleteButton = (Button) inflate.findViewById(R.id.btnDelete);
			TextView carName = (TextView) inflate.findViewById(R.id.tvCarName);
			Button btnAdd = (Button) inflate.findViewById(R.id.btnAdd);
			btnAdd.setVisibility(View.GONE);
			carName.setText(recordSeriesBean.getSeriesname());
			final View rlcontent = inflate;
			deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					llContent.removeView(rlcontent);
					needcars.remove(recordSeriesBean.getSeriesid());
					if (llContent.getChildCount() == 1) {
						llContent.setVisibility(View.GONE);
						tvSelectCarArrow.setVisibility(View.VISIBLE);
						checkButtonBg();
					}
					if (needcars.size() > 0) {
						rlAddCars.setOnClickListener(null);
					}else {
						rlAddCars.setOnClickListener(getThis());
					}
				}
			});
			// Inserts before the last child so the '+' row stays at the end. If the container was
			// empty, the index is -1, which ViewGroup treats as appending; the count then reads 1
			// and addButton() adds the '+' row after it.
			llContent.addView(inflate, llContent.getChildCount()-1);
			needcars.add(recordSeriesBean.getSeriesid());
			if (llContent.getChildCount() == 1) {
				addButton();
			}
			checkButtonBg();
		}
	}
	
	@Override
	public void onBackPressed() {
		// After a successful submit it leaves at once. Otherwise it asks first, and confirming
		// calls the superclass method directly so this check does not run again.
		if (operateType) {
			super.onBackPressed();
		}else {
			final AlertDialogHelper dialogHelper = new AlertDialogHelper(getThis());
			dialogHelper.setBody(new String[] { "您还没有提交跟进记录，是否直接退出" })
			.setCancel(getString(R.string.cancel), new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					dialogHelper.getDialog().dismiss();
				}
			}).setConfirm(getString(R.string.confirm),
					new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogHelper.getDialog().dismiss();
					ConsumeLookRecordDetailsActivity.super.onBackPressed();
				}
			});
		}
	}
}
