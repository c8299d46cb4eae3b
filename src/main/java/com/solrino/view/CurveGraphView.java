/*
 * Draws up to two series of double values as a line or curve chart. The caller supplies the lists
 * and the scale top through SetTuView or the setters. onDraw then spaces x positions evenly,
 * optionally draws vertical grid lines, and maps each value to a pixel height through getpoints.
 * Only when paintLine is set does it stroke each series, put dots on the interior points and, in
 * Curve style, label them. The point at index gets a ring and a filled label box. bheight is fixed
 * on the first draw unless reset, and minValue offsets the curve end points.
 */
package com.solrino.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class CurveGraphView extends View {

	/**
	 * 坐标系风格
	 */
	public enum Mstyle {
		Line,// 折线
		Curve// 曲线
	}

	/**
	 * 坐标系类型
	 */
	public enum Type {
		Price,
		Shortage
	}

	private final Context context;
	// 红色线
	private final int LINE_COLOR_RED = Color.parseColor("#ff5a37");
	// 蓝色线
	private final int LINE_COLOR_BLUE = Color.parseColor("#01ABEB");
	// 水平线颜色
	private final int HORINZATAL_COLOR = 0x00000000;
	// 垂直线颜色
	private final int VERTIAL_COLOR = 0xff888888;
	// 文字大小
	public static final int TEXTSIZE = 12;
	// 文字颜色
	private final int TEXT_COLOR = Color.parseColor("#5a5a5a");
	// 点颜色
	private final int DOT_COLOR = Color.parseColor("#ff5a37");
	// 坐标轴数据1，2
	private ArrayList<Double> listRed;
	/**
	 * Second series. When it is null, onDraw stops after drawing the first series.
	 */
	private ArrayList<Double> listBlue;
	public final int RECT_SIZE = 10;
	// 背景,属性
	private int backgroundColor, resid;
	// 坐标系平滑风格；
	private Mstyle mstyle = Mstyle.Curve;
	// 坐标系类型；
	private Type type = Type.Price;
	// 计算出点数组1，点数组2
	private Point[] mPointsRed = new Point[100];
	/**
	 * Both point arrays start as 100 empty slots, but each draw replaces them through getpoints
	 * with exactly one point per list value.
	 */
	private Point[] mPointsBlue = new Point[100];
	// 纵坐标最小值、最大值
	private float minValue, maxValue;
	// 坐标系高度
	private int bheight = 0;
	// 横轴内容
	private String xstr;
	// 纵轴内容
	private String ystr;
	private int pjvalue = 5;
	// 上边距
	private int marginTop = 0;
	// 下边距
	private int marginBottom = 0;
	// 竖线可否显示
	private boolean isylineshow = true;
	// 是否画线、点和数值
	private boolean paintLine = false;
	// 数值是否以不带单位的整数显示
	private boolean isNeedUnit;

	/**
	 * 当前选中的是哪个
	 */
	private int index;

	public CurveGraphView(Context context) {
		super(context);
		this.context = context;
	}

	public CurveGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CurveGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * maxvalue becomes the value that maps to the top of the plot, so a value equal to it sits at
	 * marginTop. The lists are stored by reference, and nothing here requests a redraw, so the
	 * caller must invalidate.
	 */
	public void SetTuView(ArrayList<Double> list1, ArrayList<Double> list2,
			int maxvalue, int pj, String xstr, String ystr, Boolean b) {
		listRed = list1;
		listBlue = list2;
		maxValue = maxvalue;
		pjvalue = pj;
		this.xstr = xstr;
		this.ystr = ystr;
		isylineshow = b;
	}

	/**
	 * 设置数值是否以不带单位的整数显示
	 * 
	 * @param isNeedUnit
	 */
	public void setNoUnitLine(boolean isNeedUnit) {
		// True makes labels show intValue() with no suffix; false shows the full double followed
		// by a unit character.
		this.isNeedUnit = isNeedUnit;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Backgrounds are applied during drawing, so setter changes take effect on the next frame.
		if (backgroundColor != 0) {
			this.setBackgroundColor(backgroundColor);
		}
		// This runs after the color, so a nonzero resid replaces any color set above.
		if (resid != 0) {
			this.setBackgroundResource(resid);
		}
		// 获取视图高度：
		int height = this.getHeight();
		// bheight is computed only once, from the first measured height. Later size or
		// marginBottom changes are ignored unless setBheight(0) resets it.
		if (bheight == 0) {
			bheight = height - marginBottom;
		}
		// 获取视图的宽度：
		int width = this.getWidth();
		// 左侧偏移
		int rectwidth = dip2px(context, 0);

		// 设置画笔
		Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.TRANSPARENT);
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.STROKE);

		// Returning here happens after the background calls, so the background is still applied
		// when no data is set.
		if (null == listRed) {
			return;
		}
		// 画竖线
		int[] xdata = new int[listRed.size()];
		mPaint.setColor(VERTIAL_COLOR);
		if (type == Type.Price) {
			for (int i = 0; i < listRed.size(); i++) {
				// The step is integer-divided by size-1, so the list needs at least two values.
				// With width 1000 and four values, the step is 333 and x is 0, 333, 666, 999.
				xdata[i] = ((width - rectwidth) / (listRed.size() - 1)) * i
						+ rectwidth;
				// 画线
				if (isylineshow) {
					// The first and last x positions get no grid line.
					if (i != 0 && i != listRed.size() - 1) {
						canvas.drawLine(xdata[i], marginTop, xdata[i],
								bheight + marginTop, mPaint);
					}
				}
			}
		} else {
			for (int i = 0; i < listRed.size(); i++) {
				xdata[i] = ((width - rectwidth) / (listRed.size() - 1)) * i
						+ rectwidth;
				// 画线
				if (isylineshow) {
					if (i != 0 && i != listRed.size() - 1) {
						canvas.drawLine(xdata[i], marginTop, xdata[i],
								bheight + marginTop, mPaint);
					}
				}
			}
		}

		// 计算坐标点1
		mPointsRed = getpoints(listRed, xdata, maxValue, bheight);
		// 画线
		mPaint.setColor(LINE_COLOR_RED);
		mPaint.setStrokeWidth(dip2px(context, 2));
		mPaint.setStyle(Paint.Style.STROKE);
		if (paintLine) {
			if (mstyle == Mstyle.Curve) {
				drawscrolllineRed(mPointsRed, canvas, mPaint);
			} else {
				// Line style draws straight segments only; value labels exist only inside the
				// curve methods.
				drawline(mPointsRed, canvas, mPaint);
			}
			
			//设置点1
			mPaint.setColor(DOT_COLOR);
			mPaint.setStyle(Paint.Style.FILL);
			// The loop skips the first and last points, so neither can be dotted or highlighted.
			for (int i = 1; i < mPointsRed.length - 1; i++) {
				// An 8dp colored disc followed by a 6dp white disc leaves a 2dp ring. The order
				// matters, because the white disc must cover the centre.
				if (i == index) {
					mPaint.setColor(LINE_COLOR_RED);
					canvas.drawCircle(mPointsRed[i].x, mPointsRed[i].y,
							dip2px(context, 8), mPaint);
					mPaint.setColor(Color.WHITE);
					canvas.drawCircle(mPointsRed[i].x, mPointsRed[i].y,
							dip2px(context, 6), mPaint);
				} else {
					mPaint.setColor(LINE_COLOR_RED);
					canvas.drawCircle(mPointsRed[i].x, mPointsRed[i].y,
							dip2px(context, 4), mPaint);
				}

			}
		}
		// Both series use the same xdata, built from the first list's size, so the second list
		// must not be longer than the first.
		if (null == listBlue) {
			return;
		}

		// 计算坐标点2
		mPointsBlue = getpoints(listBlue, xdata, maxValue, bheight);
		// 画线
		mPaint.setColor(LINE_COLOR_BLUE);
		mPaint.setStrokeWidth(dip2px(context, 2));
		mPaint.setStyle(Paint.Style.STROKE);
		if (paintLine) {
			if (mstyle == Mstyle.Curve) {
				drawscrolllineBlue(mPointsBlue, canvas, mPaint);
			} else {
				drawline(mPointsBlue, canvas, mPaint);
			}
			//画点2
			mPaint.setColor(LINE_COLOR_BLUE);
			mPaint.setStyle(Paint.Style.FILL);
			for (int i = 1; i < mPointsBlue.length - 1; i++) {
				if (i == index) {
					mPaint.setColor(LINE_COLOR_BLUE);
					canvas.drawCircle(mPointsBlue[i].x, mPointsBlue[i].y,
							dip2px(context, 8), mPaint);
					mPaint.setColor(Color.WHITE);
					canvas.drawCircle(mPointsBlue[i].x, mPointsBlue[i].y,
							dip2px(context, 6), mPaint);
				} else {
					mPaint.setColor(LINE_COLOR_BLUE);
					canvas.drawCircle(mPointsBlue[i].x, mPointsBlue[i].y,
							dip2px(context, 4), mPaint);
				}
			}
		}
	}

	/**
	 * Each segment is a cubic Bézier whose two control points share the segment's mid x. One
	 * control point is at the start height and the other at the end height. From (0,100) to
	 * (200,40) the control points are (100,100) and (100,40), giving an S-shape that is flat at
	 * each data point.
	 */
	private void drawscrolllineRed(Point[] pArray, Canvas canvas, Paint mPaint) {
		// 平滑曲线
		// 控制点Q的坐标
		Point mCurveMidPoint = new Point();
		/**
		 * 开始点、结束点
		 */
		Point mStartPoint, mEndPoint;

		for (int i = 0; i < pArray.length - 1; i++) {
			mStartPoint = pArray[i];
			mEndPoint = pArray[i + 1];

			// 计算控制点坐标,x取折线拐点横坐标绝值和的一半
			mCurveMidPoint.x = (mStartPoint.x + mEndPoint.x) / 2;

			Point p0 = new Point();
			Point p1 = new Point();
			p0.y = mStartPoint.y;
			p0.x = mCurveMidPoint.x;
			p1.y = mEndPoint.y;
			p1.x = mCurveMidPoint.x;

			Path path = new Path();

			// minValue shifts the end points' y but not the control points' y.
			path.moveTo(mStartPoint.x, mStartPoint.y + minValue); // 起始点
			/**
			 * cubicTo(float x1, float y1, float x2, float y2, float x3,float y3):
			 * 画一条三次贝塞尔曲线
			 * **/
			path.cubicTo(p0.x, p0.y, p1.x, p1.y, mEndPoint.x, mEndPoint.y
					+ minValue);// 路径
			canvas.drawPath(path, mPaint);
		}
		// 画数值
		Paint textPaint = new Paint();
		textPaint.setTextSize(dip2px(context, TEXTSIZE));
		textPaint.setAntiAlias(true);
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Labels sit 24dp below their point by default.
		int dis = dip2px(context, 24);
				
		for (int i = 1; i < pArray.length - 1; i++) {
			// h is the label baseline. If it falls past the view bottom, the label moves to h -
			// 1.5*dis, which is 12dp above the point. At density 2, a point at y 700 in a 720px
			// view gives h 748, so the baseline becomes 676.
			float h = pArray[i].y + minValue + dis;
			if (i == index) {
				Paint p = new Paint();
				p.setColor(LINE_COLOR_RED);
				// The box spans 24dp either side of the point and runs from 14dp above to 6dp
				// below the baseline. It is drawn before the text so the text lands on top; the
				// corner radius is 4px.
				canvas.drawRoundRect(
						new RectF(pArray[i].x - dip2px(context, 24), (h>getHeight()?h-1.5f*dis:h) - dip2px(context, 14), pArray[i].x
								+ dip2px(context, 24), (h>getHeight()?h-1.5f*dis:h) + dip2px(context, 6)), 4, 4, p);
				textPaint.setColor(Color.WHITE);
				if(isNeedUnit){
					// Values are read from listRed by position, so pArray must have been built
					// from listRed.
					canvas.drawText("" + listRed.get(i).intValue(), pArray[i].x, h>getHeight()?h-1.5f*dis:h, textPaint);
				}else{
					canvas.drawText("" + listRed.get(i) + "万", pArray[i].x, h>getHeight()?h-1.5f*dis:h, textPaint);
				}
				
			} else {
				// The one textPaint is reused for every point, so its color must be reset after a
				// highlighted point turns it white.
				textPaint.setColor(TEXT_COLOR);
				if(isNeedUnit){
					canvas.drawText("" + listRed.get(i).intValue(), pArray[i].x, h>getHeight()?h-1.5f*dis:h, textPaint);
				}else{
					canvas.drawText("" + listRed.get(i) + "万", pArray[i].x, h>getHeight()?h-1.5f*dis:h, textPaint);
				}
			}
		}
	}
	
	/**
	 * The curve is drawn exactly as in the first series. Labels always sit 15dp above the point,
	 * with no bottom-edge flip.
	 */
	private void drawscrolllineBlue(Point[] pArray, Canvas canvas, Paint mPaint) {
		// 平滑曲线
		// 控制点Q的坐标
		Point mCurveMidPoint = new Point();
		/**
		 * 开始点、结束点
		 */
		Point mStartPoint, mEndPoint;

		for (int i = 0; i < pArray.length - 1; i++) {
			mStartPoint = pArray[i];
			mEndPoint = pArray[i + 1];

			// 计算控制点坐标,x取折线拐点横坐标绝值和的一半
			mCurveMidPoint.x = (mStartPoint.x + mEndPoint.x) / 2;

			Point p0 = new Point();
			Point p1 = new Point();
			p0.y = mStartPoint.y;
			p0.x = mCurveMidPoint.x;
			p1.y = mEndPoint.y;
			p1.x = mCurveMidPoint.x;

			Path path = new Path();

			path.moveTo(mStartPoint.x, mStartPoint.y + minValue); // 起始点
			/**
			 * cubicTo(float x1, float y1, float x2, float y2, float x3,float y3):
			 * 画一条三次贝塞尔曲线
			 * **/
			path.cubicTo(p0.x, p0.y, p1.x, p1.y, mEndPoint.x, mEndPoint.y
					+ minValue);// 路径
			canvas.drawPath(path, mPaint);
		}
		// 画数值
		Paint textPaint = new Paint();
		textPaint.setTextSize(dip2px(context, TEXTSIZE));
		textPaint.setAntiAlias(true);
		textPaint.setColor(TEXT_COLOR);
		textPaint.setTextAlign(Paint.Align.CENTER);
			
		int dis = dip2px(context, 15);
		for (int i = 1; i < pArray.length - 1; i++) {
			if (i == index) {
				Paint p = new Paint();
				p.setColor(LINE_COLOR_BLUE);
				// With dis at 15dp, the box runs from 29dp to 9dp above the point. That places it
				// 14dp above and 6dp below the text baseline, the same shape as the first series'
				// box.
				canvas.drawRoundRect(
						new RectF(pArray[i].x - dip2px(context, 24), pArray[i].y + minValue + dis - dip2px(context, 44), pArray[i].x
								+ dip2px(context, 24), pArray[i].y + minValue + dis - dip2px(context, 24)), 4, 4, p);
				textPaint.setColor(Color.WHITE);
				if(isNeedUnit){
					canvas.drawText("" + listBlue.get(i).intValue(), pArray[i].x, pArray[i].y + minValue - dis, textPaint);
				}else{
					canvas.drawText("" + listBlue.get(i) + "万", pArray[i].x, pArray[i].y + minValue - dis, textPaint);
				}
			} else {
				textPaint.setColor(TEXT_COLOR);
				if(isNeedUnit){
					canvas.drawText("" + listBlue.get(i).intValue(), pArray[i].x, pArray[i].y + minValue- dis, textPaint);
				}else{
					canvas.drawText("" + listBlue.get(i) + "万", pArray[i].x, pArray[i].y + minValue - dis, textPaint);
				}
			}
		}
	}

	/**
	 * Straight segments between consecutive points. Unlike the curve methods, it adds no minValue.
	 */
	private void drawline(Point[] pArray, Canvas canvas, Paint mPaint) {
		// 折线
		/**
		 * 开始点、结束点
		 */
		Point mStartPoint, mEndPoint;

		for (int i = 0; i < pArray.length - 1; i++) {
			mStartPoint = pArray[i];
			mEndPoint = pArray[i + 1];
			canvas.drawLine(mStartPoint.x, mStartPoint.y, mEndPoint.x,
					mEndPoint.y, mPaint);
		}
	}

	/**
	 * Each value v maps to y = height - (int)(height*v/max) + marginTop. With height 400, max 100
	 * and v 25, y is 300 + marginTop. Values above max land above marginTop. The result has one
	 * point per list entry, taking x from the same position in xdata.
	 */
	private Point[] getpoints(ArrayList<Double> list, int[] xdata,
			float maxvalue, int height) {
		Point[] mpoints = new Point[list.size()];

		for (int i = 0; i < list.size(); i++) {
			int value = height - (int) (height * list.get(i) / maxvalue);
			mpoints[i] = new Point(xdata[i], value + marginTop);
		}
		return mpoints;
	}

	/**
	 * 依照设备的分辨率的dip转换为px
	 * 
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public int dip2px(Context context, float dipValue) {
		// Adding 0.5 before the int cast rounds positive results. At density 1.5, 5dp gives 7.5 +
		// 0.5 = 8px.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);

	}

	/**
	 * 依照设备的分辨率的px转换为dip
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public void setList(ArrayList<Double> list1, ArrayList<Double> list2) {
		listRed = list1;
		listBlue = list2;
	}
	
	/**
	 * Leaves the second series unchanged.
	 */
	public void setRedList(ArrayList<Double> list1) {
		listRed = list1;
	}

	/**
	 * 点击座标
	 * 
	 * @param index
	 */
	public void setIndex(int index) {
		// Position to highlight in both series. Positions 0 and last are never highlighted because
		// the dot and label loops skip them.
		this.index = index;
	}

	public void setMaxvalue(float maxvalue) {
		this.maxValue = maxvalue;
	}

	public void setMinvalue(float minvalue) {
		this.minValue = 0;
	}

	public int getPjvalue() {
		return pjvalue;
	}

	public void setPjvalue(int pjvalue) {
		this.pjvalue = pjvalue;
	}

	public String getXstr() {
		return xstr;
	}

	public void setXstr(String xstr) {
		this.xstr = xstr;
	}

	public String getYstr() {
		return ystr;
	}

	public void setYstr(String ystr) {
		this.ystr = ystr;
	}

	public int getMarginTop() {
		return marginTop;
	}

	/**
	 * Shifts points and grid lines down without shrinking bheight.
	 */
	public void setMarginTop(int margin) {
		marginTop = margin;
	}

	public Boolean getIsylineshow() {
		return isylineshow;
	}

	public void setIsylineshow(Boolean isyshow) {
		isylineshow = isyshow;
	}

	public int getMarginb() {
		return marginBottom;
	}

	/**
	 * Only affects bheight while it is still 0, that is, before the first draw or after
	 * setBheight(0).
	 */
	public void setMarginb(int margin) {
		marginBottom = margin;
	}

	public Mstyle getMstyle() {
		return mstyle;
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public int getBheight() {
		return bheight;
	}

	/**
	 * Passing 0 makes the next draw recompute the height from the view height and marginBottom.
	 */
	public void setBheight(int bheight) {
		this.bheight = bheight;
	}

	public int getGraphBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * A value of 0 means no color is applied in onDraw.
	 */
	public void setGraphBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	public int getResid() {
		return resid;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	/**
	 * 设置是否画线、点和数值
	 * 
	 * @param paintLine
	 */
	public void setPaintLine(boolean paintLine) {
		// While false, which is the default, onDraw draws only the grid lines.
		this.paintLine = paintLine;
	}

}
