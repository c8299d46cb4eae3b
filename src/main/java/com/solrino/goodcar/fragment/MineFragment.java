/*
 * Builds the dealer's profile screen: it shows or hides menu rows by the logged-in user's role and
 * flags, reloads the profile and video-verification status from the server on every resume, and
 * sends each row tap to its activity, dialog or call. Changing the avatar runs in a fixed order:
 * showTakephotoDialog creates a temp file, onActivityResult takes the camera or gallery result to
 * CropImageActivity, and upLoadPhoto uploads the cropped file and then posts its web URL. State is
 * shared between steps: setView fills the bank fields and m400Num that onClick reads, and
 * videoConfirmNavigation sets status_code and auditReason, which redirect reads. Until those
 * responses arrive, taps see the fields' initial values.
 */
package com.solrino.goodcar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.solrino.goodcar.util.IntentUtils;
import com.solrino.goodcar.R;
import com.solrino.goodcar.activity.AccountChildActivity;
import com.solrino.goodcar.activity.ContractListActivity;
import com.solrino.goodcar.activity.CpcBuyHistoryActivity;
import com.solrino.goodcar.activity.CropImageActivity;
import com.solrino.goodcar.activity.FeedbackActivity;
import com.solrino.goodcar.activity.ModifySignPhoneActivity;
import com.solrino.goodcar.activity.PasswordUpdateActivity;
import com.solrino.goodcar.activity.PosActivity;
import com.solrino.goodcar.activity.RecommendDownloadActivity;
import com.solrino.goodcar.activity.RecordActivity;
import com.solrino.goodcar.activity.ShopCheckActivity;
import com.solrino.goodcar.activity.VideoConfirmActivity;
import com.solrino.goodcar.annotations.EOnClick;
import com.solrino.goodcar.annotations.EViewById;
import com.solrino.goodcar.application.GoodCarApplication;
import com.solrino.goodcar.base.BaseFragment;
import com.solrino.goodcar.bean.HomeInfoBean;
import com.solrino.goodcar.bean.ShopCheckData;
import com.solrino.goodcar.config.SPConfig;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.manager.UserManager;
import com.solrino.http.HttpSender;
import com.solrino.http.SimpleDataCallback;
import com.solrino.http.SimpleFileCallback;
import com.solrino.http.URLCacheBean;
import com.solrino.utils.AlertDialogHelper;
import com.solrino.utils.FileUtils;
import com.solrino.utils.ImageOptionUtils;
import com.solrino.utils.ImageUtils;
import com.solrino.utils.Prompt;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    @EViewById
    private ImageView ivMineBg;
    @EViewById
    private ScrollView svMine;
    @EViewById
    private TextView contact_address, tvShopResult, contract_status, shop_name, shop_type, video_check_status;
    @EOnClick
    @EViewById
    private ImageView avatar;
    /**
     * These field names match the R.id values that onClick switches on, so each of these views is
     * routed through that switch.
     */
    @EOnClick
    @EViewById
    private RelativeLayout rlConnectManage, rlFeedback, rlRecommendApp,
            rlPos, rlModifyPassword, rlModifySignPhone, rlShopCheck, rlCpc, rlContract, rlChildConn;
    @EOnClick
    @EViewById
    private TextView rlLoginOut;
    @EOnClick
    @EViewById
    private RelativeLayout video_confirm;
    @EOnClick
    @EViewById
    private ImageView ivCall;

    /**
     * 拍照上传
     */
    private File mAvatarFile;

    /**
     * pos账户信息
     */
    private String bankNo;
    /**
     * All four bank fields are filled only in setView, and only when mUserPermission is not 3. The
     * rlPos tap is refused only when all four are empty.
     */
    private String bankName;
    private String bankAccount;
    private String bankLink;
    /**
     * Read once from role_icon_info in afterInjectViews. The value 3 hides the dealer-only rows
     * there and makes setView skip the bank and hotline handling.
     */
    private int mUserPermission;
    /**
     * Set from each video-status response and passed to VideoConfirmActivity only when the status
     * is 4.
     */
    private String auditReason = null;
    /**
     * Set only when the profile reports tel_400_show as "1". Otherwise it keeps its last value,
     * and a null value makes the call button show a toast instead of dialing.
     */
    private String m400Num;

    @Override
    public int getResId() {
        // The layout inflated for this fragment.
        return R.layout.fragment_mine;
    }

    @Override
    public void afterInjectViews(Bundle bundle) {
        // The background is decoded from a drawable resource into a bitmap each time the views are
        // injected.
        ivMineBg.setImageBitmap(ImageUtils.res2Bitmap(mActivity, R.drawable.bg_city_personal));
        mUserPermission = UserManager.getInstance().getInfoBean().getRole_icon_info();
        // Permission 3 hides six entries, including the hotline button; none of the other flag
        // checks below run for that role.
        if (mUserPermission == 3) {
            rlShopCheck.setVisibility(View.GONE);
            rlCpc.setVisibility(View.GONE);
            rlPos.setVisibility(View.GONE);
            rlConnectManage.setVisibility(View.GONE);
            rlChildConn.setVisibility(View.GONE);
            ivCall.setVisibility(View.GONE);
        } else {
            // 没买服务或免费CPC时隐藏CPC购买历史
            if ((UserManager.getInstance().getInfoBean()).getRole().cpc_left_car_num == -1
                    || UserManager.getInstance().getInfoBean().getRole().free_cpc == 1) {
                rlCpc.setVisibility(View.GONE);
            }
            // 子账号隐藏连接管理、连接子账号入口
            if (UserManager.getInstance().getInfoBean().getRole().sub_account != 0) {
                rlChildConn.setVisibility(View.GONE);
                rlConnectManage.setVisibility(View.GONE);
            }
            //如果有合同才显示
            if (UserManager.getInstance().getInfoBean().getIs_show_constract() != 0) {
                rlContract.setVisibility(View.VISIBLE);
            }
            //如果需要选签约手机号才显示
            if (UserManager.getInstance().getInfoBean().getIs_show_sign_mobile() != 0) {
                rlModifySignPhone.setVisibility(View.VISIBLE);
            }

            // This row is only ever made visible here; nothing in this class hides it again.
            if (UserManager.getInstance().getInfoBean().getIs_show_video_auth() != 0) {
                Log.i("TAGD", "" + UserManager.getInstance().getInfoBean().getIs_show_video_auth());
                video_confirm.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is re-requested on every resume so that changes made on child screens, such
        // as a new avatar, show up on return.
        requestInfo();
        // The shop check record is stored as a JSON string in SPConfig; the null check covers the
        // case where no record parses into an object.
        ShopCheckData data = new Gson().fromJson(SPConfig.getCheckData(), ShopCheckData.class);
        if (data != null) {
            tvShopResult.setText(data.getDesc());
        }
        // Each return to the screen starts scrolled to the top.
        svMine.scrollTo(0, 0);
        getVideoCheckStatus();
    }

    /**
     * Posts the seller token to the seller-info URL. On success the parsed HomeInfoBean is cached
     * on the user's info bean, where onClick and upLoadPhoto read it through getHomeBean, and it
     * then fills the views. Only onData is overridden, so a failed request leaves the previous
     * texts in place.
     */
    private void requestInfo() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("sellertoken", UserManager.getInstance().getInfoBean().getSellertoken());
        HttpSender.getInstance(mActivity).sendAsyncPost(
                URLConfig.urlSellerInfo(),
                map,
                null,
                new SimpleDataCallback() {


                    @Override
                    protected void onData(int code, String data, String message)
                            throws JSONException, JsonSyntaxException {
                        // 个人信息返回成功
                        Log.i("TAGUSER", data + "DSD" + message);
                        HomeInfoBean homeInfoBean = new Gson().fromJson(data, HomeInfoBean.class);
                        UserManager.getInstance().getInfoBean().setHomeBean(homeInfoBean);
                        setView(homeInfoBean);
                        setSignStatus(homeInfoBean);
                    }
                });
    }

    /**
     * Shows the contract signing status text taken from the same profile response.
     */
    private void setSignStatus(HomeInfoBean homeInfoBean) {
        contract_status.setText(homeInfoBean.getNature_status_desc());
    }


    /**
     * Delegates to videoConfirmNavigation, which both updates the label and stores the code that
     * redirect uses.
     */
    private void getVideoCheckStatus() {
        videoConfirmNavigation();
    }

    /**
     * Maps status codes 1 to 4 to the four labels: not verified, under review, approved and
     * failed. Any other value leaves the current label unchanged; redirect acts on the same four
     * codes.
     */
    private void updateStatus(int status) {
        switch (status) {
            case 1:
                video_check_status.setText("未认证");
                break;
            case 2:
                video_check_status.setText("视频审核中");
                break;
            case 3:
                video_check_status.setText("审核通过");
                break;
            case 4:
                video_check_status.setText("审核失败");
                break;
        }
    }

    /**
     * Fills the header from the profile and caches the POS bank details and hotline number. This
     * runs after every successful requestInfo, so visibility set here can override what
     * afterInjectViews set.
     */
    private void setView(HomeInfoBean homeInfoBean) {
        ImageLoader.getInstance().displayImage(homeInfoBean.getAvatar(),
                avatar, ImageOptionUtils.getAvatarOption(mActivity));
        shop_name.setText(homeInfoBean.getDealername());
        shop_type.setText(homeInfoBean.getDealertype());
        contact_address.setText(homeInfoBean.getAddr());
        if (mUserPermission != 3) {
            bankNo = homeInfoBean.getBank_no();
            bankName = homeInfoBean.getBank_name();
            bankLink = homeInfoBean.getBank_code();
            bankAccount = homeInfoBean.getTitle();
            // Comparing from the literal side keeps a null tel_400_show on the hidden branch.
            if("1".equals(homeInfoBean.getTel_400_show())){
                ivCall.setVisibility(View.VISIBLE);
                m400Num = homeInfoBean.getTel_400();
            }else{
                ivCall.setVisibility(View.GONE);
            }
            // Sub-accounts flagged exactly 1 also lose the CPC and POS rows here; afterInjectViews
            // had only hidden the connection rows, and did so for any non-zero flag.
            if (UserManager.getInstance().getInfoBean().getRole().sub_account == 1) {
                rlCpc.setVisibility(View.GONE);
                rlPos.setVisibility(View.GONE);
                rlChildConn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The cached profile stays null until the first requestInfo succeeds; only the
        // rlConnectManage branch uses it, and it checks for null first.
        final HomeInfoBean homeInfoBean = UserManager.getInstance().getInfoBean().getHomeBean();
        super.onClick(view);
        switch (view.getId()) {

            case R.id.rlFeedback:
                // 跳转到意见反馈
                startActivity(new Intent(mActivity,
                        FeedbackActivity.class));
                break;
            case R.id.ivCall:
                // With no hotline number cached, a toast is shown instead of starting a call.
                if(TextUtils.isEmpty(m400Num)){
                    Prompt.showToast("电话号码获取失败");
                    return;
                }
                IntentUtils.placeCall(mActivity, m400Num);
                break;
            case R.id.rlChildConn:
                MobclickAgent.onEvent(mActivity,"Account_enter");
                startActivity(new Intent(mActivity,
                        AccountChildActivity.class));
                break;
            case R.id.rlRecommendApp:
                MobclickAgent.onEvent(mActivity,"Me_download");
                // 跳转到推荐应用
                startActivity(new Intent(mActivity,
                        RecommendDownloadActivity.class));
                break;
            case R.id.rlModifySignPhone:
                // 跳转到修改签约手机号
                startActivity(new Intent(mActivity,
                        ModifySignPhoneActivity.class));
                break;
            case R.id.rlCpc:
                // 跳转到CPC购买历史
                startActivity(new Intent(mActivity, CpcBuyHistoryActivity.class));
                break;
            // Besides the analytics events, this opens a dialog with the maintainer's mobile
            // number. When the profile or the number is missing, it only shows a toast.
            case R.id.rlConnectManage:// 联系业务经理
                MobclickAgent.onEvent(mActivity,"Me_friend");
                HashMap<String,Object> zhugeMap = new HashMap<>();
                zhugeMap.put("商家id", UserManager.getInstance().getInfoBean().getDealerid());
                zhugeMap.put("城市", UserManager.getInstance().getInfoBean().getCityname());
                ZhugeSDK.getInstance().track(mActivity, "首页-我-联系业务经理", zhugeMap);
                if(homeInfoBean != null && !TextUtils.isEmpty(homeInfoBean.getMaintainer_mobile())){
                    // Declared final so that the button listeners below can dismiss the same
                    // dialog.
                    final AlertDialogHelper dialogHelper = new AlertDialogHelper(mActivity);
                    dialogHelper
                            .setBody(new String[]{
                                    homeInfoBean.getMaintainer_mobile()
                            })
                            .setCancel(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogHelper.getDialog().dismiss();
                                }
                            })
                            .setConfirm("拨打",
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // The dialog is dismissed before the dialer is
                                            // launched, so it is already closed when the user
                                            // comes back.
                                            dialogHelper.getDialog()
                                                    .dismiss();
                                            IntentUtils.placeCall(mActivity,
                                                    homeInfoBean.getMaintainer_mobile());
                                        }
                                    });
                } else {
                    Prompt.showToast("没有找到您对应的采集员，赶紧去反馈问题吧");
                }
                break;
            case R.id.rlContract:// 合同
                // 跳转到合同列表
                startActivity(new Intent(mActivity, ContractListActivity.class));
                break;
            case R.id.avatar:// 修改头像
                MobclickAgent.onEvent(mActivity,"Me_photo");
                showTakephotoDialog(R.id.avatar);
                break;
            case R.id.rlShopCheck:// 商家认证
                MobclickAgent.onEvent(mActivity,"Me_download");
                // Records the value 4 through SPConfig before the shop check screen opens.
                SPConfig.putFirstShow(4);
                startActivity(new Intent(mActivity, ShopCheckActivity.class));
                break;
            case R.id.rlLoginOut:// 退出账号
                exitDialog();
                break;
            case R.id.rlModifyPassword:// 修改密码
                startActivity(new Intent(mActivity,
                        PasswordUpdateActivity.class));
                break;
            case R.id.video_confirm:// 视频认证
                // The destination depends on status_code from the latest video-status response.
                redirect();
                break;
            case R.id.rlPos:
                // The tap is refused only when all four bank fields are empty; PosActivity is
                // started without extras.
                if (TextUtils.isEmpty(bankAccount) && TextUtils.isEmpty(bankNo)
                        && TextUtils.isEmpty(bankLink) && TextUtils.isEmpty(bankName)) {
                    Prompt.showToast("没有POS收款账户信息");
                    return;
                }
                startActivity(new Intent(mActivity,
                        PosActivity.class));
                break;
        }
    }

    /**
     * 首页中弹出选择图片弹窗
     *
     * @param id 弹窗标记
     */
    private void showTakephotoDialog(int id) {
        // 创建拍照上传缓存目录
        new File(FileUtils.getCacheDir(mActivity)).mkdirs();
        // 创建用于拍照上传的临时文件
        mAvatarFile = new File(FileUtils.getCacheDir(mActivity), id + ".jpg");
        // The temp file is named after the id passed in, so an avatar photo is stored as the
        // R.id.avatar value followed by ".jpg" in the cache directory. onActivityResult expects
        // the camera result under request code 16 and the gallery result under 32.
        final AlertDialogHelper ad = new AlertDialogHelper(mActivity);
        ad.setBody(new String[]{"相机拍照", "相册选取"}, new View.OnClickListener() {

            // The camera writes its photo into mAvatarFile through a file URI, so its result
            // carries no path of its own.
            @Override
            public void onClick(View v) {
                // 启动照相Activity
                ImageUtils.takePictureCamera(mActivity,
                        Uri.fromFile(mAvatarFile));
                ad.getDialog().dismiss();
            }
        }, new View.OnClickListener() {

            // The gallery result returns its content URI through the Intent data instead of the
            // temp file.
            @Override
            public void onClick(View v) {
                // 启动相册Activity
                ImageUtils.takePictureGallery(mActivity);
                ad.getDialog().dismiss();
            }
        }).setTitle("上传图片");
    }

    /**
     * 照相或相册返回时触发此方法
     *
     * @see ImageUtils
     * @see CropImageActivity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One crop Intent is built up front and reused by whichever branch matches; the crop
        // screen reports back under request code 32768.
        super.onActivityResult(requestCode, resultCode, data);
        // 切图界面
        Intent intent = new Intent(GoodCarApplication.getInstance(),
                CropImageActivity.class);
        // 相机
        if (requestCode == 16
                && resultCode == Activity.RESULT_OK) {
            // If the field is unset when the camera result arrives, there is no file to crop, so a
            // toast is shown and processing stops.
            if (mAvatarFile == null) {
                Prompt.showToast(R.string.halfprice_close_other_reopen);
                return;
            }
            intent.putExtra("url", mAvatarFile.getAbsolutePath());
            // The crop screen receives the file path under the "url" extra and returns the cropped
            // path under the same key.
            startActivityForResult(intent, 32768);
            mActivity.overridePendingTransition(R.anim.show_now,
                    R.anim.dissmis_now);
        }
        // 相册
        if (requestCode == 32
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                String[] proj = {"_data"};
                Cursor actualimagecursor = null;
                String picturePath = null;
                try {
                    actualimagecursor = mActivity.getContentResolver().query(uri, proj, null, null, null);
                    // 移到第一行
                    actualimagecursor.moveToFirst();
                    // 根据列索引获取图片路径
                    picturePath = actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0]));
                } catch (Exception e) {
                    picturePath = uri.toString();
                    picturePath = picturePath.replace("file:///", "/");
                } finally {
                    // The cursor is closed on both the success and the fallback path.
                    if(actualimagecursor!=null){
                        actualimagecursor.close();
                    }
                }
                intent.putExtra("url", picturePath);
                startActivityForResult(intent, 32768);
                mActivity.overridePendingTransition(R.anim.show_now,
                        R.anim.dissmis_now);
            }
        }
        // 切图成功后处理图片
        if (requestCode == 32768 && data != null) {
            // Only the presence of data is checked here. A missing "url" extra is stopped by the
            // null check in upLoadPhoto.
            upLoadPhoto(data.getStringExtra("url"));
        }
    }

    /**
     * 上传头像到服务器
     *
     * @param url 切图后返回的图
     */
    private void upLoadPhoto(String url) {
        // A null path means the crop screen returned nothing usable, so no upload starts.
        if (url == null) {
            return;
        }
        // 本地先显示
        ImageLoader.getInstance().displayImage("file://" + url, avatar,
                ImageOptionUtils.getAvatarOption(mActivity));
        HttpSender.getInstance(mActivity).sendMultiFilePost(new File(url), "",
                0, new SimpleFileCallback() {
                    @Override
                    protected void onError(int from, String message, int retCode) {
                        super.onError(from, message, retCode);
                        avatar.setImageDrawable(null);
                    }

                    @Override
                    protected void onData(int code, String name,
                                          String fileKey, String webUrl, int from)
                            throws JSONException, JsonSyntaxException {
                        // The second request carries the seller token and the uploaded file's web
                        // URL.
                        TreeMap<String, Object> param = new TreeMap<String, Object>();
                        param.put("sellertoken",
                                UserManager.getInstance().getInfoBean()
                                        .getSellertoken());
                        param.put("avatar", webUrl);
                        HttpSender.getInstance(mActivity).sendAsyncPost(
                                URLConfig.urlChangeAvatar(), param, "",
                                new SimpleDataCallback() {

                                    @Override
                                    protected void onData(int code,
                                                          String data, String message)
                                            throws JSONException,
                                            JsonSyntaxException {
                                        Prompt.showToast("头像上传成功");
                                        // Shows the server's avatar_src. optString gives an empty
                                        // string when the key is absent.
                                        String urlPic = new JSONObject(
                                                data).optString("avatar_src");
                                        ImageLoader.getInstance().displayImage(
                                                urlPic, avatar,
                                                ImageOptionUtils
                                                        .getAvatarOption(mActivity));
                                        //刷新信息页
                                        HomeInfoBean homeBean = UserManager.getInstance().getInfoBean().getHomeBean();
                                        // Updating the cached profile keeps later reads of
                                        // getHomeBean in step with the new avatar until the next
                                        // requestInfo replaces it.
                                        if (homeBean != null) {
                                            homeBean.setAvatar(urlPic);
                                        }
                                    }

                                    @Override
                                    protected void onError(int from,
                                                           URLCacheBean cache, String error) {
                                        super.onError(from, cache, error);
                                        // A transport failure on the second step also clears the
                                        // local preview.
                                        avatar.setImageDrawable(null);
                                    }

                                    @Override
                                    protected void onCodeNegavite(int code,
                                                                  URLCacheBean cache, String message) {
                                        super.onCodeNegavite(code, cache, message);
                                        // A non-success code clears the preview and shows the
                                        // server message to the user.
                                        avatar.setImageDrawable(null);
                                        Prompt.showToast(message);
                                    }
                                });
                    }
                });
    }

    /**
     * 退出登录弹窗
     */
    private void exitDialog() {
        // A confirmation dialog comes first, so logout only happens after the user presses
        // confirm.
        final AlertDialogHelper dialog = new AlertDialogHelper(mActivity);
        dialog.setBody(new String[]{getString(R.string.exit_tip)})
                .setCancel(getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.getDialog().dismiss();
                    }
                })
                .setConfirm(getString(R.string.confirm), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // 退出账号登录
                        UserManager.logout(mActivity, true);
                        // The dialog is dismissed after UserManager.logout has been called.
                        dialog.getDialog().dismiss();
                    }
                });
    }

    /**
     * Stays 0 until the first successful status response. redirect matches no case for 0, so
     * tapping the row then only applies the transition.
     */
    private int status_code;

    /**
     * Opens the recording screen for status 1. Statuses 2, 3 and 4 open VideoConfirmActivity in
     * modes 1, 2 and 3, and mode 3 also receives the audit reason.
     */
    public void redirect() {
        switch (status_code) {
            case 1:
                RecordActivity.startInstance(mActivity);
                break;
            case 2:
                VideoConfirmActivity.startInstance(mActivity, 1);
                break;
            case 3:
                VideoConfirmActivity.startInstance(mActivity, 2);
                break;
            case 4:
                VideoConfirmActivity.startInstance(mActivity, 3, auditReason);
                break;
        }
        // The transition is applied even when no case matched and no activity was started.
        mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * Sends a GET with the dealer id and seller token. The response sets the status label,
     * status_code and auditReason.
     */
    public void videoConfirmNavigation() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("dealerid", UserManager.getInstance()
                .getInfoBean().getDealerid());
        map.put("sellertoken", UserManager.getInstance()
                .getInfoBean().getSellertoken());
        HttpSender.getInstance(mActivity).sendAsyncGet(
                URLConfig.urlVideoConfirmStatus(), map, "",
                new HttpSender.HttpCallback() {
                    // Errors are ignored, so the label and status_code keep their values from the
                    // previous response.
                    @Override
                    public void onResultError(int from, String error,
                                              int retCode, URLCacheBean cacheBean) {

                    }

                    @Override
                    public void onResult(String results, URLCacheBean urlCacheBean, int from) {
                        try {
                            Log.i("TAG", results);
                            JSONObject obj = new JSONObject(results);
                            // A top-level code of 2 is treated as success by this endpoint's
                            // handling.
                            if (obj.optInt("code") == 2) {
                                JSONObject data = obj.optJSONObject("data");
                                int status = data.optInt("status");
                                // Stored before the label and code are updated, so redirect always
                                // pairs the reason with the same response's status.
                                auditReason = data.optString("auditReason");
                                updateStatus(status);
                                setCode(status);
                            } else {
                                // For any other code only the label changes; status_code keeps its
                                // previous value, so redirect still acts on the last good status.
                                video_check_status.setText("出错了");
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, leaving the label and status_code
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The only writer of status_code, called after each successful status response.
     */
    private void setCode(int status_code) {
        this.status_code = status_code;
    }
}
