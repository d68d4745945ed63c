/*
 * Draws candles and average lines over the GridChart frame, scaling prices between bounds gathered
 * from the data and padded by yobiValue percent. setOHLCData both stores the list and widens the
 * bounds. onDraw maps every price through priceY, draws the last getMaxDisplayNum candles and
 * overlays each line aligned to the last candle. It then draws the selection marker on top.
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
 * 带均线的K线图：每根K线涨（收≥开）为红、跌为绿，均线按各自颜色画出。
 * 价格轴取自数据的最高价和最低价（setMaxPrice/setMinPrice 为起始值），上下各留 yobiValue% 的空间。
 */
public class MACandleStickChart extends GridChart {
	private List<OHLCEntity> OHLCData = new ArrayList<OHLCEntity>();
	private List<LineEntity> lineData = new ArrayList<LineEntity>();
	private int maxCandleSticksNum = 1;
	private double maxPrice = 0;
	/**
	 * Starts at the largest int so the first low replaces it; maxPrice starts at 0 and so never
	 * falls below 0.
	 */
	private double minPrice = Integer.MAX_VALUE;
	private double yobiValue = 0;

	public MACandleStickChart(Context context) {
		super(context);
	}

	public MACandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOHLCData(List<OHLCEntity> data) {
		OHLCData = data;
		// Bounds only widen: a second list keeps the first list's extremes unless
		// setMaxPrice/setMinPrice are called in between.
		for (OHLCEntity e : data) {
			maxPrice = Math.max(maxPrice, e.getHigh());
			minPrice = Math.min(minPrice, e.getLow());
		}
	}

	public List<OHLCEntity> getOHLCData() {
		return OHLCData;
	}

	public void setLineData(List<LineEntity> lineData) {
		this.lineData = lineData;
	}

	public List<LineEntity> getLineData() {
		return lineData;
	}

	public void setMaxCandleSticksNum(int maxCandleSticksNum) {
		this.maxCandleSticksNum = maxCandleSticksNum;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public void setYobiValue(double yobiValue) {
		this.yobiValue = yobiValue;
	}

	@Override
	protected int getDataSize() {
		return OHLCData.size();
	}

	@Override
	protected int getMaxDisplayNum() {
		return Math.max(1, maxCandleSticksNum);
	}

	private double top() {
		// With max 10, min 8 and yobiValue 10, top is 10.2 and bottom is 7.8.
		return maxPrice + (maxPrice - minPrice) * yobiValue / 100;
	}

	private double bottom() {
		return minPrice - (maxPrice - minPrice) * yobiValue / 100;
	}

	private float priceY(double price) {
		double range = top() - bottom();
		// A flat range puts every price at mid height instead of dividing by zero.
		double ratio = range > 0 ? (price - bottom()) / range : 0.5;
		return (float) (getDataBottom() - (getDataBottom() - getDataTop()) * ratio);
	}

	@Override
	protected String getAxisYGraduate(float ratio) {
		if (OHLCData.isEmpty()) {
			// With no data the bounds still hold their start values, so no labels are printed.
			return "";
		}
		return String.format("%.3f", bottom() + (top() - bottom()) * ratio);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float width = getBarWidth();
		int from = getDisplayFrom();
		for (int i = from; i < OHLCData.size(); i++) {
			OHLCEntity e = OHLCData.get(i);
			float left = getDataLeft() + width * (i - from);
			float center = left + width / 2;
			paint.setColor(e.getClose() >= e.getOpen() ? Color.RED : Color.GREEN);
			canvas.drawLine(center, priceY(e.getHigh()), center, priceY(e.getLow()), paint);
			float bodyTop = priceY(Math.max(e.getOpen(), e.getClose()));
			// Keeping the body at least one pixel tall leaves a candle with open equal to close
			// visible; the body spans the middle 70% of the bar.
			float bodyBottom = Math.max(bodyTop + 1, priceY(Math.min(e.getOpen(), e.getClose())));
			canvas.drawRect(left + width * 0.15f, bodyTop, left + width * 0.85f, bodyBottom, paint);
		}
		for (LineEntity line : lineData) {
			List<Double> values = line.getLineData();
			if (values == null) {
				continue;
			}
			paint.setColor(line.getLineColor());
			// 均线与K线的末尾对齐
			int offset = OHLCData.size() - values.size();
			// With 100 candles and 96 values the offset is 4, so value j belongs to candle j + 4;
			// each segment joins candles i - 1 and i at their bar centers.
			for (int j = 1; j < values.size(); j++) {
				int i = j + offset;
				// Segments that start left of the first shown candle are skipped.
				if (i - 1 < from) {
					continue;
				}
				canvas.drawLine(getDataLeft() + width * (i - 1 - from + 0.5f), priceY(values.get(j - 1)),
						getDataLeft() + width * (i - from + 0.5f), priceY(values.get(j)), paint);
			}
		}
		// Drawn last so the selection line lies over the candles and lines.
		drawSelection(canvas);
	}
}
