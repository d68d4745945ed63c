/*
 * Value holder for one volume bar; MAStickChart scales its axis by high and low and draws the bar
 * between them.
 */
package com.bravivex.osc.select;

/**
 * 一根柱线：日期(yyyyMMdd)，从low画到high
 */
public class StickEntity {
	private int date;
	private double high;
	private double low;

	public void setDate(int date) {
		this.date = date;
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
}
