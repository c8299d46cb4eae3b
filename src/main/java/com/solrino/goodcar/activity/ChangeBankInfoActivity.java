/*
 * Screen for entering, viewing, changing or withdrawing a bank-account change request: holder
 * name, card number, bank, province/city/county, branch with its interbank code, and six photos
 * (bank card, old ID and new ID, each front and back). On start it fetches the bank list and the
 * region tree in the background. In modes other than 0 it then loads the existing application,
 * fills every field and rebuilds the region lookup maps. Photos come from CameraActivity or the
 * gallery, and both paths end by storing a server URL in the field that submit sends. The region
 * pickers cascade: each new choice clears later fields and ids, so a branch can only be chosen
 * after a bank and a county.
 */
package com.solrino.goodcar.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.activity.CameraActivity;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.R;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.base.BaseActivity;
import com.solrino.goodcar.bean.BankCardApplyInfoBean;
import com.solrino.goodcar.bean.CityBean;
import com.solrino.goodcar.bean.SubBankInfoBean;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.util.ImageOptionUtils;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.SimpleFileCallback;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.ImageUtils;
import com.solrino.utils.PopuWindowUtils;
import com.solrino.utils.Prompt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBankInfoActivity extends BaseActivity {


    @EViewById
    private EditText etBankInfoName;
    @EViewById
    private EditText etCardNum;
    /**
     * Interbank code of the chosen branch. commitBankCardInfo sends this text as bankcode. It is
     * filled from the loaded application or from the branch popup in requestSubBank.
     */
    @EViewById
    private TextView tvLianHang;


    @EViewById
    private LinearLayout llOldIdCard;
    @EViewById
    private LinearLayout llNewIdCard;
    /**
     * Visible only when the screen opens with from=2; modes 0 and 1 hide it.
     */
    @EViewById
    private LinearLayout llButton;

    /**
     * Opens a confirm dialog that resubmits the application through commitBankCardInfo.
     */
    @EOnClick
    @EViewById
    private TextView tvFix;
    /**
     * Opens a confirm dialog that withdraws the application through requestApplyCannel.
     */
    @EOnClick
    @EViewById
    private TextView tvCancel;
    /**
     * Bank, province, city, county and branch pickers. Each one depends on the choices above it,
     * and onClick enforces that order.
     */
    @EOnClick
    @EViewById
    private TextView tvBank;
    @EOnClick
    @EViewById
    private TextView tvProvince;
    @EOnClick
    @EViewById
    private TextView tvCity;
    @EOnClick
    @EViewById
    private TextView tvCounty;
    @EOnClick
    @EViewById
    private TextView tvBranch;

    /**
     * Each photo tile opens showChoseDialog with its own request code. onActivityResult and
     * requestUpLoadImg use the same code to decide which field and view receive the result.
     */
    @EViewById
    @EOnClick
    private ImageView ivBankCardA;
    @EViewById
    @EOnClick
    private ImageView ivBankCardB;
    @EViewById
    @EOnClick
    private ImageView ivNewIdCardA;
    @EViewById
    @EOnClick
    private ImageView ivNewIdCardB;
    @EViewById
    @EOnClick
    private ImageView ivOldIdCardA;
    @EViewById
    @EOnClick
    private ImageView ivOldIdCardB;
    /**
     * Shown only in mode 0. It submits through showLocalDialog.
     */
    @EOnClick
    @EViewById
    private Button btn_confirm;
    /**
     * Mode from the "from" extra, default 0. Going by the titles set below: 0 is a new entry, 1 is
     * read-only viewing and 2 is modify or withdraw.
     */
    private int fromPosActivity;

    /**
     * Bank name to bankid. As a TreeMap its keys, which feed the popup, come out sorted by name,
     * and a repeated name keeps the last id.
     */
    private final Map<String, String> mBanks = new TreeMap<>();
    /**
     * Looked up from tvBank's text when the branch picker is tapped. Cleared on a new bank,
     * province or city choice so a stale id is never paired with a new region.
     */
    private String bankid;
    /**
     * Id of the chosen county. It is required both by the branch query and by submit validation.
     */
    private String countryid;

    /**
     * Replaced as a whole by requestCityInfo. It stays empty until that reply arrives, which the
     * tvProvince handler checks.
     */
    private ArrayList<CityBean.Province> provinces = new ArrayList<>();
    /**
     * Province name to its cities, rebuilt from provinces by getPrivince.
     */
    private final Map<String, ArrayList<CityBean.City>> mProvince = new TreeMap<>();
    /**
     * City name to its counties, for the province currently shown. getCity rebuilds it.
     */
    private final Map<String, ArrayList<CityBean.County>> mCity = new TreeMap<>();
    /**
     * County name to county id, filled by getCounty and read when a county is picked.
     */
    private final Map<String, String> mCounty = new TreeMap<>();
    /**
     * Interbank code to branch full name, rebuilt on every requestSubBank reply.
     */
    private final Map<String, String> mSubBank = new TreeMap<>();

    /**
     * Server-side image values sent on submit. Each comes from the camera result's "url" extra, a
     * gallery upload reply, or the loaded application.
     */
    private String newIdA;
    private String newIdB;
    private String oldIdA;
    private String oldIdB;
    private String firstCardPath;
    private String secondCardPath;

    private HttpSender httpSender;

    /**
     * Application id from the loaded info. It stays empty in mode 0, so submit then sends applyid
     * "0".
     */
    private String id;



    @Override
    protected int getResId() {
        return R.layout.activity_changebankinfo;
    }

    /**
     * Reads the mode, sets the title and which action controls show, then starts the bank and
     * region requests. The applied-info request is not started here because it needs the region
     * list, so requestCityInfo chains it.
     */
    @Override
    protected void afterInjectViews(Bundle savedInstanceState) {
        fromPosActivity = getIntent().getIntExtra("from", 0);
        httpSender = HttpSender.getInstance(getThis());

        switch (fromPosActivity) {

            case 0:
                tvTitle.setText("更改后的银行账户信息");
                btn_confirm.setVisibility(View.VISIBLE);
                llButton.setVisibility(View.GONE);
                break;

            case 1: //只读查看，禁用所有编辑入口
                tvTitle.setText("查看已提交信息");
                btn_confirm.setVisibility(View.GONE);
                llButton.setVisibility(View.GONE);

                // Removing the listeners after injection makes taps on photos and pickers do
                // nothing. The two edit texts are disabled instead, since they take typed input
                // rather than clicks.
                ivBankCardA.setOnClickListener(null);
                ivBankCardB.setOnClickListener(null);
                ivOldIdCardA.setOnClickListener(null);
                ivOldIdCardB.setOnClickListener(null);
                ivNewIdCardA.setOnClickListener(null);
                ivNewIdCardB.setOnClickListener(null);

                etBankInfoName.setEnabled(false);
                etCardNum.setEnabled(false);

                tvBank.setOnClickListener(null);
                tvProvince.setOnClickListener(null);
                tvCity.setOnClickListener(null);
                tvCounty.setOnClickListener(null);
                tvBranch.setOnClickListener(null);
                break;

            case 2:
                tvTitle.setText("修改/撤回");
                btn_confirm.setVisibility(View.GONE);
                llButton.setVisibility(View.VISIBLE);

        }
        // Both calls are asynchronous. mBanks and provinces stay empty until their replies arrive,
        // and the handlers below guard against that with a toast or a retry.
        requestBank();
        requestCityInfo();
    }


    /**
     * Photo taps pass a request code to showChoseDialog. A camera result comes back under that
     * code and a gallery result under that code plus 32. For example, ivBankCardA uses 32768 for
     * the camera and 32800 for the gallery, and ivBankCardB uses 1 and 33.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivBankCardA:
                showChoseDialog(32768);
                break;
            case R.id.ivBankCardB:
                showChoseDialog(1);
                break;
            case R.id.ivNewIdCardA:
                showChoseDialog(32771);
                break;
            case R.id.ivNewIdCardB:
                showChoseDialog(32772);
                break;
            case R.id.ivOldIdCardA:
                showChoseDialog(32769);
                break;
            case R.id.ivOldIdCardB:
                showChoseDialog(32770);
                break;
            case R.id.tvFix:
                // Dismissing after the call is fine because commitBankCardInfo only starts
                // validation and the request. Its validation toasts still show after the dialog
                // closes.
                final AlertDialogHelper dh = new AlertDialogHelper(getThis());
                dh.setBody(new String[]
                        {getResources().getString(R.string.fix_change_bankinfo)})
                        .setCancel("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dh.getDialog().dismiss();
                            }
                        })
                        .setConfirm("确认修改", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commitBankCardInfo();
                                dh.getDialog().dismiss();
                            }
                        });
                break;
            case R.id.tvCancel:
                final AlertDialogHelper dh2 = new AlertDialogHelper(getThis());
                dh2.setBody(new String[]
                        {getResources().getString(R.string.cancle_change_bankinfo)})
                        .setCancel("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dh2.getDialog().dismiss();
                            }
                        })
                        .setConfirm("确认撤回", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestApplyCannel();
                                dh2.getDialog().dismiss();
                            }
                        });
                break;
            // Goes through a confirm dialog that also ends in commitBankCardInfo, with different
            // wording from the tvFix path.
            case R.id.btn_confirm:
                showLocalDialog();
                break;

            case R.id.tvBank:
                if (mBanks.size() == 0) {
                    Prompt.showToast("银行信息为空");
                    return;
                }
                // The item listener below does not record an id. bankid is resolved later in the
                // tvBranch case from whatever text tvBank then shows. Picking a bank clears the
                // branch and interbank code because they belonged to the earlier bank.
                bankid="";

                PopuWindowUtils.showList(getThis(), tvBank, mBanks.keySet().toArray(new
                        String[mBanks.size()]), new
                        AdapterView
                                .OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int
                                    position,
                                                    long id) {
                                tvLianHang.setText("");
                                tvBranch.setText("");
                            }
                        });
                break;

                case R.id.tvBranch:
                // The branch query needs both the bank id and the county id. If either is empty
                // the user is sent back to the fields above. Otherwise the popup opens only when
                // requestSubBank's reply arrives.
                bankid = mBanks.get(tvBank.getText());
                if (TextUtils.isEmpty(bankid)||TextUtils.isEmpty(countryid)){
                    Prompt.showToast("请先补全上面信息");
                    return;
                }
                requestSubBank();


                break;


            case R.id.tvProvince:
                // If provinces has not loaded yet, the city request is retried and the user must
                // tap again. In modes 1 and 2 that retry also reloads the applied info when it
                // succeeds.
                if (provinces.size() > 0) {
                    // Rebuilding from provinces also empties mCity, mCounty and mSubBank, so later
                    // pickers start fresh.
                    getPrivince();
                    PopuWindowUtils.showList(getThis(), tvProvince, mProvince.keySet()
                            .toArray(new String[provinces
                            .size()]), new AdapterView
                            .OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            tvCity.setText("");
                            tvCounty.setText("");

                            tvLianHang.setText("");
                            tvBranch.setText("");

                            // A new province invalidates the county and bank ids. Both the branch
                            // query and submit then require a fresh county choice.
                            countryid = "";
                            bankid = "";
                        }
                    });

                } else {
                    requestCityInfo();
                }
                break;
            case R.id.tvCity:
                if (TextUtils.isEmpty(tvProvince.getText())) {
                    Prompt.showToast("请选择省");
                    return;
                }
                // getCity rebuilds mCity for the province currently shown, so the popup lists only
                // that province's cities.
                ArrayList<CityBean.City> city = getCity();

                PopuWindowUtils.showList(getThis(), tvCity, mCity.keySet().toArray(new String[city
                        .size()]), new AdapterView
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // Picking a new city clears the county, branch and interbank code, along
                        // with both ids.
                        countryid = "";
                        bankid = "";
                        tvCounty.setText("");
                        tvLianHang.setText("");
                        tvBranch.setText("");
                    }
                });
                break;
            case R.id.tvCounty:
                if (TextUtils.isEmpty(tvCity.getText())) {
                    Prompt.showToast("请选择市");
                    return;
                }
                // getCounty fills mCounty for the city shown. The listener then takes countryid
                // from mCounty using the county text.
                ArrayList<CityBean.County> county = getCounty();
                PopuWindowUtils.showList(getThis(), tvCounty, mCounty.keySet().toArray(new
                        String[county.size()]), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        countryid = mCounty.get(tvCounty.getText());
                        tvLianHang.setText("");
                        tvBranch.setText("");
                    }
                });
                break;
        }
    }


    /**
     * Clears all four lookup maps and refills only the province level. City and county maps are
     * filled on demand by getCity and getCounty. If two provinces share a name, the later entry's
     * city list wins.
     */
    private void getPrivince() {
        mProvince.clear();
        mCity.clear();
        mCounty.clear();
        mSubBank.clear();

        for (int i = 0; i < provinces.size(); i++) {
            CityBean.Province p = provinces.get(i);
            mProvince.put(p.provincename, p.city);
        }

    }

    /**
     * The local named cityName holds the province text. That text must be a key of mProvince,
     * since the loop reads the size of the list it maps to. mCounty is also cleared because its
     * counties belonged to the previous city list.
     */
    private ArrayList<CityBean.City> getCity() {
        String cityName = tvProvince.getText().toString();

        final ArrayList<CityBean.City> city = mProvince.get(cityName);

        mCity.clear();
        mCounty.clear();
        for (int i = 0; i < city.size(); i++) {
            CityBean.City c = city.get(i);
            mCity.put(c.cityname, c.list);
        }
        return city;

    }

    /**
     * Reads the city from tvCity. If mCity has no such key, for example right after getPrivince
     * cleared it, getCity is called first to rebuild mCity for the current province. Entries are
     * added to mCounty without clearing it here.
     */
    private ArrayList<CityBean.County> getCounty() {
        String countyName = tvCity.getText().toString();
        if (!mCity.containsKey(countyName)) getCity();
        final ArrayList<CityBean.County> county = mCity.get(countyName);
        for (int i = 0; i < county.size(); i++) {
            CityBean.County c = county.get(i);
            mCounty.put(c.countryname, c.countryid);
        }
        return county;
    }

    /**
     * Sends the withdraw request with no parameters. When onData runs it reports RESULT_OK to the
     * caller and closes this screen.
     */
    private void requestApplyCannel() {

        httpSender.sendAsyncPost(URLConfig.urlApplyCannel(), null, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String
                    message) throws JSONException, JsonSyntaxException {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Confirm dialog for the mode 0 button. Only the confirm action submits; cancel just closes
     * the dialog.
     */
    private void showLocalDialog(){
        final AlertDialogHelper dialog = new AlertDialogHelper(getThis());
        dialog.setBody(new String[]
                {getString(R.string.pos_bank_change)})
                .setCancel("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.getDialog().dismiss();
                    }
                })
                .setConfirm("确认提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitBankCardInfo();
                        dialog.getDialog().dismiss();
                    }
                });

    }

    /**
     * Loads the existing application. It shows the six photos from their *_show values, fills the
     * text fields and stores the plain values and ids that submit sends back. This way an
     * untouched photo or region is resubmitted as loaded. It is called only after provinces is
     * set, because it ends by rebuilding the region maps.
     */
    private void getApplyInfo() {
        httpSender.sendAsyncPost(URLConfig.urlApplyInfo(), null, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String
                    message) throws JSONException, JsonSyntaxException {
                BankCardApplyInfoBean bankCardApplyInfoBean = new Gson().fromJson(data,
                        BankCardApplyInfoBean.class);
                BankCardApplyInfoBean.ApplyInfo applyInfo = bankCardApplyInfoBean.info;

                ImageLoader.getInstance().displayImage(applyInfo.getIdcard_img_front_old_show(),
                        ivOldIdCardA);
                ImageLoader.getInstance().displayImage(applyInfo.getIdcard_img_back_old_show(),
                        ivOldIdCardB);
                ImageLoader.getInstance().displayImage(applyInfo.getIdcard_img_front_show(),
                        ivNewIdCardA);
                ImageLoader.getInstance().displayImage(applyInfo.getIdcard_img_back_show(),
                        ivNewIdCardB);
                ImageLoader.getInstance().displayImage(applyInfo.getBankcard_img_front_show(),
                        ivBankCardA);
                ImageLoader.getInstance().displayImage(applyInfo.getBankcard_img_back_show(),
                        ivBankCardB);

                etBankInfoName.setText(applyInfo.getBankcard_username());
                etCardNum.setText(applyInfo.getBankcard_num());
                tvBank.setText(applyInfo.getBankname());
                tvProvince.setText(applyInfo.getProvincename());
                tvCity.setText(applyInfo.getCityname());
                tvCounty.setText(applyInfo.getCountryname());
                tvBranch.setText(applyInfo.getSubbankname());
                tvLianHang.setText(applyInfo.getBankcode());

                // These values, not the *_show ones, are what commitBankCardInfo posts. A new
                // upload overwrites only the field for its own tile.
                oldIdA = applyInfo.getIdcard_img_front_old();
                oldIdB = applyInfo.getIdcard_img_back_old();
                newIdA = applyInfo.getIdcard_img_front();
                newIdB = applyInfo.getIdcard_img_back();
                firstCardPath = applyInfo.getBankcard_img_front();
                secondCardPath = applyInfo.getBankcard_img_back();

                bankid = applyInfo.getBankid();
                countryid = applyInfo.getCountryid();
                id = applyInfo.getId();

                // The order matters. getCity reads mProvince, filled by getPrivince, and getCounty
                // reads mCity, filled by getCity. Afterwards the city and county pickers work
                // without re-picking the province.
                getPrivince();
                getCity();
                getCounty();
            }
        });
    }

    /**
     * Runs its checks in order and stops at the first failure with a toast. Only the two bank card
     * photos are checked; the four ID photo values are sent as they are. For example, a
     * 15-character card number passes the empty check but stops at the 16-character check.
     */
    private void commitBankCardInfo() {

        if (TextUtils.isEmpty(firstCardPath)) {
            Prompt.showToast("请上传银行卡正面照");
            return;
        }

        if (TextUtils.isEmpty(secondCardPath)){
            Prompt.showToast("请上传银行卡背面照");
            return;
        }

        if (etBankInfoName.getText().toString().equals("")) {
            Prompt.showToast("请填写账户名称");
            return;
        }

        if (etCardNum.getText().toString().equals("")) {
            Prompt.showToast("请填写银行卡号");
            return;
        }

        if (etCardNum.getText().toString().length() < 16) {
            Prompt.showToast("银行卡号不足16位");
            return;
        }

        // This checks the bank name text, not bankid. The region is checked through countryid
        // rather than through the county text.
        if (tvBank.getText().toString().equals("")) {
            Prompt.showToast("请选择开户银行");
            return;
        }

        if (TextUtils.isEmpty(countryid)) {
            Prompt.showToast("请选择所属城市");
            return;
        }

        if (tvBranch.getText().toString().equals("")) {
            Prompt.showToast("请选择分支行");
            return;
        }
        if (tvLianHang.getText().toString().equals("")) {
            Prompt.showToast("联行号不能为空");
            return;
        }

        // A TreeMap keeps the keys sorted. Bank name, bankid and countryid are not posted; the
        // branch is identified only by the interbank code.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("idcard_img_front_old", oldIdA);
        params.put("idcard_img_back_old", oldIdB);
        params.put("idcard_img_front", newIdA);
        params.put("idcard_img_back", newIdB);
        params.put("bankcard_img_front", firstCardPath);
        params.put("bankcard_img_back", secondCardPath);
        params.put("bankcard_num", etCardNum.getText().toString());

        params.put("bankcard_username", etBankInfoName.getText().toString());

        //所属银行，需要提交联行号
        params.put("bankcode", tvLianHang.getText().toString());

        // "0" is sent when no application id was loaded, as in mode 0.
        params.put("applyid", TextUtils.isEmpty(id) ? "0" : id);

        httpSender.sendAsyncPost(URLConfig.urlApplySubmit(), params, "", new
                SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException, JsonSyntaxException {
                        // On success this reports RESULT_OK, then hands navigation to
                        // ActivityManager.clearTop with PosActivity instead of calling finish().
                        setResult(RESULT_OK);
                        ActivityManager.getInstance().clearTop(PosActivity.class);
                    }
                });
    }

    /**
     * Replaces provinces with the parsed reply. In modes 1 and 2 it then loads the applied info,
     * so that getApplyInfo always runs with the region list present.
     */
    private void requestCityInfo() {
        httpSender.sendAsyncPost(URLConfig.urlCity(), null, "", new SimpleDataCallback() {
            @Override
            protected void onData(int code, String data, String message) throws
                    JSONException, JsonSyntaxException {
                CityBean cityBean = new Gson().fromJson(data, CityBean.class);
                provinces = cityBean.province;
                if (fromPosActivity != 0) { //非新建时，省份信息加载后再请求已提交的申请信息
                    getApplyInfo();
                }
            }
        });
    }

    /**
     * Posts bankid and countryid and rebuilds mSubBank from the reply. An empty list only shows a
     * toast and leaves the branch unset. Otherwise it opens a popup of branch names, and picking
     * one sets tvLianHang to the matching code.
     */
    private void requestSubBank() {
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("bankid", bankid);
        params.put("countryid", countryid);
        httpSender.sendAsyncPost(URLConfig.urlSubBank(), params, "", new
                SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException, JsonSyntaxException {
                        SubBankInfoBean subBankInfoBean = new Gson().fromJson(data,
                                SubBankInfoBean.class);
                        ArrayList<SubBankInfoBean.SubInfo> bank = subBankInfoBean.bank;

                        // Cleared before filling so that branches from an earlier bank or county
                        // never mix in, including when the reply is empty.
                        mSubBank.clear();
                        if (bank.size() == 0) {
                            Prompt.showToast("该银行在本市没有分支行");

                        } else {
                            for (int i = 0; i < bank.size(); i++) {
                                SubBankInfoBean.SubInfo info = bank.get(i);
                                mSubBank.put(info.getBankcode(), info.getBankfullname());
                            }

                            // Names are collected in key order, so the popup lists branches sorted
                            // by interbank code, not by name.
                            ArrayList<String> banks = new ArrayList<String>();
                            Iterator it = mSubBank.keySet().iterator();
                            while (it.hasNext()) {
                                String key = String.valueOf(it.next()); // key值
                                String value = mSubBank.get(key); // value值
                                banks.add(value);
                            }

                            PopuWindowUtils.showList(getThis(), tvBranch, banks.toArray(new
                                    String[banks.size()]), new AdapterView
                                    .OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    // Finds the code by comparing each full name with tvBranch's
                                    // text. The loop does not stop at a match, so when two codes
                                    // share a name the greater key, the last in TreeMap order,
                                    // ends up in tvLianHang.
                                    Set<Map.Entry<String, String>> entrySet = mSubBank.entrySet();
                                    Iterator<Map.Entry<String, String>> iterator = entrySet
                                            .iterator();
                                    Map.Entry<String, String> next;
                                    String key;
                                    String value;
                                    while (iterator.hasNext()) {
                                        next = iterator.next();
                                        value = next.getValue();
                                        if (value.equals(tvBranch.getText())) {
                                            key = next.getKey();
                                            tvLianHang.setText(key);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Offers the camera or the gallery for one photo tile. The camera path starts CameraActivity
     * with upload=true under the tile's own request code, and its result is expected to carry
     * "path" and "url" extras. The gallery path goes through takePictureGallery, which shifts the
     * code by 32.
     */
    private void showChoseDialog(final int requestCode) {
        final AlertDialogHelper ad;
        ad = new AlertDialogHelper(getThis());
        ad.setBody(new String[]{"相机拍照", "相册选取"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getThis(), CameraActivity.class);
                        intent.putExtra("upload", true);
                        startActivityForResult(intent, requestCode);
                        ad.getDialog().dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePictureGallery(requestCode);
                        ad.getDialog().dismiss();

                    }
                })

                .setTitle("上传图片");
    }

    public void takePictureGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 设置Uri和类型
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 相册选取的请求码为原请求码加32
        startActivityForResult(intent, requestCode + 32);
    }

    /**
     * 获取银行信息
     */
    private void requestBank() {
        // Each array element is re-parsed from its string form. optString yields an empty string
        // for a missing name or id, so such entries map under "". mBanks is not cleared here, so a
        // second reply would merge into the first.
        httpSender.sendAsyncPost(URLConfig.urlBank(), null, "", new
                SimpleDataCallback() {
                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException, JsonSyntaxException {
                        JSONObject jo = new JSONObject(data);
                        JSONArray jsonArray = jo.getJSONArray("bank");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject banks = new JSONObject(jsonArray.optString(i));
                            mBanks.put(banks.optString("bankname"),
                                    banks.optString("bankid"));
                        }
                    }
                });
    }


    /**
     * Returns early when no Intent comes back. Camera codes take the first "url" extra as the
     * stored value, while the "path" extra, or "" when absent, is used only for the local preview.
     * Gallery codes defer to getLocalPicPath, which uploads first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        String path = "";
        String[] paths = data.getStringArrayExtra("path");
        if (data.getStringArrayExtra("path") != null && paths.length > 0) {
            path = paths[0];
        }
        switch (requestCode) {
            case 32769:
                oldIdA = data.getStringArrayExtra("url")[0];
                // The preview loads the local file, while oldIdA keeps the server value that
                // submit will send.
                ImageLoader.getInstance().displayImage("file:///" + path, ivOldIdCardA);
                break;
            case 32770:
                oldIdB = data.getStringArrayExtra("url")[0];
                ImageLoader.getInstance().displayImage("file:///" + path, ivOldIdCardB);
                break;
            case 32771:
                newIdA = data.getStringArrayExtra("url")[0];
                ImageLoader.getInstance().displayImage("file:///" + path, ivNewIdCardA);
                break;
            case 32772:
                newIdB = data.getStringArrayExtra("url")[0];
                ImageLoader.getInstance().displayImage("file:///" + path, ivNewIdCardB);
                break;
            case 32768:
                firstCardPath = data.getStringArrayExtra("url")[0];
                ImageLoader.getInstance().displayImage("file:///" + path, ivBankCardA);
                break;
            case 1:
                secondCardPath = data.getStringArrayExtra("url")[0];
                ImageLoader.getInstance().displayImage("file:///" + path, ivBankCardB);
                break;

            // 以下是从相册选取的结果
            case 32801:
                // Each gallery code is its camera code plus 32. For example, ivOldIdCardA uses
                // 32769 for the camera and 32801 here.
                getLocalPicPath(data, ivOldIdCardA, 32801);
                break;
            case 32802:
                getLocalPicPath(data, ivOldIdCardB, 32802);
                break;
            case 32803:
                getLocalPicPath(data, ivNewIdCardA, 32803);
                break;
            case 32804:
                getLocalPicPath(data, ivNewIdCardB, 32804);
                break;
            case 32800:
                getLocalPicPath(data, ivBankCardA, 32800);
                break;
            case 33:
                getLocalPicPath(data, ivBankCardB, 33);
                break;
        }
    }

    /**
     * 从相册获取Path
     *
     * @param intent 图库返回的Intent
     */
    private void getLocalPicPath(Intent intent, ImageView imageView, int requestCode) {
        // 获取图片路径
        Uri selectedImage = intent.getData();
        // Nothing happens when the gallery result carries no URI. Otherwise it reads the file path
        // from the DATA column and uploads only if width exceeds 1600 and height exceeds 1066. For
        // example, 1920x1080 is uploaded, but 1600x1200 is rejected because the width must be
        // strictly above 1600.
        if (selectedImage != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            try {
                // Any exception in the cursor or size step, including the upload call, drops to
                // the fallback below.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                //获取图片路径(图片太小不予上传)
                String picturePath = cursor.getString(columnIndex);
                Point bitmapSize = ImageUtils.getBitmapSize(picturePath);
                if (bitmapSize.x > 1600 && bitmapSize.y > 1066) {
                    //调用上传接口
                    requestUpLoadImg(picturePath, imageView, requestCode);
                } else {
                    Prompt.showToast("您选择图片的尺寸太小不符合要求");
                }
            } catch (Exception e) {
                // 无法通过cursor获取路径时，直接使用file uri中的路径
                if (selectedImage.toString().startsWith("file:///")) {
                    requestUpLoadImg(selectedImage.toString().substring(8), imageView, requestCode);
                } else {
                    Prompt.showToast("无法读取所选图片，请重新选择");
                }
            } finally {
                // The cursor is closed on both the success path and the fallback path.
                if (cursor != null) cursor.close();
            }
        }
    }


    /**
     * Uploads one file and, on reply, shows the local file as the preview. It stores the returned
     * url in the field chosen by the gallery request code, so submit sends the server value rather
     * than the local path.
     */
    private void requestUpLoadImg(final String path, final ImageView imgView, final int
            requestCode) {
        Prompt.showToast("正在上传，请稍等...");
        HttpSender.getInstance(getThis()).sendMultiFilePost(new File(path), new SimpleFileCallback() {
            @Override
            protected void onData(int responseCode, String data, String errorMessage, String
                    url, int size) throws JSONException, JsonSyntaxException {
                Prompt.showToast("上传成功");
                ImageLoader.getInstance().displayImage("file:///" + path, imgView, ImageOptionUtils
                        .getDriveCardOption());
                // These codes match the gallery codes from onActivityResult. 32804 is the new ID
                // back, 32800 the bank card front and 33 the bank card back. Any other code only
                // updates the preview.
                switch (requestCode){
                    case 32801: //旧身份证正面
                        oldIdA = url;
                        break;
                    case 32802: //旧身份证背面
                        oldIdB = url;
                        break;
                    case 32803: //新身份证正面
                        newIdA = url;
                        break;
                    case 32804:
                        newIdB = url;
                        break;
                    case 32800:
                        firstCardPath = url;
                        break;
                    case 33:
                        secondCardPath = url;
                        break;
                }
            }
        });
    }
}
