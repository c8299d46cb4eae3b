/*
 * Recording progress bar that draws a translucent grey track, a white marker at the minimum
 * recording length, a translucent fill in the progress colour proportional to current over total,
 * and a "current | total" time label. Progress, total and limit are whole units that sec2Time
 * formats as seconds. The caller pushes progress through setProgress, which redraws the bar, or
 * calls the finish listener without redrawing when progress equals the total exactly.
 */
package com.solrino.goodcar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.solrino.goodcar.R;
import com.solrino.goodcar.util.UnitExchangeUtils;

public class VideoRecordProgressBar extends View {
    private String mProgressColor = "#46a3e7";
    private String mDefaultTime = "00:00|00:00";
    public int mWidth;
    public int mHeight;
    private int height;
    private int width;
    private Paint mPaint;
    private Rect mTextBound;
    private int mCurrentProgress;
    private int mTotalTime;
    private int mStartProgress;
    private int mLimitedTime=0;
    private Context mContext;
    public float mDensity;
    public float scaledDensity;

    public VideoRecordProgressBar(Context context) {
        this(context,null);
    }

    public VideoRecordProgressBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public VideoRecordProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;

        TypedArray typedArray=mContext.obtainStyledAttributes(attrs,R.styleable.VideoRecordProgressBar);
        // Attributes are read by index: 1 is the start progress (default 0), 0 the total (default
        // 60), 2 the colour and 3 the minimum length (default 1).
        mStartProgress=typedArray.getInteger(1,0);
        mTotalTime=typedArray.getInteger(0,60);
        String progressColor=typedArray.getString(2);
        // 未配置颜色时保留默认颜色
        if (progressColor!=null){
            mProgressColor=progressColor;
        }
        mLimitedTime=typedArray.getInteger(3,1);
        typedArray.recycle();

        init();
    }

    private void init() {
        DisplayMetrics dm=mContext.getResources().getDisplayMetrics();
        // The screen width in pixels is used as the width when the layout measures with AT_MOST.
        mWidth=dm.widthPixels;
        mHeight=dm.heightPixels;
        mDensity=dm.density;
        scaledDensity= dm.scaledDensity;

        mCurrentProgress=mStartProgress;
        mPaint=new Paint();
        mTextBound=new Rect();
        mPaint.setTextSize(UnitExchangeUtils.sp2px(mContext,10,scaledDensity));
        mPaint.setStrokeWidth(UnitExchangeUtils.dip2px(mContext,2,mDensity));
        mPaint.setAntiAlias(true);

        // The label bounds are measured once, from a fixed sample string, and are then used to
        // place the label whatever text is drawn.
        mPaint.getTextBounds(mDefaultTime,0,mDefaultTime.length(),mTextBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode= MeasureSpec.getMode(widthMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        int widthSize=MeasureSpec.getSize(widthMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED matches neither branch, so width and height keep their previous values,
        // which are 0 on the first measure.
        if (widthMode== MeasureSpec.EXACTLY){
            width=widthSize;
        }else if(widthMode== MeasureSpec.AT_MOST){
            width=mWidth;
        }
        if (heightMode==MeasureSpec.EXACTLY){
            height=heightSize;
        }else if(heightMode==MeasureSpec.AT_MOST){
            // With AT_MOST the height is fixed at 22 dp.
            height=UnitExchangeUtils.dip2px(mContext,22,mDensity);
        }

        setMeasuredDimension(width,height);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setARGB(0x80,0x70,0x77,0x7f);
        canvas.drawRect(0,0,width,height,mPaint);

        // One unit is stepWidth pixels; for example, a 600 px bar with a total of 60 gives 10 px
        // per unit. The marker below is drawn with that same stroke width.
        float stepWidth=1.0f*width/mTotalTime;
        mPaint.setStrokeWidth(stepWidth);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(0xff);
        // The minimum-length marker sits at (limit - 1) units: at x = 0 for a limit of 1, and at x
        // = 40 for a limit of 5 with 10 px steps.
        canvas.drawLine(Math.round((mLimitedTime-1)*stepWidth),0,Math.round((mLimitedTime-1)*stepWidth),height,mPaint);

        // The fill width is truncated to whole pixels; for example, progress 15 of 60 on a 600 px
        // bar fills 150 px.
        int drawn=(int)(mCurrentProgress*stepWidth);
        mPaint.setColor(Color.parseColor(mProgressColor));
        mPaint.setAlpha(0x73);
        canvas.drawRect(0,0,drawn,height,mPaint);

        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(0xff);
        // The label is right-aligned, inset from the right edge by the marker's offset, and
        // centred vertically using the height of the sample text.
        canvas.drawText(getRecordingTip(),width-Math.round((mLimitedTime-1)*stepWidth)-mTextBound.width(),height/2+ mTextBound.height()/2,mPaint);
    }
    public boolean isValidRecord(){
        // True once progress has reached the minimum length given by the limit attribute.
        return mCurrentProgress>=mLimitedTime;
    }

    public void setProgress(int ms){
        mCurrentProgress=ms;
        // Only an exact match counts as finished: progress that jumps past the total is simply
        // redrawn, and reaching the total fires the listener without redrawing the last frame.
        if (mCurrentProgress==mTotalTime){
            if (onFinishedListener!=null){
                onFinishedListener.onFinish();
            }
        }else {
            postInvalidate();
        }

    }
    public int getCurrentProgress(){
        return mCurrentProgress;
    }
    public void setMaxProgress(int max){
        this.mTotalTime=max;
        postInvalidate();
    }
    public int getMaxProgress( ){
        return mTotalTime;
    }
    public String getRecordingTip(){
        return sec2Time(mCurrentProgress)+" | "+sec2Time(mTotalTime);
    }

    public String getCurrentTime(){
        return sec2Time(mCurrentProgress);
    }

    public int getLimitedTime(){
        return mLimitedTime;
    }

    public String sec2Time(int second){
        String strTime="00:00";
        // Zero and negative values display as 00:00.
        if (second<=0) return strTime;

        int hour=0;
        // Under an hour the result is mm:ss, so 125 gives 02:05. From one hour up it is hh:mm:ss,
        // so 3725 gives 01:02:05, and anything above 99 hours is capped at 99:59:59.
        if (second/60<60){
            strTime=unitFormat(second/60)+":"+unitFormat(second%60);
        }else {
            hour=second/60/60;
            if (hour>99){
                return "99:59:59";
            }
            strTime=unitFormat(hour)+":"+unitFormat(second/60%60)+":"+unitFormat(second-hour*3600-second/60%60*60);
        }
        return strTime;
    }
    public String unitFormat(int num){
        // Values 0 to 9 are padded to two digits; all others, negatives included, are printed
        // unpadded.
        return num>=0&&num<10?"0"+Integer.toString(num):""+Integer.valueOf(num);
    }

    OnFinishedListener onFinishedListener;
    public interface OnFinishedListener{
        void onFinish();
    }
    public void setOnFinishedListener(OnFinishedListener listener){
        onFinishedListener=listener;
    }

}
