/*
 * Draws volume bars over the GridChart frame and mirrors the candle chart's selection as its
 * listener. Bars are scaled between minValue and maxValue, which setStickData widens. X labels
 * come from the OHLC list at the same index, so the stick and OHLC lists must line up entry for
 * entry.
 */
package com.bravivex.osc.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交量柱状图：每根柱从low画到high，横轴标题是K线的日期；跟随K线图选中的那一根。
 */
public class MAStickChart extends GridChart implements ITouchEventResponse {
	private List<StickEntity> stickData = new ArrayList<StickEntity>();
	private List<OHLCEntity> OHLCData = new ArrayList<OHLCEntity>();
	private int stickFillColor = Color.YELLOW;
	private int maxStickDataNum = 1;
	private double maxValue = 0;
	/**
	 * Starts at 0, so the value axis begins at 0 unless a low below 0 or setMinValue moves it.
	 */
	private double minValue = 0;

	public MAStickChart(Context context) {
		super(context);
	}

	public MAStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStickData(List<StickEntity> data) {
		stickData = data;
		// As in the candle chart, bounds only widen across calls.
		for (StickEntity e : data) {
			maxValue = Math.max(maxValue, e.getHigh());
			minValue = Math.min(minValue, e.getLow());
		}
	}

	public void setOHLCData(List<OHLCEntity> data) {
		OHLCData = data;
	}

	public void setStickFillColor(int stickFillColor) {
		this.stickFillColor = stickFillColor;
	}

	public void setMaxStickDataNum(int maxStickDataNum) {
		this.maxStickDataNum = maxStickDataNum;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	@Override
	protected int getDataSize() {
		return stickData.size();
	}

	@Override
	protected int getMaxDisplayNum() {
		return Math.max(1, maxStickDataNum);
	}

	private float valueY(double value) {
		// Equal bounds put every value on the bottom line.
		double ratio = maxValue > minValue ? (value - minValue) / (maxValue - minValue) : 0;
		return (float) (getDataBottom() - (getDataBottom() - getDataTop()) * ratio);
	}

	@Override
	protected String getAxisYGraduate(float ratio) {
		// Labels are rounded to whole numbers.
		return String.valueOf(Math.round(minValue + (maxValue - minValue) * ratio));
	}

	@Override
	protected String getAxisXGraduate(int index) {
		// An index outside the OHLC list gets a blank label.
		return index >= 0 && index < OHLCData.size() ? String.valueOf(OHLCData.get(index).getDate()) : "";
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setColor(stickFillColor);
		float width = getBarWidth();
		int from = getDisplayFrom();
		for (int i = from; i < stickData.size(); i++) {
			StickEntity e = stickData.get(i);
			float left = getDataLeft() + width * (i - from);
			canvas.drawRect(left + width * 0.15f, valueY(e.getHigh()), left + width * 0.85f,
					valueY(e.getLow()), paint);
		}
		drawSelection(canvas);
	}

	/** 跟随K线图选中的那一根 */
	public void notifyEvent(GridChart chart) {
		// Copies the index as it is, since drawSelection skips values outside the shown bars;
		// postInvalidate may be called from any thread.
		selectedIndex = chart.getSelectedIndex();
		postInvalidate();
	}
}
