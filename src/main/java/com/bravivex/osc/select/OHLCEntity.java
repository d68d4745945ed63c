/*
 * Value holder for one candle, filled through setters. MACandleStickChart reads it for drawing and
 * scaling and MAStickChart for X labels. The touch readout compares its close with the previous
 * close and splits its date by division.
 */
package com.bravivex.osc.select;

/**
 * 一根K线：日期(yyyyMMdd)、开盘、收盘、最高、最低和成交量
 */
public class OHLCEntity {
	private int date;
	private double open;
	private double close;
	private double high;
	private double low;
	private double vol;

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getLow() {
		return low;
	}

	public void setLow(double low) {
		this.low = low;
	}

	public double getVol() {
		return vol;
	}

	public void setVol(double vol) {
		this.vol = vol;
	}
}
