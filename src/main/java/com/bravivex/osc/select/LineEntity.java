/*
 * Value holder read by MACandleStickChart and its touch readout; a value list shorter than the
 * candle list starts that many candles late.
 */
package com.bravivex.osc.select;

import java.util.List;

/**
 * 一条均线：标题、颜色和数值；数值与K线的末尾对齐
 */
public class LineEntity {
	private String title;
	private int lineColor;
	/**
	 * May be null, in which case the chart and the readout skip this line.
	 */
	private List<Double> lineData;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public List<Double> getLineData() {
		return lineData;
	}

	public void setLineData(List<Double> lineData) {
		this.lineData = lineData;
	}
}
