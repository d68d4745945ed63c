/*
 * Draws the shared chart frame that the candle and volume charts extend, and turns touches into a
 * selected data index. Subclasses supply their data through getDataSize, getMaxDisplayNum and the
 * two graduate methods. They draw their bars inside the rectangle from
 * getDataLeft/Right/Top/Bottom after calling super.onDraw, then finish with drawSelection. A touch
 * sets selectedIndex and calls every registered ITouchEventResponse with this chart, and each
 * listener reads getSelectedIndex back.
 */
package com.bravivex.osc.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表的底板：背景、边框、经纬网格和坐标轴标题。数据按根从左到右排列，显示最后
 * getMaxDisplayNum() 根；触摸选中其下的一根，并通知所有监听者。
 */
public class GridChart extends View implements ITouchEventNotify {
	private int backgroudColor = Color.WHITE;
	private int axisXColor = Color.LTGRAY;
	private int axisYColor = Color.LTGRAY;
	private int latitudeColor = Color.GRAY;
	private int longitudeColor = Color.GRAY;
	private int borderColor = Color.LTGRAY;
	private int longtitudeFontColor = Color.GRAY;
	private int latitudeFontColor = Color.GRAY;
	private int latitudeNum = 3;
	private int longtitudeNum = 3;
	private boolean displayAxisXTitle = true;
	private boolean displayAxisYTitle = true;
	private boolean displayLatitude = true;
	private boolean displayLongitude = true;
	private float axisMarginTop = 5;
	/**
	 * Ten density-independent pixels converted to screen pixels; it also sizes the label margins.
	 */
	private final float fontSize;
	/** 选中的那一根在数据中的序号，-1为未选中 */
	protected int selectedIndex = -1;
	/**
	 * Called in registration order on every touch that selects a bar; the same listener may be
	 * added twice.
	 */
	private final List<ITouchEventResponse> notifyList = new ArrayList<ITouchEventResponse>();

	public GridChart(Context context) {
		super(context);
		fontSize = 10 * context.getResources().getDisplayMetrics().density;
	}

	public GridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		fontSize = 10 * context.getResources().getDisplayMetrics().density;
	}

	/** 数据的总根数 */
	protected int getDataSize() {
		return 0;
	}

	/** 最多显示的根数 */
	protected int getMaxDisplayNum() {
		return getDataSize();
	}

	/** 第一根显示的数据序号 */
	protected int getDisplayFrom() {
		// With 100 bars and 60 shown, display starts at 40; with 30 bars and 60 shown, it starts
		// at 0.
		return Math.max(0, getDataSize() - getMaxDisplayNum());
	}

	/** 纵轴在 ratio（0为底，1为顶）处的刻度 */
	protected String getAxisYGraduate(float ratio) {
		return "";
	}

	/** 横轴在数据序号 index 处的刻度 */
	protected String getAxisXGraduate(int index) {
		return "";
	}

	protected float getDataLeft() {
		// Reserves four font sizes on the left for the Y labels, otherwise one pixel.
		return displayAxisYTitle ? fontSize * 4 : 1;
	}

	protected float getDataRight() {
		return getWidth() - 1;
	}

	protected float getDataTop() {
		return axisMarginTop;
	}

	protected float getDataBottom() {
		// Leaves one and a half font sizes at the bottom for the X labels.
		return getHeight() - (displayAxisXTitle ? fontSize * 1.5f : 1);
	}

	/** 每一根所占的宽度 */
	protected float getBarWidth() {
		// The guard keeps a zero count from dividing by zero.
		return (getDataRight() - getDataLeft()) / Math.max(1, getMaxDisplayNum());
	}

	/** 横坐标 x 下的数据序号，没有数据时为-1 */
	public int indexAt(float x) {
		int size = getDataSize();
		if (size == 0) {
			return -1;
		}
		// With left 40 and bar width 2, x 45 gives from + 2; the clamp maps touches in the label
		// margin or past the last bar to the nearest shown bar.
		int index = getDisplayFrom() + (int) ((x - getDataLeft()) / getBarWidth());
		return Math.max(getDisplayFrom(), Math.min(size - 1, index));
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(backgroudColor);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(fontSize);
		float left = getDataLeft(), right = getDataRight();
		float top = getDataTop(), bottom = getDataBottom();
		if (displayLatitude) {
			for (int i = 1; i <= latitudeNum; i++) {
				// With three lines the ratios are 0.25, 0.5 and 0.75, so no line sits on the top
				// or bottom edge; the same ratio is handed to getAxisYGraduate.
				float ratio = (float) i / (latitudeNum + 1);
				float y = bottom - (bottom - top) * ratio;
				paint.setColor(latitudeColor);
				canvas.drawLine(left, y, right, y, paint);
				if (displayAxisYTitle) {
					paint.setColor(latitudeFontColor);
					// Moving the baseline down a third of the font size roughly centers the label
					// on its line.
					canvas.drawText(getAxisYGraduate(ratio), 1, y + fontSize / 3, paint);
				}
			}
		}
		if (displayLongitude) {
			for (int i = 1; i <= longtitudeNum; i++) {
				float x = left + (right - left) * i / (longtitudeNum + 1);
				paint.setColor(longitudeColor);
				canvas.drawLine(x, top, x, bottom, paint);
				if (displayAxisXTitle && getDataSize() > 0) {
					paint.setColor(longtitudeFontColor);
					// Labels each vertical line with the bar under it and centers the text on the
					// line.
					String title = getAxisXGraduate(indexAt(x));
					canvas.drawText(title, x - paint.measureText(title) / 2, getHeight() - fontSize / 3,
							paint);
				}
			}
		}
		paint.setColor(axisXColor);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(axisYColor);
		canvas.drawLine(left, top, left, bottom, paint);
		paint.setColor(borderColor);
		// Stroke style makes the frame an outline rather than a filled rectangle over the chart.
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
	}

	/** 画出选中那一根的竖线 */
	protected void drawSelection(Canvas canvas) {
		// Nothing is drawn when no bar is selected (-1), or when the selection is scrolled out of
		// view or lies beyond the data.
		if (selectedIndex < getDisplayFrom() || selectedIndex >= getDataSize()) {
			return;
		}
		Paint paint = new Paint();
		paint.setColor(Color.DKGRAY);
		// Adding 0.5 places the line at the middle of the bar.
		float x = getDataLeft() + getBarWidth() * (selectedIndex - getDisplayFrom() + 0.5f);
		canvas.drawLine(x, getDataTop(), x, getDataBottom(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Down and move both select, so dragging tracks the finger; listeners are told before the
		// redraw is requested.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			int index = indexAt(event.getX());
			if (index >= 0) {
				selectedIndex = index;
				notifyEventAll(this);
				invalidate();
			}
		}
		// Returning true for every action keeps move events coming to this view.
		return true;
	}

	public void addNotify(ITouchEventResponse r) {
		notifyList.add(r);
	}

	public void removeNotify(int p) {
		// Removes by position; an out-of-range position is ignored.
		if (p >= 0 && p < notifyList.size()) {
			notifyList.remove(p);
		}
	}

	public void removeAllNotify() {
		notifyList.clear();
	}

	public void notifyEventAll(GridChart chart) {
		for (ITouchEventResponse r : notifyList) {
			r.notifyEvent(chart);
		}
	}

	public void setBackgroudColor(int backgroudColor) {
		// Setters only store the value; the change appears on the next draw, which they do not
		// request.
		this.backgroudColor = backgroudColor;
	}

	public void setAxisXColor(int axisXColor) {
		this.axisXColor = axisXColor;
	}

	public void setAxisYColor(int axisYColor) {
		this.axisYColor = axisYColor;
	}

	public void setLatitudeColor(int latitudeColor) {
		this.latitudeColor = latitudeColor;
	}

	public void setLongitudeColor(int longitudeColor) {
		this.longitudeColor = longitudeColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setLongtitudeFontColor(int longtitudeFontColor) {
		this.longtitudeFontColor = longtitudeFontColor;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.latitudeFontColor = latitudeFontColor;
	}

	public void setLatitudeNum(int latitudeNum) {
		this.latitudeNum = latitudeNum;
	}

	public void setLongtitudeNum(int longtitudeNum) {
		this.longtitudeNum = longtitudeNum;
	}

	public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
		this.displayAxisXTitle = displayAxisXTitle;
	}

	public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
		this.displayAxisYTitle = displayAxisYTitle;
	}

	public void setDisplayLatitude(boolean displayLatitude) {
		this.displayLatitude = displayLatitude;
	}

	public void setDisplayLongitude(boolean displayLongitude) {
		this.displayLongitude = displayLongitude;
	}

	public void setAxisMarginTop(float axisMarginTop) {
		this.axisMarginTop = axisMarginTop;
	}
}
