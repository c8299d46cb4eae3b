/*
 * Shows a form for adding or editing a visit record and sends it to the server. afterInjectViews
 * fills the form from a JSON record in the "data" extra, if one is given, and loads the
 * visit-source choices from the "url" extra. onClick opens the car picker, the source popup and
 * the date picker; their results are kept in carid and in the tags and texts of the views.
 * requestAddVisit checks the fields in a fixed order, then posts them and closes the screen when
 * the callback arrives.
 */
package com.solrino.goodcar.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.NameContentPair;
import com.solrino.goodcar.bean.VisitHistoryBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.goodcar.util.PopuWindowUtils;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.utils.Prompt;
import com.solrino.utils.StringUtils;
import com.solrino.utils.ViewUtils;
import com.solrino.view.slidedatetimepicker.SlideDateTimeListener;
import com.solrino.view.slidedatetimepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitHistoryEditActivity extends BaseActivity {

    @EViewById
    private EditText etDealer, etPhone, etDesc;
    @EViewById
    @EOnClick
    private Button btNext;
    @EViewById
    @EOnClick
    private TextView tvCar, tvSource, tvTime;
    @EViewById
    private RadioGroup rgSex;

    /**
     * visitorid stays null for a new record and is sent that way. carid is a comma-separated id
     * list that the car picker reads and replaces.
     */
    private String visitorid, carid;

    @Override
    public int getResId() {
        return R.layout.activity_visithistoryedit;
    }


    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        String str = getIntent().getStringExtra("data");
        // Gson returns null for a null string, so a missing "data" extra leads to add mode.
        VisitHistoryBean bean = new Gson().fromJson(str, VisitHistoryBean.class);
        // Called before the record is applied, so the source list is ready whatever mode the
        // screen opens in.
        initResource();
        if (bean != null) {
            visitorid = bean.getVisitorid();
            carid = bean.getCarid();
            etDealer.setText(bean.getUsername());
            etPhone.setText(bean.getMobile());
            etDesc.setText(bean.getRemark());
            tvCar.setText(StringUtils.split(carid, ",").size() + "辆");
            tvSource.setText(bean.getComefrom_desc());
            // The tag holds the source id that is submitted, while the text only shows its
            // description.
            tvSource.setTag(bean.getComefrom());
            tvTime.setText(bean.getSeecartime());
            ViewUtils.initRadioGroupByTag(rgSex, bean.getGender());
            tvTitle.setText("修改到访记录");
            return;
        }
        tvTitle.setText("新增到访记录");
    }

    /**
     * Pairs of display name and id, filled once by initResource and used as the source popup's
     * items.
     */
    private final List<NameContentPair> resources = new ArrayList<>();

    private void initResource() {
        // If the extra is missing or malformed, the exception is swallowed, and the list keeps
        // whatever entries were added before the failure.
        try {
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("url"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String key = jsonObject.optString("id");
                String name = jsonObject.optString("name");
                // The pair stores the name first and the id as its content, which is read back
                // when an item is picked.
                resources.add(new NameContentPair(name, key));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btNext:
                requestAddVisit();
                break;
            case R.id.tvCar:
                Intent intent = new Intent(getThis(), ChoseCarActivity.class);
                intent.putExtra("carid", carid);
                // 0x8000 must match the request code checked in onActivityResult.
                startActivityForResult(intent, 0x8000);
                break;
            case R.id.tvSource:
                PopuWindowUtils.showAtLocation(this, "客户到店来源", resources, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        tvSource.setText(((TextView) view).getText());
                        // Positions in the popup follow the order of resources, so the position
                        // indexes straight into the list.
                        tvSource.setTag(resources.get(position).getContent());
                    }
                });
                break;
            case R.id.tvTime:
                new SlideDateTimePicker.Builder(getSupportFragmentManager())
                        .setMaxDate(new Date())
                        .setListener(new SlideDateTimeListener() {
                            @Override
                            @SuppressLint("SimpleDateFormat")
                            public void onDateTimeSet(Date date) {
                                // This format is also what gets posted as seecartime.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                tvTime.setText(format.format(date));
                            }
                        })
                        .build().show();
                break;
        }
    }

    private void requestAddVisit() {
        Editable name = etDealer.getText();
        Editable phone = etPhone.getText();
        CharSequence time = tvTime.getText();
        // The source comes from the tag, which either the loaded record or a popup choice sets.
        String source = (String) tvSource.getTag();
        String gender = (String) ViewUtils.getRadioGroupCheckByTag(rgSex);
        // Checks run in this order, and only the first missing field is reported before returning.
        if (TextUtils.isEmpty(name)) {
            Prompt.showToast("请填写姓名");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            Prompt.showToast("请填写电话号码");
            return;
        } else if (TextUtils.isEmpty(gender)) {
            Prompt.showToast("请选择性别");
            return;
        } else if (TextUtils.isEmpty(source)) {
            Prompt.showToast("请选择客户来源");
            return;
        } else if (TextUtils.isEmpty(carid)) {
            Prompt.showToast("请选择看过的车");
            return;
        } else if (TextUtils.isEmpty(time)) {
            Prompt.showToast("请选择看车时间");
            return;
        }
        // TreeMap keeps the parameters sorted by key name.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        map.put("visitorid", visitorid);
        map.put("username", name);
        map.put("gender", gender);
        map.put("mobile", phone);
        map.put("remark", etDesc.getText());
        map.put("comefrom", source);
        map.put("seecartime", time);
        map.put("carid", carid);
        HttpSender.getInstance(getThis()).sendAsyncPost(URLConfig.urlVisitHistoryEdit(), map, "", new SimpleDataCallback() {

            @Override
            protected void onData(int code, String data, String message) throws JSONException,
                    JsonSyntaxException {
                Prompt.showToast(message);
                // Closes the screen after showing the server's message.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0x8000 && resultCode == RESULT_OK) {
            carid = data.getStringExtra("data");
            // The label shows how many parts StringUtils.split returns for the new carid split on
            // commas.
            tvCar.setText(StringUtils.split(carid, ",").size() + "辆");
        }
    }
}
