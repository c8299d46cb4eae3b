/*
 * Presents a vehicle report's header pictures in a ViewFlipper: a home picture sits at child 0,
 * and three picture lists (procedure, condition, config) are entered and paged by flings or by
 * tapping count labels. Callers run setInitView and then setCarPicInfo, which starts a short-lived
 * looper thread that passes one message to the main looper. There HandlerMain fills the labels and
 * initData creates the gesture detector, so flings are ignored until then. The flipper holds the
 * home child plus the previous, current and next slides, the current one at index mCursorPos + 1.
 * Most fields are static, so every instance shares them.
 */
package com.solrino.buyerphone.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solrino.buyerphone.C;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.UiAuctionGalleryReport3;
import com.solrino.buyerphone.ui.UiAuctionReport;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PubInfo;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.buyerphone.util.Logger;
import com.solrino.buyerphone.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * Func:车头信息图片滑动组件
 */
public class CustomVFGroup extends RelativeLayout implements
        android.view.GestureDetector.OnGestureListener, View.OnClickListener {
    /**
     * Every constructor overwrites both fields. With several instances, the latest one supplies
     * the Context for HandlerMain's string lookups and is the listener that initData wires into
     * the gesture detector.
     */
    private static Context mContext = null;
    private static CustomVFGroup mCustomVfGroup = null;

    private ViewFlipper mVF_atlas;
    
    /**
     * Minimum displacement, in touch-event pixels, between the down and up points of a fling.
     * onFling tests leftward, then rightward, then downward against it, so a fling that clears it
     * horizontally is never treated as a downward one. Example: x moving from 300 to 220 gives 80
     * > 60, which counts as leftward.
     */
    private final int mSlidingDistance = 60;
    /**
     * Stays null until HandlerMain runs initData on the main thread after setCarPicInfo. Until
     * then onTouchEvent hands events to the RelativeLayout default handling, and no fling or tap
     * is acted on.
     */
    private static GestureDetector mDetector;

    private TextView mTV_back_home_pic;

    private ViewGroup mLL_bottom_tip;
    private TextView mTV_numberofpage;
    private TextView mTV_tip_text;

    /**
     * These views are static so that the static HandlerMain and setHomePicVisOrInVis can reach
     * them. initView rebinds them from whichever instance it runs on, so all instances share one
     * set.
     */
    private static TextView mTV_procedure;
    private static TextView mTV_config;
    private static TextView mTV_car_condition;
    private static TextView mTV_level;
    private static TextView mTV_bubble;
    private static TextView mTv_emission_standard;
    /**
     * Last value given to setEmissionStandard. showEmissionStandard shows it only on the home
     * picture and hides the label when it is empty.
     */
    private String mEmissionStandard;

    private TextView mTV_close_text;

    /**
     * Picture counts per list: setInitView zeroes them and setCarPicInfo fills them. They bound
     * mCurrPos in each list and supply the totals in the page indicator and the count labels.
     */
    private static int mSizeProcedure;
    private static int mSizeConfig;
    private static int mSizeCondition;

    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * Home picture, built by setInitView with no picture info, so its tag is an empty string
     * rather than an array. It stays at flipper index 0 while the lists are browsed.
     */
    private ViewGroup mDefaultPic = null;
    /**
     * The procedure and config lists are the ones returned by the report object. The condition
     * list is a fresh list holding only entries whose file type is not 0. resetContent and
     * onDestory clear all three.
     */
    private List<RespReport3PicsInfo> mCarProcedurePicsInfo = null;
    private List<RespReport3PicsInfo> mCarConfigPicsInfo = null;
    private List<RespReport3PicsInfo> mCarConditionPicsInfo = null;

    private static RespReport3PubInfo mRespReport3PubInfo;

    /**
     * mThreadChild only forwards one message to the main looper, and mHandlerMain does the label
     * work there. Both are kept so that resetContent and onDestory can quit the looper and drop a
     * pending message.
     */
    private static ThreadChild mThreadChild;
    private static Handler mHandlerMain;

    /**
     * Holds one entry per picture, indexed like mCarConditionPicsInfo. addImageView reads it for
     * any position other than -1, so a rebuilt slide keeps its hidden or shown caption, and the
     * close-text click toggles the entry at mCurrPos.
     */
    private int[] mCloseValues = null;// 车头划痕图片，上下滑动，关闭锈蚀擦痕文字提示的开关，0是默认打开，1是关闭

    /**
     * Holds HOMEPIC, PROCEDURE, CONDITION or CONFIG. onFling, onClick, onSingleTapUp and
     * fromIndexInitView branch on it, and it is sent to the gallery as picType.
     */
    private int mAtlasPos = -1;// 上移车头图片的类型

    private final int PROCEDURE = 1;// 第一个循环
    private final int CONDITION = 2;// 第二个循环
    private final int CONFIG = 3;// 第三个循环
    private final int HOMEPIC = -1;// 初始图

    /**
     * A forward step increments it first and undoes the step when it reaches the list size. A back
     * step that reaches -1 returns to the home picture.
     */
    private int mCurrPos = -1;// 当前图片在 流程，车况，配置列表里的索引,注意first时为0,这是mCurrPos为-1，没有图片切换过去，从0开始
    /**
     * The displayed slide sits at flipper index mCursorPos + 1. The value is 0 on a list's first
     * picture and 1 once a previous slide is kept in the window. Example: list index 3 of 5 gives
     * children [home, 2, 3, 4] with mCursorPos 1.
     */
    private int mCursorPos = -1;// 游标相对第一个闲置占位图片移动的位置

    private int mIntoFirst = 0;// 第一次进入

    /**
     * Set to 0 only when a back fling returns to the home picture. The out-animation listener then
     * removes the list slides after the slide-out finishes and sets the value back to -1, so
     * ordinary flings leave the slides alone.
     */
    private int mSliderBackHome = -1;// 滑动之后我们要在滑动动画之后，再进行首页复原
    /**
     * Copied by HandlerMain from the detail's water-car value. 0 hides the bubble label on the
     * home picture; any other value, including -1 before the message arrives, shows it.
     */
    private static int mIsBubble = -1;// 是否泡水车

    @SuppressWarnings("deprecation")
    public CustomVFGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mCustomVfGroup = this;
    }

    public CustomVFGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCustomVfGroup = this;
    }

    public CustomVFGroup(Context context) {
        super(context);
        mContext = context;
        mCustomVfGroup = this;
    }

    /**
     * Initialises the shared ImageLoader singleton and builds the display options that
     * addImageView passes to each slide; setInitView calls it on every entry. mResDefault is shown
     * while a URI is empty or a load fails.
     */
    public void initDisplayImageOptions(Context context, int mResDefault) {
        mImageLoader = ImageLoader.getInstance();
        // 这个方法会创建单例，所以你可以在应用程序任何地方使用它
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(720, 1080)
                .threadPoolSize(1)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(2 * 1024 * 1024)// 最大缓存容量2M
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(3)// 最多缓存50M的图片
                .build();
        mImageLoader.init(config);
        // Pictures are cached on disc but not in memory, and they are decoded with an integer
        // sample size as RGB_565. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, halving
        // each bitmap.
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(mResDefault).showImageOnFail(mResDefault)
                .cacheInMemory(false).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Prepares the header for a new report. On a repeat call it first tears down the previous
     * content with resetContent; it then binds views and listeners, reinitialises image loading
     * and adds the home picture as flipper child 0. It must run before setCarPicInfo, which uses
     * mVF_atlas and mDefaultPic.
     */
    public void setInitView() {
        if (mIntoFirst == 1) {
            resetContent();
        } else {
            mIntoFirst = 1;
        }
        // Zeroed so that the count labels and flings see empty lists until setCarPicInfo fills
        // them.
        mSizeProcedure = 0;
        mSizeCondition = 0;
        mSizeConfig = 0;
        initView();
        initListener();
        initDisplayImageOptions(mContext,
                R.drawable.ud_auction_report3_topdefault);
        // Position -1 and null info mean the home picture never has its caption hidden and gets an
        // empty-string tag.
        mDefaultPic = addImageView(R.drawable.ud_auction_report3_topdefault,
                null, null, -1);
        mVF_atlas.addView(mDefaultPic);
    }

    @SuppressWarnings("deprecation")
    public void setCarPicInfo(RespReport3PubInfo repPubInfo) {
        mRespReport3PubInfo = repPubInfo;
        mCarProcedurePicsInfo = repPubInfo.getCarProcedurePicsInfo();
        mCarConfigPicsInfo = repPubInfo.getCarConfigPicsInfo();
        // Condition pictures with file type 0 are left out, so condition counts, indexes and
        // mCloseValues all refer to this filtered list. Example: file types [0, 1, 2] give a list
        // of two.
        mCarConditionPicsInfo = new ArrayList<RespReport3PicsInfo>();
        for (int i = 0, size = repPubInfo.getCarConditionPicInfo().size(); i < size; i++) {
            RespReport3PicsInfo info = repPubInfo.getCarConditionPicInfo()
                    .get(i);
            if (info.getFileType() != 0) {
                mCarConditionPicsInfo.add(info);
            }
        }
        mSizeProcedure = mCarProcedurePicsInfo.size();
        mSizeConfig = mCarConfigPicsInfo.size();
        mSizeCondition = mCarConditionPicsInfo.size();
        // New int arrays start at 0, so every condition picture begins with its caption shown.
        mCloseValues = new int[mCarConditionPicsInfo.size()];

        // Child 0 is expected to be the home picture added by setInitView; if the flipper is
        // empty, that picture is added again.
        RippleRelativeLayout mAtlasPicFirst = (RippleRelativeLayout) mVF_atlas
                .getChildAt(0);
        if (mAtlasPicFirst == null) {
            // 添加DEFAULT图到第一个占位点
            mVF_atlas.addView(mDefaultPic);
            mAtlasPicFirst = (RippleRelativeLayout) mVF_atlas.getChildAt(0);
        }
        Log.e("yellow", "mVF_atlas*****************************" + mVF_atlas);
        Log.e("yellow", "mDefaultPic*****************************" + mDefaultPic);
        Log.e("yellow", "firstView*****************************"
                + mAtlasPicFirst);
        Log.e("yellow",
                "respReport3PubInfo.getDefaultPic().getFileName()*****************************"
                        + (repPubInfo.getDefaultPic() == null ? null
                                : repPubInfo.getDefaultPic().getFileName()));
        Log.e("yellow", "respReport3PubInfo.getDefaultPic()*****************************"
                + repPubInfo.getDefaultPic());
        // The default picture is loaded only when both it and its file name are present; otherwise
        // child 0 keeps the placeholder drawable.
        if (mAtlasPicFirst != null) {
            if (repPubInfo.getDefaultPic() != null && repPubInfo.getDefaultPic().getFileName() != null) {
                mAtlasPicFirst.displayImage(repPubInfo.getDefaultPic().getFileName());
            }
        }

        initFilpViewData();

        // Only the two out animations get mBackHomeOutListener, and every back fling uses one of
        // them. This lets a slide back to the home picture finish before the list slides are
        // removed.
        mLeftInAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.animation_left_in);
        mRightOutAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.animation_right_out);
        mRightOutAnimation.setAnimationListener(mBackHomeOutListener);
        mRightInAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.animation_right_in);
        mLeftOutAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.animation_left_out);
        mLeftOutAnimation.setAnimationListener(mBackHomeOutListener);
    }

    /**
     * Each call creates and starts a new ThreadChild and replaces the reference that resetContent
     * and onDestory use to stop it.
     */
    private void initFilpViewData() {
        mThreadChild = new ThreadChild();
        mThreadChild.start();

    }

    /**
     * Binds the child views from the inflated layout and must run before anything touches them.
     * Because most of these fields are static, rebinding affects all instances.
     */
    public void initView() {
        mVF_atlas = (ViewFlipper) findViewById(R.id.uivf_atlas);
        mLL_bottom_tip = (ViewGroup) findViewById(R.id.uill_bottom_tip);
        mTV_numberofpage = (TextView) findViewById(R.id.uitv_numberofpage);
        mTV_tip_text = (TextView) findViewById(R.id.uitv_tip_text);
        mTV_procedure = (TextView) findViewById(R.id.uitv_procedure);
        mTV_config = (TextView) findViewById(R.id.uitv_config);
        mTV_car_condition = (TextView) findViewById(R.id.uitv_car_condition);
        mTV_bubble = (TextView) findViewById(R.id.uitv_bubble);
        mTV_level = (TextView) findViewById(R.id.uitv_level);
        mTV_close_text = (TextView) findViewById(R.id.uitv_close_text);
        mTV_back_home_pic = (TextView) findViewById(R.id.uitv_back_home_pic);
        mTv_emission_standard = (TextView) findViewById(R.id.id_top_pic_tv_pfbz);
    }

    /**
     * 设置排放标准
     * 
     * @param emissionStandard
     */
    public void setEmissionStandard(String emissionStandard) {
        this.mEmissionStandard = emissionStandard;
        showEmissionStandard(true);
    }

    /**
     * 是否显示排放标准
     * 
     * @param isShow
     */
    private void showEmissionStandard(boolean isShow) {
        // Callers pass true on the home picture and false on entering a list, so the label appears
        // only on the home view and only with a non-empty value.
        if (isShow && !StringUtils.isEmpty(mEmissionStandard)) {
            mTv_emission_standard.setVisibility(View.VISIBLE);
            mTv_emission_standard.setText(mEmissionStandard);
        } else {
            mTv_emission_standard.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the back-home button, the three count labels and the close-text button to onClick;
     * cancelListener detaches the same five views.
     */
    public void initListener() {
        mTV_back_home_pic.setOnClickListener(this);
        mTV_procedure.setOnClickListener(this);
        mTV_config.setOnClickListener(this);
        mTV_car_condition.setOnClickListener(this);
        mTV_close_text.setOnClickListener(this);
    }

    public void cancelListener() {
        mTV_back_home_pic.setOnClickListener(null);
        mTV_procedure.setOnClickListener(null);
        mTV_config.setOnClickListener(null);
        mTV_car_condition.setOnClickListener(null);
        mTV_close_text.setOnClickListener(null);
    }

    /**
     * Called from HandlerMain on the main thread. It creates the gesture detector with the latest
     * instance as listener, which enables onFling and onSingleTapUp, and it shows the home labels.
     */
    public static void initData() {
        mDetector = new GestureDetector(mContext, mCustomVfGroup);
        setHomePicVisOrInVis(View.VISIBLE);
    }

    /**
     * Runs on the main looper after setCarPicInfo and reads the static report stored there. It
     * therefore needs mRespReport3PubInfo, its detail and a non-null condition grade.
     */
    private static class HandlerMain extends Handler {
        private HandlerMain(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mIsBubble = mRespReport3PubInfo.getDetail().getIsWaterCar();
            if (mIsBubble == 0) {
                mTV_bubble.setVisibility(View.GONE);
            } else {
                mTV_bubble.setVisibility(View.VISIBLE);
            }
            // Each label is formatted from its string resource with the list size as the only
            // argument.
            mTV_procedure.setText(StringUtils.dynamicSetTextTool(
                    R.string.us_auction_top_procedure, new Object[] { mSizeProcedure }, mContext));
            mTV_config.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_config,
                    new Object[] { mSizeConfig }, mContext));
            mTV_car_condition.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_condition,
                    new Object[] { mSizeCondition }, mContext));
            // A grade of three or more characters after trimming gets size 15, a shorter one 17,
            // so a 1-character grade is drawn larger than a 3-character one. The untrimmed text is
            // what gets displayed.
            if (mRespReport3PubInfo.getConditionGrade().trim().length() >= 3) {
                mTV_level.setText(mRespReport3PubInfo.getConditionGrade());
                mTV_level.setTextSize(15);
            } else {
                mTV_level.setTextSize(17);
                mTV_level.setText(mRespReport3PubInfo.getConditionGrade());
            }
            initData();
        }
    }

    /**
     * Exists only to get one message onto the main thread. It prepares a looper, sends a message
     * to itself and keeps looping until that message is handled.
     */
    private static class ThreadChild extends Thread {
        public Handler mHandler;

        @Override
        public void run() {
            Looper.prepare();
            mHandler = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // mHandlerMain is bound to the main looper, so its handleMessage and the view
                    // updates in it run on the UI thread. Quitting this thread's looper afterwards
                    // lets run return.
                    mHandlerMain = new HandlerMain(Looper.getMainLooper());
                    mHandlerMain.sendEmptyMessage(0);
                    getLooper().quit();
                }
            };
            mHandler.sendEmptyMessage(0);
            Looper.loop();
        }

        /**
         * Does nothing if run has not yet created mHandler. Otherwise it drops the pending message
         * and quits the thread's looper so that run returns.
         */
        public void onDestoryThread() {
            if (mHandler == null) {
                return;
            }
            mHandler.removeMessages(0);
            mHandler.removeCallbacks(this);
            mHandler.getLooper().quit();
        }
    }

    /**
     * The page indicator, tip text and back-home button belong to list browsing. They are shown on
     * entering a list and hidden on the way back to the home picture.
     */
    private void setSliderAtlas(int visOrInvis) {
        mLL_bottom_tip.setVisibility(visOrInvis);
        mTV_back_home_pic.setVisibility(visOrInvis);
    }

    /**
     * The grade and the three count labels belong to the home picture and are hidden while a list
     * is browsed.
     */
    private static void setHomePicVisOrInVis(int visOrInvis) {
        mTV_level.setVisibility(visOrInvis);
        mTV_config.setVisibility(visOrInvis);
        mTV_procedure.setVisibility(visOrInvis);
        mTV_car_condition.setVisibility(visOrInvis);
    }

    /**
     * Builds one slide bound to the shared loader and options. pos is an index into the condition
     * list, or -1 for every other picture. The tag set here drives the tip text and the close-text
     * button.
     */
    private ViewGroup addImageView(int mResDefault, String url,
            RespReport3PicsInfo respPicsInfo, int pos) {
        RippleRelativeLayout mRPL = new RippleRelativeLayout(mContext);
        int rplWidth = C.sDisplayWidth;
        // 0.6666667f is two thirds: a width of 1080 gives 720.00004, which truncates to a height
        // of 720.
        int rplHeight = (int) (rplWidth * 0.6666667f);
        mRPL.init(mContext, respPicsInfo, rplWidth, rplHeight, true,
                mResDefault, mImageLoader, mOptions);
        // Condition slides recreate their caption state from mCloseValues, so paging away and back
        // keeps a closed caption closed.
        if (pos != -1) {
            if (mCloseValues != null) {
                if (mCloseValues[pos] == 1) {
                    mRPL.hideText();
                }
            }
        }
        // Tag layout: [0] is the short description shown in mTV_tip_text, [1] is fixed at "0", and
        // [2] is "1" when the picture has a point list. A "1" in [2] makes onFling and
        // fromIndexInitView show the close-text button.
        if (respPicsInfo != null) {
            mRPL.setTag(new String[] {
                    respPicsInfo.getPicDesCut(),
                    "0",
                    respPicsInfo.getPointList() == null ? "0" : "1" });// 滑动位置索,表示文字，关闭，或者查看状态，是否有自定义位置点
        } else {
            // The home picture gets a plain string, so tips may be read as String[] only from
            // slides at index 1 or above.
            mRPL.setTag("");
        }
        return mRPL;
    }

    /**
     * While mDetector is null, before HandlerMain has run, events go to the RelativeLayout default
     * handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDetector != null) {
            return mDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mAtlasPos == PROCEDURE) {
            showDetectImg(mCarProcedurePicsInfo, PROCEDURE);
        } else if (mAtlasPos == CONDITION) {
            showDetectImg(mCarConditionPicsInfo, CONDITION);
        } else if (mAtlasPos == CONFIG) {
            showDetectImg(mCarConfigPicsInfo, CONFIG);
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if ((e1.getX() - e2.getX()) > mSlidingDistance) {
            // Entering condition adds its first picture and then falls through to the
            // condition-forward code below. That code moves both indexes from -1 to 0, shows the
            // slide and preloads the second picture.
            if (mAtlasPos == HOMEPIC) {
                if (mSizeCondition <= 0) {
                    return true;
                }
                if (mCarConditionPicsInfo.size() <= 0) {
                    return true;// 没有数据了
                }
                mVF_atlas.addView(addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarConditionPicsInfo.get(0).getFileName(),
                        mCarConditionPicsInfo.get(0), 0));
                mVF_atlas.setVisibility(View.VISIBLE);
                mAtlasPos = CONDITION;
                setSliderAtlas(View.VISIBLE);
                setHomePicVisOrInVis(View.GONE);
                showEmissionStandard(false);
                mTV_bubble.setVisibility(View.GONE);
            } else if (mAtlasPos == PROCEDURE) {
                // Procedure steps back on a leftward fling. Example: at list index 2 with children
                // [home, 1, 2, 3], showPrevious shows 1, the trailing 3 is removed and 0 is
                // inserted at index 1, giving [home, 0, 1, 2].
                if (mCurrPos != -1 && mCurrPos < mSizeProcedure) {// 不是第一次过去，不是最后一张
                    mVF_atlas.setInAnimation(mRightInAnimation);
                    mVF_atlas.setOutAnimation(mLeftOutAnimation);
                    mVF_atlas.showPrevious();
                }
                mCurrPos--;
                // Back on the first picture there is no earlier slide, so the current one sits
                // right after the home child.
                if (mCurrPos == 0) {
                    mCursorPos = 0;
                }
                // Stepping back past the first picture: the flipper is already sliding to the home
                // child, so the list slides are only flagged here. mBackHomeOutListener removes
                // them once the left-out animation ends, and the loader's memory cache is emptied
                // now.
                if (mCurrPos == -1) {// 我们要在滑动动画之后，再进行首页复原
                    mSliderBackHome = 0;
                    mImageLoader.clearMemoryCache();
                    mAtlasPos = HOMEPIC;
                    setSliderAtlas(View.GONE);
                    setHomePicVisOrInVis(View.VISIBLE);
                    showEmissionStandard(true);
                    if (mIsBubble == 0) {
                        mTV_bubble.setVisibility(View.GONE);
                    } else {
                        mTV_bubble.setVisibility(View.VISIBLE);
                    }

                    mCursorPos = -1;// 第一个固定占位ID
                    return true;
                }
                // Drops the slide two ahead of the new current one, so only one following picture
                // stays loaded. Its onDestory releases the image before the view is removed.
                if (mVF_atlas.getChildCount() > 3) {
                    ((RippleRelativeLayout) mVF_atlas
                            .getChildAt(mVF_atlas.getChildCount() - 1))
                            .onDestory();
                    mVF_atlas.removeViewAt(mVF_atlas.getChildCount() - 1);
                }

                // Preloads the earlier picture at index 1, just after the home child. The current
                // slide's index grows by one with the insertion, so mCursorPos + 1 points at it
                // without changing mCursorPos.
                if (mCurrPos > 0) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarProcedurePicsInfo.get(mCurrPos - 1)
                                    .getFileName(),
                            mCarProcedurePicsInfo.get(mCurrPos - 1), -1);
                    mVF_atlas.addView(imageView, 1);
                }

                // The tip and the page indicator follow the current slide, and the close-text
                // button stays hidden in procedure.
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCursorPos + 1).getTag())[0]);
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeProcedure }, mContext));
                mTV_close_text.setVisibility(View.GONE);
                mTV_close_text.setText(mContext.getResources().getString(
                        R.string.us_auction_close_text));
                return true;
            } else if (mAtlasPos == CONFIG) {
                mCurrPos++;
                mCursorPos++;
                if (mCurrPos < mSizeConfig) {
                    mVF_atlas.setInAnimation(mRightInAnimation);
                    mVF_atlas.setOutAnimation(mLeftOutAnimation);
                    mVF_atlas.showNext();
                    // After showNext the window may hold four children. Removing the oldest slide
                    // at index 1 shifts the current one down, so mCursorPos follows. Example:
                    // [home, 0, 1, 2] showing 2 becomes [home, 1, 2] with mCursorPos 1, and then 3
                    // is appended.
                    if (mVF_atlas.getChildCount() > 3) {
                        // 删除前一个图片
                        ((RippleRelativeLayout) mVF_atlas.getChildAt(1))
                                .onDestory();
                        mVF_atlas.removeViewAt(1);
                        mCursorPos--;
                    }
                    // Preloads the following picture at the end unless the current one is the
                    // last.
                    if (mCurrPos + 1 < mSizeConfig) {
                        ViewGroup imageView = addImageView(
                                R.drawable.ud_auction_report3_topdefault,
                                mCarConfigPicsInfo.get(mCurrPos + 1)
                                        .getFileName(),
                                mCarConfigPicsInfo.get(mCurrPos + 1), -1);
                        mVF_atlas.addView(imageView);
                    }
                    mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                            mCursorPos + 1).getTag())[0]);
                    mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                            new Object[] { mCurrPos + 1, mSizeConfig }, mContext));
                    mTV_close_text.setVisibility(View.GONE);
                    mTV_close_text.setText(mContext.getResources().getString(
                            R.string.us_auction_close_text));
                } else {
                    mCurrPos--;
                    mCursorPos--;
                }
                return true;
            }
            // 车况图向后翻一张（从首页进入时也走这里）
            mCurrPos++;
            mCursorPos++;
            if (mCurrPos < mSizeCondition) {
                mVF_atlas.setInAnimation(AnimationUtils.loadAnimation(
                        mContext, R.anim.animation_right_in));
                mVF_atlas.setOutAnimation(AnimationUtils.loadAnimation(
                        mContext, R.anim.animation_left_out));
                mVF_atlas.showNext();
                if (mVF_atlas.getChildCount() > 3) {
                    // 删除前一个图片
                    ((RippleRelativeLayout) mVF_atlas.getChildAt(1))
                            .onDestory();
                    mVF_atlas.removeViewAt(1);
                    mCursorPos--;
                }
                if (mCurrPos + 1 < mSizeCondition) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarConditionPicsInfo.get(mCurrPos + 1)
                                    .getFileName(),
                            mCarConditionPicsInfo.get(mCurrPos + 1),
                            (mCurrPos + 1));
                    mVF_atlas.addView(imageView);
                }
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCursorPos + 1).getTag())[0]);
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeCondition }, mContext));
                // The close-text button appears only for slides whose tag marks a point list. Its
                // label follows mCloseValues: 0 offers to close the caption, 1 offers to show it
                // again.
                mTV_close_text.setVisibility(Integer
                        .parseInt(((String[]) mVF_atlas.getChildAt(
                                mCursorPos + 1).getTag())[2]) == 0 ? View.GONE
                        : View.VISIBLE);

                if (mCloseValues[mCurrPos] == 0) {
                    mTV_close_text.setText(mContext.getResources()
                            .getString(R.string.us_auction_close_text));
                } else {
                    mTV_close_text.setText(mContext.getResources()
                            .getString(R.string.us_auction_see_text));
                }
            } else {
                // Already at the last condition picture: the increments are undone, and the fling
                // still counts as handled.
                mCurrPos--;
                mCursorPos--;
            }
            return true;
        } else if ((e1.getX() - e2.getX()) < -mSlidingDistance) {
            if (mAtlasPos == HOMEPIC) {
                if (mSizeProcedure <= 0) {
                    return true;
                }
                // Like the leftward home branch, this adds the first procedure slide and then
                // falls through to the procedure-forward code, which shows the slide and preloads
                // the second picture.
                mVF_atlas.addView(addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarProcedurePicsInfo.get(0).getFileName(),
                        mCarProcedurePicsInfo.get(0), -1));
                mVF_atlas.setVisibility(View.VISIBLE);
                mAtlasPos = PROCEDURE;
                setSliderAtlas(View.VISIBLE);
                setHomePicVisOrInVis(View.GONE);
                showEmissionStandard(false);
                mTV_bubble.setVisibility(View.GONE);
            } else if (mAtlasPos == CONDITION) {
                // Condition steps back the same way procedure does, using the shared right-out
                // animation that carries mBackHomeOutListener. It also restores the close-text
                // button from the current slide's tag.
                if (mCurrPos != -1 && mCurrPos < mSizeCondition) {
                    mVF_atlas.setInAnimation(mLeftInAnimation);
                    mVF_atlas.setOutAnimation(mRightOutAnimation);
                    mVF_atlas.showPrevious();
                }
                mCurrPos--;
                if (mCurrPos == 0) {
                    mCursorPos = 0;
                }
                if (mCurrPos == -1) {
                    mSliderBackHome = 0;
                    mImageLoader.clearMemoryCache();
                    mAtlasPos = HOMEPIC;
                    mCursorPos = -1;
                    setSliderAtlas(View.GONE);
                    setHomePicVisOrInVis(View.VISIBLE);
                    showEmissionStandard(true);
                    if (mIsBubble == 0) {
                        mTV_bubble.setVisibility(View.GONE);
                    } else {
                        mTV_bubble.setVisibility(View.VISIBLE);
                    }

                    return true;
                }
                if (mVF_atlas.getChildCount() > 3) {
                    // 删除最后一个图片
                    ((RippleRelativeLayout) mVF_atlas.getChildAt(mVF_atlas
                            .getChildCount() - 1)).onDestory();
                    mVF_atlas.removeViewAt(mVF_atlas.getChildCount() - 1);
                }
                // The earlier slide is rebuilt with its own condition index so that addImageView
                // reapplies its mCloseValues entry.
                if (mCurrPos > 0) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarConditionPicsInfo.get(mCurrPos - 1)
                                    .getFileName(),
                            mCarConditionPicsInfo.get(mCurrPos - 1), (mCurrPos - 1));
                    mVF_atlas.addView(imageView, 1);
                }
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeCondition }, mContext));
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCursorPos + 1).getTag())[0]);
                mTV_close_text.setVisibility(Integer
                        .parseInt(((String[]) mVF_atlas.getChildAt(
                                mCursorPos + 1).getTag())[2]) == 0 ? View.GONE
                        : View.VISIBLE);

                if (mCloseValues[mCurrPos] == 0) {
                    mTV_close_text.setText(mContext.getResources().getString(
                            R.string.us_auction_close_text));
                } else {
                    mTV_close_text.setText(mContext.getResources().getString(
                            R.string.us_auction_see_text));
                }
                return true;
            } else if (mAtlasPos == CONFIG) {
                // Config steps back like the other lists, and its close-text button stays hidden.
                if (mCurrPos != -1 && mCurrPos < mSizeConfig) {
                    mVF_atlas.setInAnimation(mLeftInAnimation);
                    mVF_atlas.setOutAnimation(mRightOutAnimation);
                    mVF_atlas.showPrevious();
                }
                mCurrPos--;
                if (mCurrPos == 0) {
                    mCursorPos = 0;
                }
                if (mCurrPos == -1) {
                    mSliderBackHome = 0;
                    mImageLoader.clearMemoryCache();
                    mAtlasPos = HOMEPIC;
                    mCursorPos = -1;
                    setSliderAtlas(View.GONE);
                    setHomePicVisOrInVis(View.VISIBLE);
                    showEmissionStandard(true);
                    if (mIsBubble == 0) {
                        mTV_bubble.setVisibility(View.GONE);
                    } else {
                        mTV_bubble.setVisibility(View.VISIBLE);
                    }

                    return true;
                }
                if (mVF_atlas.getChildCount() > 3) {
                    // 删除最后一个图片
                    ((RippleRelativeLayout) mVF_atlas.getChildAt(mVF_atlas
                            .getChildCount() - 1)).onDestory();
                    mVF_atlas.removeViewAt(mVF_atlas.getChildCount() - 1);
                }
                if (mCurrPos > 0) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarConfigPicsInfo.get(mCurrPos - 1).getFileName(),
                            mCarConfigPicsInfo.get(mCurrPos - 1), -1);
                    mVF_atlas.addView(imageView, 1);
                }
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeConfig }, mContext));
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCursorPos + 1).getTag())[0]);
                mTV_close_text.setVisibility(View.GONE);
                mTV_close_text.setText(mContext.getResources().getString(
                        R.string.us_auction_close_text));
                return true;
            }
            // 流程图向后翻一张（从首页进入时也走这里）
            Logger.e("yellow", "***************==================111111111111====================" + mCursorPos);
            // Procedure forward, also reached when entering from home. mLeftInAnimation and
            // mRightOutAnimation slide in the opposite direction to the condition list.
            mCurrPos++;
            mCursorPos++;
            if (mCurrPos != -1 && mCurrPos < mSizeProcedure) {// 不是第一次过去，不是最后一张
                mVF_atlas.setInAnimation(mLeftInAnimation);
                mVF_atlas.setOutAnimation(mRightOutAnimation);
                mVF_atlas.showNext();
                if (mVF_atlas.getChildCount() > 3) {
                    // 删除前一个图片
                    ((RippleRelativeLayout) mVF_atlas.getChildAt(1))
                            .onDestory();
                    mVF_atlas.removeViewAt(1);
                    mCursorPos--;
                }
                if (mCurrPos + 1 < mSizeProcedure) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarProcedurePicsInfo.get(mCurrPos + 1)
                                    .getFileName(),
                            mCarProcedurePicsInfo.get(mCurrPos + 1), -1);
                    mVF_atlas.addView(imageView);
                }
                Logger.e("yellow", "***************====222222==================================" + mCursorPos);
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCursorPos + 1).getTag())[0]);
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeProcedure }, mContext));
                mTV_close_text.setVisibility(View.GONE);
                mTV_close_text.setText(mContext.getResources().getString(
                        R.string.us_auction_close_text));
            } else {
                mCurrPos--;
                mCursorPos--;
            }
            return true;
        } else if ((e1.getY() - e2.getY()) < -mSlidingDistance) {
            if (mAtlasPos == HOMEPIC) {
                if (mSizeConfig <= 0) {
                    return true;
                }
                mVF_atlas.addView(addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarConfigPicsInfo.get(0).getFileName(),
                        mCarConfigPicsInfo.get(0), -1));
                mVF_atlas.setVisibility(View.VISIBLE);
                mAtlasPos = CONFIG;
                // The indexes go from -1 to 0, so child mCurrPos + 1 is the first config slide
                // just added; here it equals mCursorPos + 1.
                mCurrPos++;
                mCursorPos++;
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCurrPos + 1).getTag())[0]);
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeConfig }, mContext));
                if (mCurrPos < mSizeConfig) {
                    mVF_atlas.setInAnimation(AnimationUtils.loadAnimation(
                            mContext, R.anim.animation_down_in));
                    mVF_atlas.setOutAnimation(AnimationUtils.loadAnimation(
                            mContext, R.anim.animation_down_out));
                    mVF_atlas.showNext();
                }
                if (mCurrPos + 1 < mSizeConfig) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarConfigPicsInfo.get(mCurrPos + 1).getFileName(),
                            mCarConfigPicsInfo.get(mCurrPos + 1), -1);
                    mVF_atlas.addView(imageView);
                }
                setSliderAtlas(View.VISIBLE);
                mTV_close_text.setVisibility(View.GONE);
                setHomePicVisOrInVis(View.GONE);
                showEmissionStandard(false);
                mTV_bubble.setVisibility(View.GONE);
            }
        }
        // A fling that clears the threshold neither leftward nor rightward returns false, and so
        // does the downward fling that entered config.
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.uitv_procedure:
            if (mCarProcedurePicsInfo == null
                    || mCarProcedurePicsInfo.size() == 0) {
                return;
            }
            // Acts only from the home picture. The bump of mCurrPos from -1 to 0 passes the size
            // check because the list is non-empty, so the first slide is shown and the second
            // preloaded. The animations are loaded fresh and carry no back-home listener.
            if (mAtlasPos == HOMEPIC) {
                mVF_atlas.addView(addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarProcedurePicsInfo.get(0).getFileName(),
                        mCarProcedurePicsInfo.get(0), -1));
                mVF_atlas.setVisibility(View.VISIBLE);
                mAtlasPos = PROCEDURE;
                setSliderAtlas(View.VISIBLE);
                setHomePicVisOrInVis(View.GONE);
                showEmissionStandard(false);
                mTV_bubble.setVisibility(View.GONE);
                mCurrPos++;
                mCursorPos++;
                if (mCurrPos != -1 && mCurrPos < mSizeProcedure) {// 不是第一次过去，不是最后一张
                    mVF_atlas.setInAnimation(AnimationUtils.loadAnimation(
                            mContext, R.anim.animation_left_in));
                    mVF_atlas.setOutAnimation(AnimationUtils.loadAnimation(
                            mContext, R.anim.animation_right_out));
                    mVF_atlas.showNext();
                } else {
                    mCurrPos--;
                }
                if (mCurrPos + 1 < mSizeProcedure) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarProcedurePicsInfo.get(mCurrPos + 1)
                                    .getFileName(),
                            mCarProcedurePicsInfo.get(mCurrPos + 1), -1);
                    mVF_atlas.addView(imageView);
                }
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCurrPos + 1).getTag())[0]);
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeProcedure }, mContext));
            }
            break;
        case R.id.uitv_config:
            if (mCarConfigPicsInfo == null
                    || mCarConfigPicsInfo.size() == 0) {
                return;
            }
            if (mAtlasPos == HOMEPIC) {
                mVF_atlas.addView(addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarConfigPicsInfo.get(0).getFileName(),
                        mCarConfigPicsInfo.get(0), -1));
                mVF_atlas.setVisibility(View.VISIBLE);
                // Entering config from its label matches the downward fling: the first slide is
                // added, both indexes go to 0 and the second picture is preloaded.
                mAtlasPos = CONFIG;
                mCurrPos++;
                mCursorPos++;
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCurrPos + 1).getTag())[0]);
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeConfig }, mContext));
                if (mCurrPos < mSizeConfig) {
                    mVF_atlas.setInAnimation(AnimationUtils.loadAnimation(
                            mContext, R.anim.animation_down_in));
                    mVF_atlas.setOutAnimation(AnimationUtils.loadAnimation(
                            mContext, R.anim.animation_down_out));
                    mVF_atlas.showNext();
                }
                if (mCurrPos + 1 < mSizeConfig) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarConfigPicsInfo.get(mCurrPos + 1).getFileName(),
                            mCarConfigPicsInfo.get(mCurrPos + 1), -1);
                    mVF_atlas.addView(imageView);
                }
                setSliderAtlas(View.VISIBLE);
                setHomePicVisOrInVis(View.GONE);
                showEmissionStandard(false);
                mTV_bubble.setVisibility(View.GONE);
            }
            break;
        case R.id.uitv_car_condition:
            if (mCarConditionPicsInfo == null
                    || mCarConditionPicsInfo.size() == 0) {
                return;
            }
            // Entering condition passes positions 0 and 1, so these slides honour mCloseValues.
            if (mAtlasPos == HOMEPIC) {
                mVF_atlas.addView(addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarConditionPicsInfo.get(0).getFileName(),
                        mCarConditionPicsInfo.get(0), 0));
                mVF_atlas.setVisibility(View.VISIBLE);
                mAtlasPos = CONDITION;
                setSliderAtlas(View.VISIBLE);
                setHomePicVisOrInVis(View.GONE);
                showEmissionStandard(false);
                mTV_bubble.setVisibility(View.GONE);
                mCurrPos++;// 这样，mCurrPos+1即为游标
                mCursorPos++;
                if (mCurrPos < mSizeCondition) {
                    mVF_atlas.setInAnimation(AnimationUtils.loadAnimation(
                            mContext, R.anim.animation_right_in));
                    mVF_atlas.setOutAnimation(AnimationUtils.loadAnimation(
                            mContext, R.anim.animation_left_out));
                    mVF_atlas.showNext();
                } else {
                    mCurrPos--;
                }
                if (mCurrPos + 1 < mSizeCondition) {
                    ViewGroup imageView = addImageView(
                            R.drawable.ud_auction_report3_topdefault,
                            mCarConditionPicsInfo.get(mCurrPos + 1)
                                    .getFileName(),
                            mCarConditionPicsInfo.get(mCurrPos + 1), (mCurrPos + 1));
                    mVF_atlas.addView(imageView);
                }
                mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(
                        mCurrPos + 1).getTag())[0]);
                mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                        new Object[] { mCurrPos + 1, mSizeCondition }, mContext));
            }
            break;
        case R.id.uitv_close_text:

            // Toggles the caption of the displayed condition slide. In mCloseValues 0 means shown,
            // so the caption is hidden and the button then offers to show it again. The stored
            // value keeps the state across paging. The button becomes visible only on condition
            // slides, whose index in mCloseValues is mCurrPos.
            RippleRelativeLayout mCurrFilpperView = (RippleRelativeLayout) mVF_atlas
                    .getChildAt(mCursorPos + 1);
            if (mCurrFilpperView == null) {
                return;
            }
            if (mCloseValues[mCurrPos] == 0) {
                mTV_close_text.setText(mContext.getResources().getString(
                        R.string.us_auction_see_text));
                mCurrFilpperView.hideText();
                mCloseValues[mCurrPos] = 1;
            } else {
                mTV_close_text.setText(mContext.getResources().getString(
                        R.string.us_auction_close_text));
                mCurrFilpperView.showText();
                mCloseValues[mCurrPos] = 0;
            }

            break;
        case R.id.uitv_back_home_pic:
            // Unlike a back fling, this resets at once. The animations are cleared so the jump to
            // child 0 is instant, and then every slide after the home picture is released and
            // removed.
            mVF_atlas.setInAnimation(null);
            mVF_atlas.setOutAnimation(null);
            mVF_atlas.setDisplayedChild(0);
            onFilpperDestory(1);
            mVF_atlas.removeViews(1, mVF_atlas.getChildCount() - 1);

            mAtlasPos = HOMEPIC;
            mCurrPos = -1;
            mCursorPos = -1;
            mTV_close_text.setVisibility(View.GONE);
            setSliderAtlas(View.GONE);
            setHomePicVisOrInVis(View.VISIBLE);
            showEmissionStandard(true);
            if (mIsBubble == 0) {
                mTV_bubble.setVisibility(View.GONE);
            } else {
                mTV_bubble.setVisibility(View.VISIBLE);
            }
            break;
        default:
            return;
        }
    }

    @SuppressWarnings("serial")
    private void showDetectImg(List<RespReport3PicsInfo> tempList, int imgType) {
        String[] picUrlArray = new String[tempList.size()];
        String[] string_array = new String[picUrlArray.length];
        String[] typearray = new String[picUrlArray.length];
        for (int i = 0, length = string_array.length; i < length; i++) {
            RespReport3PicsInfo info = tempList.get(i);
            String type = "";
            // File type 0 maps to a general-damage label, 1 to a major-damage label, and any other
            // type to an empty string.
            if (info.getFileType() != 2) {
                if (info.getFileType() == 0) {
                    type = "一般损伤";
                } else if (info.getFileType() == 1) {
                    type = "重要损伤";
                }
            }

            typearray[i] = type;
            picUrlArray[i] = info.getFileName();
            string_array[i] = info.getPicDes();
        }
        Intent gallery = new Intent(mContext, UiAuctionGalleryReport3.class);
        // The list is passed as a Serializable extra, so the concrete list must be serializable;
        // the filtered condition list is an ArrayList.
        gallery.putExtra("picInfo", (Serializable) tempList);
        gallery.putExtra("index", 0);
        gallery.putExtra("picType", mAtlasPos);
        // This reuses the "index" key, so mCurrPos replaces the 0 put above and the gallery
        // receives the current list index.
        gallery.putExtra("index", mCurrPos);// 传递当前处于第几张

        ((UiAuctionReport) mContext).startActivityForResult(gallery,
                C.task.auctionViewBigPicReqCode);
    }

    /**
     * Moves the header to list index pos, for example the picture viewed last in the gallery. If
     * pos differs from mCurrPos, every slide after the home child is released and removed, and
     * fromIndexInitView rebuilds the window around pos without animation. pos must be valid for
     * the list selected by mAtlasPos.
     */
    public void viewBigPicBackPos(int pos) {
        if (mCurrPos != pos) {// 之前查看的位置与最后查看的位置不一样
            mCurrPos = pos;
            mCursorPos = -1;
            onFilpperDestory(1);
            mVF_atlas.removeViews(1, mVF_atlas.getChildCount() - 1);

            fromIndexInitView(mAtlasPos);
        }
    }

    /**
     * Shared slide animations loaded by setCarPicInfo; the two out animations carry
     * mBackHomeOutListener.
     */
    Animation mLeftInAnimation = null;
    Animation mRightOutAnimation = null;
    Animation mRightInAnimation = null;
    Animation mLeftOutAnimation = null;

    /**
     * Rebuilds the earlier, current and following slides after the home child for the list chosen
     * by mAtlasPos. mCursorPos counts up from -1 for each slide added up to and including the
     * current one. Example: mCurrPos 0 of 3 gives [home, 0, 1] with mCursorPos 0; mCurrPos 4 of 5
     * gives [home, 3, 4] with mCursorPos 1.
     */
    private void fromIndexInitView(int atlasType) {
        ViewGroup imageView;
        switch (mAtlasPos) {
        case PROCEDURE:
            if ((mCurrPos - 1) >= 0) {
                imageView = addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarProcedurePicsInfo.get(mCurrPos - 1).getFileName(),
                        mCarProcedurePicsInfo.get(mCurrPos - 1), -1);
                mVF_atlas.addView(imageView);
                mCursorPos++;
            }
            imageView = addImageView(R.drawable.ud_auction_report3_topdefault,
                    mCarProcedurePicsInfo.get(mCurrPos).getFileName(),
                    mCarProcedurePicsInfo.get(mCurrPos), -1);
            mVF_atlas.addView(imageView);
            mCursorPos++;
            if (mCurrPos + 1 < mSizeProcedure) {
                imageView = addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarProcedurePicsInfo.get(mCurrPos + 1).getFileName(),
                        mCarProcedurePicsInfo.get(mCurrPos + 1), -1);
                mVF_atlas.addView(imageView);
            }

            mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                    new Object[] { mCurrPos + 1, mSizeProcedure }, mContext));
            break;
        case CONDITION:
            if ((mCurrPos - 1) >= 0) {
                imageView = addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarConditionPicsInfo.get(mCurrPos - 1).getFileName(),
                        mCarConditionPicsInfo.get(mCurrPos - 1), (mCurrPos - 1));
                mVF_atlas.addView(imageView);
                mCursorPos++;
            }
            imageView = addImageView(R.drawable.ud_auction_report3_topdefault,
                    mCarConditionPicsInfo.get(mCurrPos).getFileName(),
                    mCarConditionPicsInfo.get(mCurrPos), mCurrPos);
            mVF_atlas.addView(imageView);
            mCursorPos++;
            if (mCurrPos + 1 < mSizeCondition) {
                imageView = addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarConditionPicsInfo.get(mCurrPos + 1).getFileName(),
                        mCarConditionPicsInfo.get(mCurrPos + 1), (mCurrPos + 1));
                mVF_atlas.addView(imageView);
            }

            // Condition slides also restore the close-text button from the current slide's tag and
            // its mCloseValues entry.
            mTV_close_text.setVisibility(Integer
                    .parseInt(((String[]) mVF_atlas.getChildAt(mCursorPos + 1)
                            .getTag())[2]) == 0 ? View.GONE : View.VISIBLE);
            if (mCloseValues[mCurrPos] == 0) {
                mTV_close_text.setText(mContext.getResources().getString(
                        R.string.us_auction_close_text));
            } else {
                mTV_close_text.setText(mContext.getResources().getString(
                        R.string.us_auction_see_text));
            }

            mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                    new Object[] { mCurrPos + 1, mSizeCondition }, mContext));
            break;
        case CONFIG:
            if ((mCurrPos - 1) >= 0) {
                imageView = addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarConfigPicsInfo.get(mCurrPos - 1).getFileName(),
                        mCarConfigPicsInfo.get(mCurrPos - 1), -1);
                mVF_atlas.addView(imageView);
                mCursorPos++;
            }
            imageView = addImageView(R.drawable.ud_auction_report3_topdefault,
                    mCarConfigPicsInfo.get(mCurrPos).getFileName(),
                    mCarConfigPicsInfo.get(mCurrPos), -1);
            mVF_atlas.addView(imageView);
            mCursorPos++;
            if (mCurrPos + 1 < mSizeConfig) {
                imageView = addImageView(
                        R.drawable.ud_auction_report3_topdefault,
                        mCarConfigPicsInfo.get(mCurrPos + 1).getFileName(),
                        mCarConfigPicsInfo.get(mCurrPos + 1), -1);
                mVF_atlas.addView(imageView);
            }

            mTV_numberofpage.setText(StringUtils.dynamicSetTextTool(R.string.us_auction_top_numberofpage,
                    new Object[] { mCurrPos + 1, mSizeConfig }, mContext));
            break;
        default:
            break;
        }
        // Clearing the animations makes the jump to the rebuilt current slide instant.
        mVF_atlas.setInAnimation(null);
        mVF_atlas.setOutAnimation(null);
        mVF_atlas.setDisplayedChild(mCursorPos + 1);
        mTV_tip_text.setText(((String[]) mVF_atlas.getChildAt(mCursorPos + 1)
                .getTag())[0]);
    }

    // 摧毁左右movePos 位之外的界面
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void onFilpperDestory(int movePos) {
        for (int i = mVF_atlas.getChildCount(); i > movePos; i--) {
            RippleRelativeLayout tempView = (RippleRelativeLayout) mVF_atlas
                    .getChildAt(i - 1);
            tempView.onDestory();
            tempView.setBackgroundDrawable(null);
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void resetContent() {

        RippleRelativeLayout mTempView = (RippleRelativeLayout) mDefaultPic;
        try {
            // setBackground exists from API 16; older systems use setBackgroundDrawable, which is
            // also the fallback if the version check throws.
            if (AppUtil.getSystemVersionCode() >= 16) {
                mTempView.setBackground(null);
            } else {
                mTempView.setBackgroundDrawable(null);
            }
        } catch (Exception e) {
            mTempView.setBackgroundDrawable(null);
        }
        mTempView.onDestory();// 回收bitmap
        mImageLoader.clearMemoryCache();
        onFilpperDestory(0);
        mVF_atlas.removeAllViews();
        mVF_atlas.clearAnimation();
        mVF_atlas.destroyDrawingCache();
        try {
            if (AppUtil.getSystemVersionCode() >= 16) {
                mVF_atlas.setBackground(null);
            } else {
                mVF_atlas.setBackgroundDrawable(null);
            }
        } catch (Exception e) {
            mVF_atlas.setBackgroundDrawable(null);
        }
        mVF_atlas.setInAnimation(null);
        mVF_atlas.setOutAnimation(null);
        mThreadChild.onDestoryThread();
        if (mHandlerMain != null) {
            mHandlerMain.removeMessages(0);
        }
        setSliderAtlas(View.GONE);
        setHomePicVisOrInVis(View.VISIBLE);
        showEmissionStandard(true);

        mCarProcedurePicsInfo.clear();
        mCarConfigPicsInfo.clear();
        mCarConditionPicsInfo.clear();

        // mAtlasPos -1 equals HOMEPIC, so the next fling or label tap starts from the home
        // picture.
        mCurrPos = -1;
        mCursorPos = -1;
        mAtlasPos = -1;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void onDestory() {
        // 回收释放destory

        RippleRelativeLayout mTempView = (RippleRelativeLayout) mDefaultPic;
        try {
            if (AppUtil.getSystemVersionCode() >= 16) {
                mTempView.setBackground(null);
            } else {
                mTempView.setBackgroundDrawable(null);
            }
        } catch (Exception e) {
            mTempView.setBackgroundDrawable(null);
        }
        mTempView.onDestory();// 回收bitmap
        if (mImageLoader != null) {
            mImageLoader.clearMemoryCache();
        }

        onFilpperDestory(0);

        mVF_atlas.removeAllViews();
        mVF_atlas.clearAnimation();
        mVF_atlas.destroyDrawingCache();
        try {
            if (AppUtil.getSystemVersionCode() >= 16) {
                mVF_atlas.setBackground(null);
            } else {
                mVF_atlas.setBackgroundDrawable(null);
            }
        } catch (Exception e) {
            mVF_atlas.setBackgroundDrawable(null);
        }
        mVF_atlas.setInAnimation(null);
        mVF_atlas.setOutAnimation(null);
        this.setOnClickListener(null);

        mThreadChild.onDestoryThread();
        if (mHandlerMain != null) {
            mHandlerMain.removeMessages(0);
        }

        mCarProcedurePicsInfo.clear();
        mCarConfigPicsInfo.clear();
        mCarConditionPicsInfo.clear();

        mCurrPos = -1;
        mCursorPos = -1;
        mAtlasPos = -1;
        mIntoFirst = 0;
    }

    /**
     * Attached to both shared out animations. When one ends after a back fling to home
     * (mSliderBackHome 0), it releases and removes every slide after the home child and clears the
     * flag; in every other case it does nothing.
     */
    Animation.AnimationListener mBackHomeOutListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // new Handler() binds to the looper of the thread running the callback, so the removal
            // runs as a later message on that thread rather than inside the animation callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (mSliderBackHome != -1) {
                        mSliderBackHome = -1;
                        onFilpperDestory(1);
                        mVF_atlas.removeViews(1, mVF_atlas.getChildCount() - 1);
                    }
                }
            });
        }
    };
}
