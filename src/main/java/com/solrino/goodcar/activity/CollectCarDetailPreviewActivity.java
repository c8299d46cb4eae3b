/*
 * Shows a read-only preview of a car record stored in the local database and lets the user confirm
 * it. afterInjectViews looks the record up by the "carid" extra, parses its JSON into mCarInfo,
 * fills the text fields through initData and builds the photo grid from the car's picture
 * directory. Each grid entry pairs a picture path with its slot index, and the adapter uses that
 * index to pick a label from R.array.car_pics. Confirming calls ActivityManager.clearTop with the
 * car list and home activities.
 */
package com.solrino.goodcar.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.ActivityManager;
import com.solrino.base.BaseListAdapter;
import com.solrino.base.EViewHolder;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.CollectCarInfo;
import com.solrino.goodcar.bean.DBBean;
import com.solrino.goodcar.bean.NameContentPair;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.Prompt;
import com.solrino.utils.ScrolltoTopHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "serial" })
public class CollectCarDetailPreviewActivity extends BaseActivity {

    @EViewById
    private ScrollView sv;

    @EViewById
    GridView gv;

    // Grid entries: the name is a picture file path and the content is the Integer slot index used
    // to label it.
    private final ArrayList<NameContentPair> data = new ArrayList<NameContentPair>(8);

    @EOnClick
    @EViewById
    private ImageView to_top;

    private CollectCarInfo mCarInfo;
    @EOnClick
    @EViewById
    private Button btConfirm;
    @EViewById
    private TextView tvContact, tvplatesN, tvVIN, tvCarKind, tvChoseConfig, tvMileage, tvCarColor, tvUsedfor,
            tvPlateTime;
    @EViewById
    private TextView tvYearTime, tvInsuranceTime, tvMaintenance, tvTransferTimes, tvFactoryTime, tvPriceUnit,
            tvNoAccident, tvExplain,
            tvTExplain, tvQualityOther, tvTQualityOther;

    @EViewById
    private TextView tvHighlight, tvWaitCheck;
    private Context mContext;

    @Override
    public void afterInjectViews(Bundle savedInstanceState) {
        mContext = getThis();
        // Links the to_top button to the scroll view sv.
        ScrolltoTopHelper.toTop(sv, to_top);
        Gson gson = new Gson();
        DbUtils utils = DbUtils.create(this);
        String carid = getIntent().getStringExtra("carid");

        // Without a carid or a stored record, the method shows a toast and returns before
        // initData, so the views stay unfilled and the grid stays empty.
        if (carid == null) {
            Prompt.showToast(R.string.collectcar_dataerror_quit);
            return;
        } else {
            DBBean bean = utils.findById(DBBean.class, carid);
            if (bean == null) {
                String tips = getResources().getString(R.string.collectcar_dataerror);
                Prompt.showToast(tips);
                return;
            } else {
                mCarInfo = gson.fromJson(bean.getData(), CollectCarInfo.class);
            }
        }
        initData();
        List<String> dirs = new ArrayList<String>(48);
        // Picture directory laid out as PICPath/dealerid/carId/ with a trailing separator; the
        // paths that pictureInfo2Array puts into dirs become the grid entries.
        String dir = URLConfig.PICPath + File.separator
            + UserManager.getInstance().getInfoBean().getDealerid()
            + File.separator + mCarInfo.getCarId() + File.separator;

        PictureGVActivity.pictureInfo2Array(dir, dirs);

        final String[] des = getResources().getStringArray(R.array.car_pics);

        initPicData(dirs.toArray(new String[dirs.size()]));

        gv.setAdapter(new BaseListAdapter<NameContentPair>(data, mContext) {
            @Override
            public void setView(EViewHolder holder, int pos, NameContentPair data, ViewGroup contianer) {
                int type = (Integer) data.getContent();
                ImageView iv = (ImageView) holder.findViewById(R.id.ivCarPic);
                ImageLoader.getInstance().displayImage("file:///" + data.getName(), iv,
                    ImageOptionUtils.getSellListOption());
                TextView tv = (TextView) holder.findViewById(R.id.tv);
                if (des.length > type) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(des[type]);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }

            @Override
            public int getResId() {
                return R.layout.item_collectcarpic;
            }
        });

    }

    private void initPicData(String[] dirs) {
        // Empty entries are skipped but index i is kept, so each label stays tied to its slot: for
        // example ["a", "", "c"] yields (a,0) and (c,2).
        for (int i = 0; i < dirs.length; i++) {
            if (!TextUtils.isEmpty(dirs[i]))
                data.add(new NameContentPair(dirs[i], i));
        }
    }

    private void initData() {
        tvTitle.setText(R.string.collectcarview_title);

        tvContact.setText(mCarInfo.getConnectName() == null ? "" : mCarInfo.getConnectName());
        // The province index picks the plate prefix from R.array.province, which is prepended to
        // the plate number.
        tvplatesN.setText(mCarInfo.getNo() == null ? ""
            : getResources().getStringArray(R.array.province)[mCarInfo.getProvince()] + mCarInfo.getNo());
        tvVIN.setText(mCarInfo.getVin() == null ? "" : mCarInfo.getVin());
        tvCarKind.setText(mCarInfo.getBrand() + " " + mCarInfo.getSeries() + " " + mCarInfo.getMode());
        tvChoseConfig.setText(TextUtils.isEmpty(mCarInfo.getCustom_configs_name()) ? "无" : mCarInfo
            .getCustom_configs_name());
        tvMileage.setText((mCarInfo.getMileage() == null ? "" : mCarInfo.getMileage()) + "万公里");
        // Colour and use type are stored 1-based, hence the -1 when indexing their arrays; colour
        // 1 reads the first entry.
        tvCarColor.setText("" + getResources().getStringArray(R.array.carbodycolors)[mCarInfo.getColor() - 1]);

        int type = mCarInfo.getCartype();
        String[] usefour = getResources().getStringArray(R.array.car_usefor);
        String useStr = usefour[type - 1];
        tvUsedfor.setText(useStr);
        tvPlateTime.setText(mCarInfo.getRegist_date());
        tvYearTime.setText(mCarInfo.getExamine_expiredate());
        tvInsuranceTime.setText(mCarInfo.getCompulsory_insurance());
        int recordPos = mCarInfo.getMaintain_record();
        // A maintenance record of -1 is shown as the first entry of car_maintain.
        recordPos = recordPos == -1 ? 0 : recordPos;
        String dataStr = getResources().getStringArray(R.array.car_maintain)[recordPos];
        tvMaintenance.setText(dataStr);
        tvTransferTimes.setText(mCarInfo.getTransfer_count() + "次");
        tvFactoryTime.setText(mCarInfo.getProduction_date());
        tvPriceUnit.setText(mCarInfo.getPrice() + getString(R.string.wanyuan));
        // Starts at "no"; any of the three checks below can switch it to "yes".
        tvNoAccident.setText(R.string.no);// 初始是“无”

        tvHighlight.setText(CollectCarDetailActivity.mHighLight[mCarInfo.getFeature()]);
        // The three checks run in order and each overwrites tvExplain, so with both dealer and
        // factory auth set, the factory text wins. A pending application (apply_auth 1) overrides
        // both and hides the certification name rows.
        if (mCarInfo.getDealer_quality_auth() != 0) {
            tvNoAccident.setText(R.string.yes);// 车辆有无发生重大事故

            tvTExplain.setVisibility(View.VISIBLE);
            tvExplain.setVisibility(View.VISIBLE);
            tvExplain.setText(R.string.quality_deal);// 经销商质量认证

            tvQualityOther.setVisibility(View.VISIBLE);
            tvTQualityOther.setVisibility(View.VISIBLE);
            tvQualityOther.setText(mCarInfo.getQualityName());// 认证名称
        }
        if (mCarInfo.getFactory_quality_auth() != 0) {
            tvNoAccident.setText(R.string.yes);// 车辆有无发生重大事故

            tvTExplain.setVisibility(View.VISIBLE);
            tvExplain.setVisibility(View.VISIBLE);
            tvExplain.setText(R.string.quality_factary);// 厂家质量认证

            tvQualityOther.setVisibility(View.VISIBLE);
            tvTQualityOther.setVisibility(View.VISIBLE);
            tvQualityOther.setText(mCarInfo.getQualityName());// 认证名称
        }
        if (mCarInfo.getApply_auth() == 1) {// 认证申请中，等待审核
            tvNoAccident.setText(R.string.yes);// 车辆有无发生重大事故

            tvTExplain.setVisibility(View.VISIBLE);
            tvExplain.setVisibility(View.VISIBLE);
            tvExplain.setText(R.string.quality_noaccident);// 车辆无重大事故

            tvWaitCheck.setVisibility(View.VISIBLE);
            tvQualityOther.setVisibility(View.GONE);
            tvTQualityOther.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only btConfirm is handled here beyond what BaseActivity.onClick does.
        if (v.getId() == R.id.btConfirm) {
            ActivityManager.getInstance().clearTop(CollectCarListActivity.class, HomeActivity.class);
        }
    }

    @Override
    public int getResId() {
        return R.layout.activity_collect_detail_preview;
    }
}
