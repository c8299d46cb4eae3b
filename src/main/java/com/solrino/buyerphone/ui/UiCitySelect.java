/*
 * Full-screen picker that lets the user choose a province, city and district on three linked
 * wheels and hands the choice back to the caller. The caller passes the whole region tree as a
 * serializable ProvinceListModel under "data", plus optional current names. initData flattens that
 * tree into a province name array and two name-keyed maps, and finds the indexes of the current
 * names so the wheels open on them. Turning or tapping a wheel rebuilds the wheels below it from
 * those maps. Only the OK button writes IDs and names into the result; back, cancel and any touch
 * no view consumes close without one.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.CityModel;
import com.solrino.buyerphone.ui.bean.DistrictModel;
import com.solrino.buyerphone.ui.bean.ProvinceListModel;
import com.solrino.buyerphone.ui.bean.ProvinceModel;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.widget.wheel.OnWheelChangedListener;
import com.solrino.buyerphone.widget.wheel.OnWheelClickedListener;
import com.solrino.buyerphone.widget.wheel.WheelView;
import com.solrino.buyerphone.widget.wheel.adapters.ArrayWheelAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义地区选择器
 */
public class UiCitySelect extends BaseUi implements OnWheelChangedListener, OnWheelClickedListener {

    private static final String TAG = "UiCitySelect";

    /**
     * The activity itself, used as the Context for the province wheel adapter.
     */
    private UiCitySelect mAct;
    private Intent mIntent;

    private WheelView mViewProvince, mViewCity, mViewDistrict; // 省市区WheelView
    private TextView mTvCancel, mTvOk; // 取消、确定

    private ProvinceListModel mData; // 所有数据
    private String mCurrentProvinceName; // 当前省
    private String mCurrentCityName; // 当前市
    private String mCurrentDistrictName; // 当前区

    private String[] mProvinceDatas; // 存储所有省标签
    /**
     * Keyed by province name, so two provinces with the same name share one entry and the later
     * one in the list wins.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>(); // 存储每个省对应的所有城市标签
    /**
     * Keyed by city name alone, so same-named cities in different provinces share one entry
     * holding the districts of the last one built.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>(); // 存储每个城市对应的全部区域标签

    /**
     * These indexes stay 0 when the current name is not found in the data, so the wheels then open
     * on their first item.
     */
    private int mProvinceIndex; // 当前省下标
    private int mCityIndex; // 当前市下标
    private int mDistrictIndex; // 当前区下标

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which Android enforces by
        // throwing otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_city_select);

        mAct = UiCitySelect.this;
        mIntent = getIntent();

        // The order matters: initView finds the wheels that initData fills, and listeners are
        // attached only after the wheels are positioned.
        initView();
        initData();
        initListener();

    }

    @Override
    protected void initView() {
        super.initView();

        mViewProvince = (WheelView) findViewById(R.id.uiwv_select1);
        mViewCity = (WheelView) findViewById(R.id.uiwv_select2);
        mViewDistrict = (WheelView) findViewById(R.id.uiwv_select3);
        mTvCancel = (TextView) findViewById(R.id.uitv_cancel);
        mTvOk = (TextView) findViewById(R.id.uitv_ok);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle extras = mIntent.getExtras();
        // Without extras, mData stays null, initProvinceCityDistrict returns at once and
        // mProvinceDatas is never built.
        if (extras != null) {
            mCurrentProvinceName = extras.getString("province_name");
            mCurrentCityName = extras.getString("city_name");
            mCurrentDistrictName = extras.getString("district_name");
            mData = (ProvinceListModel) extras.getSerializable("data");
        }

        initProvinceCityDistrict(mData);

        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(mAct, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        mViewProvince.setCurrentItem(mProvinceIndex);

        // Although named for a province, this array holds the city names of the current province;
        // an unknown name falls back to a single blank item so the wheel still has one row.
        String[] provinceName = mCitisDatasMap.get(mCurrentProvinceName);
        if (provinceName == null) {
            provinceName = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, provinceName));
        mViewCity.setCurrentItem(mCityIndex);

        // Same fallback for districts: a city name missing from the map shows one blank row.
        String[] cityName = mDistrictDatasMap.get(mCurrentCityName);
        if (cityName == null) {
            cityName = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, cityName));
        mViewDistrict.setCurrentItem(mDistrictIndex);
    }

    /**
     * Fills in default names and builds the lookup tables. For example, with provinces [A with
     * cities X(x1,x2), Y] and no preset names, the current names become A, X and x1,
     * mProvinceDatas is {A}, the city map holds A->{X,Y}, the district map holds X->{x1,x2} and
     * Y->{}, and all three indexes are 0.
     */
    private void initProvinceCityDistrict(ProvinceListModel provinceList) {
        if (provinceList == null) {
            return;
        }
        try {
            List<ProvinceModel> provinces = provinceList.getProvince();
            if (provinces == null) {
                provinces = Collections.emptyList();
            }
            if (provinces != null && !provinces.isEmpty()) {
                // Defaults come only from the first province, its first city and that city's first
                // district; preset names are kept even if they do not occur in the data.
                if (StringUtils.isEmpty(mCurrentProvinceName)) {
                    mCurrentProvinceName = provinces.get(0).getPro_name(); // 当前省
                }
                List<CityModel> city = provinces.get(0).getCity(); // 这里取第一个省
                if (city != null && !city.isEmpty()) {
                    if (StringUtils.isEmpty(mCurrentCityName)) {
                        mCurrentCityName = city.get(0).getCity_name(); // 这里取第一条市
                    }
                    List<DistrictModel> area = city.get(0).getArea();
                    // No default district is set when the first city has no areas, so
                    // mCurrentDistrictName can remain empty.
                    if (area != null && !area.isEmpty() && StringUtils.isEmpty(mCurrentDistrictName)) {
                        mCurrentDistrictName = area.get(0).getArea_name(); // 当前区
                    }
                }
            }

            mProvinceDatas = new String[provinces.size()];
            for (int i = 0; i < provinces.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinces.get(i).getPro_name();
                // When the name occurs more than once, the last match sets the index.
                if (mProvinceDatas[i].equals(mCurrentProvinceName)) { // 获取一下下标
                    mProvinceIndex = i;
                }
                List<CityModel> cities = provinces.get(i).getCity();
                if (cities == null) {
                    cities = Collections.emptyList();
                }
                String[] cityNames = new String[cities.size()];
                for (int j = 0; j < cities.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cities.get(j).getCity_name();
                    // This matches the city name in any province, not only the current one, and
                    // the last match wins.
                    if (cityNames[j].equals(mCurrentCityName)) { // 获取一下下标
                        mCityIndex = j;
                    }
                    List<DistrictModel> districts = cities.get(j).getArea();
                    if (districts == null) {
                        districts = Collections.emptyList();
                    }
                    String[] distrinctNameArray = new String[districts.size()];
                    for (int k = 0; k < districts.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        distrinctNameArray[k] = districts.get(k).getArea_name();
                        // All three names must match, so a same-named district under another city
                        // or province does not move the index.
                        if (distrinctNameArray[k].equals(mCurrentDistrictName) && cityNames[j].equals(mCurrentCityName)
                                && mProvinceDatas[i].equals(mCurrentProvinceName)) { // 获取一下下标
                            mDistrictIndex = k;
                        }
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinces.get(i).getPro_name(), cityNames);
            }
        } catch (Exception e) {}
    }

    /**
     * Rebuilds the district wheel from the current province and city positions. For example,
     * province position 0 = A and city position 1 give Y from A's city list, then Y's districts;
     * the wheel resets to item 0.
     */
    private void updateAreas() {
        int pCurrent = mViewProvince.getCurrentItem();
        int cCurrent = mViewCity.getCurrentItem();
        String cityName = mCitisDatasMap.get(mProvinceDatas[pCurrent])[cCurrent];
        String[] areas = mDistrictDatasMap.get(cityName);

        if (areas == null) {
            areas = new String[] { "" };
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * The city wheel resets to item 0 before updateAreas runs, so the district wheel then shows
     * the first city's districts.
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        String provinceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(provinceName);
        if (cities == null) {
            cities = new String[] { "" };
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // 添加change事件
        mViewProvince.addChangingListener(this);
        // 添加change事件
        mViewCity.addChangingListener(this);
        // 添加change事件
        mViewDistrict.addChangingListener(this);
        // 添加onclick事件
        mViewProvince.addClickingListener(this);
        // 添加onclick事件
        mViewCity.addClickingListener(this);
        // 添加onclick事件
        mViewDistrict.addClickingListener(this);
        // 添加click事件
        mTvOk.setOnClickListener(this);
        // 添加click事件
        mTvCancel.setOnClickListener(this);

    }

    /**
     * Activities receive only touches that no view has consumed, such as taps outside the picker
     * panel; these dismiss without a result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        goodBye(false);
        return true;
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
    public void onBackPressed() {
        goodBye(false);
    }

    /**
     * On save, the wheel positions index straight into the mData tree. This relies on the name
     * arrays having been built in the same order as those lists.
     */
    private void goodBye(boolean isSave) {
        if (isSave) {
            Bundle bundle = new Bundle();
            int ProvinceItem = mViewProvince.getCurrentItem();
            int CityItem = mViewCity.getCurrentItem();
            int DistrictItem = mViewDistrict.getCurrentItem();
            bundle.putString("province_id", mData.getProvince().get(ProvinceItem).getPro_id()); // 保存省ID
            bundle.putString("province_name", mData.getProvince().get(ProvinceItem).getPro_name()); // 保存省名
            bundle.putString("city_id", mData.getProvince().get(ProvinceItem).getCity().get(CityItem).getCity_id()); // 保存市ID
            bundle.putString("city_name", mData.getProvince().get(ProvinceItem).getCity().get(CityItem).getCity_name()); // 保存市名
            List<DistrictModel> areas = mData.getProvince().get(ProvinceItem).getCity().get(CityItem).getArea();
            // A city without areas shows one blank row at position 0, so hasArea is false there
            // and the district ID and name are sent as empty strings.
            boolean hasArea = areas != null && DistrictItem >= 0 && DistrictItem < areas.size();
            bundle.putString("district_id", hasArea ? areas.get(DistrictItem).getArea_id() : ""); // 保存区ID
            bundle.putString("district_name", hasArea ? areas.get(DistrictItem).getArea_name() : ""); // 保存区名
            // The bundle is merged into the intent that started this activity, so the returned
            // intent still carries the incoming extras such as "data".
            mIntent.putExtras(bundle);
            setResult(RESULT_OK, mIntent);
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.uitv_ok) {
            goodBye(true);
        } else if (view.getId() == R.id.uitv_cancel) {
            goodBye(false);
        }
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        if (wheel == mViewProvince) {
            mViewProvince.setCurrentItem(itemIndex, true);
            updateCities();
        } else if (wheel == mViewCity) {
            mViewCity.setCurrentItem(itemIndex, true);
            updateAreas();
        } else if (wheel == mViewDistrict) {
            mViewDistrict.setCurrentItem(itemIndex, true);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A district change needs no cascade because nothing depends on it.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {}
    }
}
