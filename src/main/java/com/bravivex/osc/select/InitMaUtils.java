/*
 * Computes a moving average of closing prices over a given number of days, rounded to three
 * decimals.
 */
package com.bravivex.osc.select;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/*
 * 初始化MA值的工具类
 */
public class InitMaUtils {
	
	/**
	 * Returns null for days below 2. Entry i averages the closes at i through i+days-1, so 10
	 * entries with days 5 give 6 values, and fewer entries than days give an empty list.
	 */
	public static List<Double> initMA(int days, List<OHLCEntity> ohlc){
		if(days < 2){
			return null;
		}
		List<Double> maValues = new ArrayList<Double>();
		int cnt = ohlc.size() ;
		for(int i = 0 ; i< cnt; i++){
			double sum = 0;
			if(i + days > cnt) {
				return maValues;
			}
			// 累加days日收盘价,收盘价为0时取之前最近的有效收盘价
			for(int j=0; j<days; j++) {
				double close = ohlc.get(i+j).getClose();
				// A zero close is replaced by the nearest earlier positive close, which may lie
				// before the window. If there is none, it counts as 0.
				if(close==0){
					for(int k=i+j-1; k>=0;k--){
						double closeTemp = ohlc.get(k).getClose();
						if(closeTemp>0){
							close=closeTemp;
							break;
						}
					}
				}
				sum += close;
			}
			double avg = sum/days;
			BigDecimal b = new BigDecimal(avg);
			avg = b.setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
			maValues.add(avg);
		}
		return maValues;
	}
}
