/*
 * Fills a row of TextViews from the candle that a chart touch selected. notifyEvent with one
 * argument reads the chart's selected index; the two-argument form can be called with any index.
 * Nothing happens until setFlg(true), and every TextView must be set before then.
 */
package com.bravivex.osc.select;

import android.graphics.Color;
import android.widget.TextView;

import java.util.List;

/**
 * 把K线图选中那一根的开、高、低、收、日期、成交量和两条均线的值写进数值栏；
 * 价格比前一根的收盘价高为红、低为绿，第一根与 closeValueUnshown 比较。
 */
public class MACandleStickChartTouchEventAssemble implements ITouchEventResponse {
	private float closeValueUnshown;
	private boolean flg;
	private TextView tvO, tvH, tvL, tvC, tvD, tvV, tvMA5, tvMA25;

	public void notifyEvent(GridChart chart) {
		notifyEvent(chart, chart.getSelectedIndex());
	}

	public void notifyEvent(GridChart chart, int index) {
		if (!flg || !(chart instanceof MACandleStickChart)) {
			return;
		}
		MACandleStickChart candle = (MACandleStickChart) chart;
		List<OHLCEntity> ohlc = candle.getOHLCData();
		if (index < 0 || index >= ohlc.size()) {
			return;
		}
		OHLCEntity e = ohlc.get(index);
		// The first candle has no earlier close in the list, so closeValueUnshown is used instead.
		double previous = index == 0 ? closeValueUnshown : ohlc.get(index - 1).getClose();
		setPrice(tvO, "开", e.getOpen(), previous);
		setPrice(tvH, "高", e.getHigh(), previous);
		setPrice(tvL, "低", e.getLow(), previous);
		setPrice(tvC, "收", e.getClose(), previous);
		int date = e.getDate();
		// Splits the yyyyMMdd int by division: / 10000 is the year, / 100 % 100 the month and %
		// 100 the day.
		tvD.setText(String.format("%d/%02d/%02d", date / 10000, date / 100 % 100, date % 100));
		tvV.setText("量:" + Math.round(e.getVol()));
		List<LineEntity> lines = candle.getLineData();
		// The first line fills the MA5 view and the second the MA25 view; a missing line leaves
		// its view unchanged.
		setMA(tvMA5, lines.size() > 0 ? lines.get(0) : null, index, ohlc.size());
		setMA(tvMA25, lines.size() > 1 ? lines.get(1) : null, index, ohlc.size());
	}

	private void setPrice(TextView tv, String label, double price, double previous) {
		tv.setText(label + ":" + String.format("%.3f", price));
		// A price equal to the previous close is shown in black.
		tv.setTextColor(price > previous ? Color.RED : price < previous ? Color.GREEN : Color.BLACK);
	}

	/** 均线数值与K线的末尾对齐，前面不足天数的几根没有均线值 */
	private void setMA(TextView tv, LineEntity line, int index, int size) {
		if (line == null || line.getLineData() == null) {
			return;
		}
		List<Double> values = line.getLineData();
		// With 100 candles and 96 values, i = index - 4, so candles 0 to 3 show "-".
		int i = index - (size - values.size());
		tv.setTextColor(line.getLineColor());
		tv.setText(line.getTitle() + ":" + (i >= 0 ? String.format("%.3f", values.get(i)) : "-"));
	}

	public void setCloseValueUnshown(float closeValueUnshown) {
		this.closeValueUnshown = closeValueUnshown;
	}

	public void setFlg(boolean flg) {
		this.flg = flg;
	}

	public void setTvO(TextView tvO) {
		this.tvO = tvO;
	}

	public void setTvH(TextView tvH) {
		this.tvH = tvH;
	}

	public void setTvL(TextView tvL) {
		this.tvL = tvL;
	}

	public void setTvC(TextView tvC) {
		this.tvC = tvC;
	}

	public void setTvD(TextView tvD) {
		this.tvD = tvD;
	}

	public void setTvV(TextView tvV) {
		this.tvV = tvV;
	}

	public void setTvMA5(TextView tvMA5) {
		this.tvMA5 = tvMA5;
	}

	public void setTvMA25(TextView tvMA25) {
		this.tvMA25 = tvMA25;
	}
}
