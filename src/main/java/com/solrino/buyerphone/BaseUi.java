/*
 * Supplies the shared behaviour of the app's activities. onCreate fetches the Wi-Fi manager, calls
 * PKSBaseWrapper.createThreadTool(3) and builds a handler that holds the activity weakly and
 * passes every message to handleMessageImpl. initView then looks up the common title view and
 * creates a PostWrapper bound to that handler, so request results come back through
 * handleMessageImpl, where subclasses can decode payloads with commonGetResult. Because mHandler
 * is only set in onCreate, initView must run after super.onCreate and after the layout is set.
 * Navigation goes through forward with class names from C.ui, and the other helpers manage loading
 * dialogs, network checks, soft input and bitmap release.
 */
package com.solrino.buyerphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.solrino.buyerphone.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.util.DESUtil;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.Prompt;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.buyerphone.util.UserSettings;
import com.solrino.buyerphone.wrapper.PKSBaseWrapper;
import com.solrino.buyerphone.wrapper.PostWrapper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class BaseUi extends Activity implements View.OnClickListener {
    protected final static String TAG = "BaseUi";
    /**
     * Set to this in onCreate; dispatchTouchEvent reads the focused view through it, so it is null
     * before onCreate.
     */
    protected Activity mActivity;
    /**
     * Result of the last checkNetwork call; false until one has run.
     */
    protected boolean mHasNetWork;
    protected MyCommonTitle mMyTitleLayout;
    protected PostWrapper mPostWrapper;
    protected WifiManager mWifiManager;
    protected WifiInfo mWifiInfo = null;
    /**
     * Created in onCreate on the thread that calls it, which for an activity is the main thread,
     * so handleMessageImpl runs there.
     */
    protected Handler mHandler = null;
    /**
     * Used only by showCommonProgressDialog; cancelProgressDialog never dismisses it, because that
     * method works on mDialog, a separate instance.
     */
    protected LoadingDialog mLoadingDialog = null;
    private LoadingDialog mDialog;

    /**
     * These three stay null until initImageLoader runs.
     */
    private DisplayImageOptions mOptions = null;
    private ImageLoadingListener mAnimateFirstListener = null;
    private ImageLoader mImageLoader = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // 获取wifi管理器
        mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        // Runs on every onCreate of every subclass, not once per process.
        PKSBaseWrapper.createThreadTool(3);
        mHandler = new MyHandler(this);
    }

    /**
     * Must follow setContentView, or findViewById returns null, and must follow onCreate so that
     * the PostWrapper receives a non-null handler.
     */
    protected void initView() {
        mMyTitleLayout = (MyCommonTitle) findViewById(R.id.ui_mytitle);
        mPostWrapper = new PostWrapper(mHandler, getContext());
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    /**
     * Initialises the shared ImageLoader singleton with the default configuration for this
     * context. The options show the ud_logo drawable for empty URIs and failed loads, cache in
     * memory and on disc, and round corners with radius 20.
     */
    protected void initImageLoader() {
        mAnimateFirstListener = new AnimateFirstDisplayListener();
        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init(ImageLoaderConfiguration.createDefault(this));
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ud_logo)//
                .showImageOnFail(R.drawable.ud_logo)//
                .cacheInMemory(true)//
                .cacheOnDisc(true)//
                .displayer(new RoundedBitmapDisplayer(20))// 设置弧形
                .build();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Any touch that starts while a view with a window token has
        // focus calls the onSoftInputHide hook and then hides the keyboard. The event is still
        // passed on, so the touch itself is not consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mActivity.getCurrentFocus() != null
                    && mActivity.getCurrentFocus().getWindowToken() != null) {
                onSoftInputHide();
                UIUtils.hideSoftInput(getContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Empty hook that subclasses override to react just before a touch hides the keyboard.
     */
    public void onSoftInputHide() {

    }

    // consume the DPAD center and enter keys
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up events for these keys are swallowed, so no view, including an
        // EditText, ever receives them.
        int keycode = event.getKeyCode();
        if (keycode == KeyEvent.KEYCODE_DPAD_CENTER
                || keycode == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Acts only while the activity is not finishing and a session id is stored. It opens UiHome
     * with the extra isFinish set to true and finishes this activity. The request code of -1 is
     * ignored because forResult is false.
     */
    protected void operateWhenSessionIdInvalid() {
        if (!isFinishing()
                && !"".equals(UserSettings.instance(this).getSessionId())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFinish", true);
            forward(C.ui.UiHome, true, false, false, bundle, -1);
        }
    }

    public boolean handleMessageImpl(Message msg) {
        // Logs the payload as text when msg.obj is a byte array. Any other or null obj throws
        // inside the try and is only logged, so error messages still reach the switch.
        try {
            Logger.i(TAG, new String((byte[]) msg.obj));
        } catch (Exception e) {
            Logger.i(TAG, e.getMessage(), e);
        }

        // NETWORK_ERROR and REQ_SERVER_GET_ERROR show the same network tip; other codes show
        // nothing here.
        switch (msg.what) {
            case C.constant.NETWORK_ERROR:
                Prompt.showToast(getContext(),
                        getString(R.string.us_error_network_tip));
                break;
            case C.constant.REQ_ADDRESS_ERROR:
                Prompt.showToast(getContext(),
                        getString(R.string.us_error_address_tip));
                break;
            case C.constant.REQ_SERVER_GET_ERROR:
                Prompt.showToast(getContext(),
                        getString(R.string.us_error_network_tip));
                break;
            case C.constant.REQ_GATEWAY_TIMEOUT_ERROR:
                Prompt.showToast(getContext(),
                        getString(R.string.us_error_network_timeout_tip));
                break;
            default:
                break;
        }

        // Always returns false; subclasses override this method and can call super to keep the
        // error toasts.
        return false;
    }

    /**
     * Decodes a UTF-8 JSON reply with result and data fields. With result 0 the data string is
     * returned as is, and with result 1 it is decrypted by a DESUtil keyed with the stored user
     * key. Any other result, a missing data field, an empty body or any exception (bad cast, bad
     * JSON, non-numeric result, failed decryption) shows a warning toast and returns null. For
     * example, {"result":"0","data":"abc"} gives "abc", while {"result":2,"data":"abc"} gives
     * null, so callers must check for null.
     */
    protected String commonGetResult(Object msg) {
        String strResult = null;
        String strData = null;
        try {
            strResult = new String((byte[]) msg, "utf-8");
            if (strResult.length() == 0) {
                Prompt.showToast(
                        getContext(),
                        getResources().getString(
                                R.string.us_get_data_warning));
            } else {
                JSONObject jData = new JSONObject(strResult);
                // getString also accepts a numeric result and returns its text form, which
                // parseInt then reads.
                String strCode = jData.getString("result");
                if (jData.has("data")) {
                    if (Integer.parseInt(strCode) == 0) {
                        strData = jData.getString("data");
                    } else if (Integer.parseInt(strCode) == 1) {
                        DESUtil des = DESUtil.getInstance(UserSettings.instance(
                                this).getUserKey());
                        strData = des.decrypt(jData.getString("data"));
                    } else {
                        Prompt.showToast(
                                getContext(),
                                getResources().getString(
                                        R.string.us_get_data_warning));
                    }
                } else {
                    Prompt.showToast(
                            getContext(),
                            getResources().getString(
                                    R.string.us_get_data_warning));
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            Prompt.showToast(
                    getContext(),
                    getResources().getString(
                            R.string.us_get_data_warning));
        }

        return strData;
    }

    /**
     * targetUi must be a fully qualified activity class name, such as those in C.ui. newTask sets
     * FLAG_ACTIVITY_CLEAR_TOP and replaces any other flags. requestCode is used only when
     * forResult is true. finish runs after the start call, so the target is launched before this
     * activity closes.
     */
    public void forward(String targetUi, boolean finish, boolean forResult,
                        boolean newTask, Bundle data, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(getContext(), targetUi);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (data != null) {
            intent.putExtras(data);
        }
        if (forResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }

        if (finish) {
            finish();
        }
    }

    private LayoutInflater getLayout() {
        return (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates with a null root, so the layout parameters of the root element are not resolved
     * against any parent.
     */
    public View getLayout(int resource) {
        return getLayout().inflate(resource, null);
    }

    /**
     * Inflates a fresh copy of the layout on each call and returns only the child with the given
     * id, or null if there is none.
     */
    public View getLayout(int resource, int id) {
        return getLayout(resource).findViewById(id);
    }

    /**
     * @param isConnected whether a network connection is available
     */
    protected void isNetWorkOK(boolean isConnected) {
    }

    /**
     * Any network type other than HttpUtil.NONET_INT counts as connected. The result goes both to
     * mHasNetWork and to the isNetWorkOK hook.
     */
    protected void checkNetwork() {
        mHasNetWork = HttpUtil.getNetType(getContext()) != HttpUtil.NONET_INT;
        isNetWorkOK(mHasNetWork);
    }

    protected void refresh() {
        checkNetwork();
    }

    @Override
    public void onClick(View v) {
    }

    protected void goSetNetwork() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * The dialog is built on first use, so the cancelable flag of later calls has no effect. A
     * failure to show the dialog, such as one raised when the window is no longer valid, is only
     * logged.
     */
    protected void showCommonProgressDialog(boolean cancelable) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this, cancelable);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
    }

    public void doFinish() {
        finish();
    }

    /**
     * The error code is ignored; every error reaches the hook as no connection.
     */
    public void onNetworkError(int what) {
        isNetWorkOK(false);
    }

    /**
     * The background must be a BitmapDrawable or null, or the cast throws ClassCastException. The
     * drawable is detached from the view before its bitmap is recycled, so the view no longer
     * draws it. Its callback is also cleared, so the drawable no longer refers to the view.
     */
    public void destoryCache(View base) {
        BitmapDrawable bd = (BitmapDrawable) base.getBackground();
        base.setBackgroundResource(0);
        if (bd != null) {
            bd.setCallback(null);
            if (bd.getBitmap() != null && !bd.getBitmap().isRecycled()) {
                bd.getBitmap().recycle();
            }
        }
    }

    /**
     * Works like the View overload, but for both the background and the image drawable, each of
     * which must be a BitmapDrawable or null.
     */
    public void destoryCache(ImageView base) {
        BitmapDrawable bd = (BitmapDrawable) base.getBackground();
        BitmapDrawable bd1 = (BitmapDrawable) base.getDrawable();
        base.setBackgroundResource(0);
        base.setImageResource(0);
        if (bd != null) {
            bd.setCallback(null);
            if (bd.getBitmap() != null && !bd.getBitmap().isRecycled()) {
                bd.getBitmap().recycle();
            }
        }
        if (bd1 != null) {
            bd1.setCallback(null);
            if (bd1.getBitmap() != null && !bd1.getBitmap().isRecycled()) {
                bd1.getBitmap().recycle();
            }
        }
    }

    /**
     * Unlike destoryCache, this leaves the drawable on the view, recycles only the image bitmap
     * and skips any drawable that is not a BitmapDrawable.
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // displayedImages is static, so destroying any activity resets the fade-in record for all
        // of them.
        AnimateFirstDisplayListener.displayedImages.clear();
    }

    /**
     * mDialog is created once, is never cancelable, and is shown on every call.
     */
    protected void showProgressDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDialog(BaseUi.this, false);
            mDialog.show();
        } else {
            mDialog.show();
        }

    }

    protected void cancelProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Context getContext() {
        return this;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive; a message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BaseUi> mBaseUi;

        public MyHandler(BaseUi baseUi) {
            mBaseUi = new WeakReference<BaseUi>(baseUi);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseUi baseUi = mBaseUi.get();
            if (baseUi != null) {
                baseUi.handleMessageImpl(msg);
            }
        }

    }

    /**
     * Fades an image in only the first time its URI is displayed. The URI list is shared by all
     * instances and cleared in onDestroy, and contains is a linear scan.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade duration is in milliseconds.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
