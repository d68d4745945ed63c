/*
 * Parses and formats amount strings that may carry comma separators. The two parse methods trim
 * the text, strip commas and return zero for null or blank input. Both format methods return "-"
 * for null or blank input, return the caller's default for exactly "0", and prefix a space to the
 * grouped result. getAmountFormat also scales large values to 亿 or 万 units.
 */
package com.bravivex.osc.select;

import java.text.DecimalFormat;

public class AmountUtil {

	public static Integer getAmountNum(String strNum){
		if(strNum==null || strNum.trim().length()==0){
			return 0;
		}else{
			// "1,234 " gives 1234; text that is still not an integer throws NumberFormatException
			// to the caller.
			return Integer.parseInt(strNum.trim().replace(",", ""));
 		}
	}
	
	public static Long getLongAmountNum(String strNum){
		if(strNum==null || strNum.trim().length()==0){
			return 0L;
		}else{
			return Long.parseLong(strNum.trim().replace(",", ""));
		}
	}
	
	public static String getAmountFormat(String strNum){
		return getAmountFormat(strNum,null);
	}
	
	/**
	 * 格式化金额，大于1000000000 显示亿，大于100000的显示万
	 */
	public static final String getAmountFormat(String strNum,String strDefault){
		String strReturn = strDefault;
		// With a null default, "0" falls through and formats as " 0".
		if("0".equals(strNum) && strReturn != null){
			return strReturn;
		}
		if(strNum==null){
			strReturn = "-";
		}else if(strNum.trim().length()==0){
			strReturn = "-";
		}else{
			String _strNum = strNum.replace(",", "");
			DecimalFormat fmt = new DecimalFormat("##,###,###,###,##0");
			String outStr=null;
			try {
				double d = Double.parseDouble(_strNum);
				// Example: 2500000000 becomes 25, giving "25亿"; 123456 becomes 12.3456, which
				// rounds to "12万" since the pattern has no fraction digits.
				if(d>1E9){
					d= d / 1E8;
					outStr = fmt.format(d);
					outStr = outStr+"亿";
				}else if(d>100000){
					d = d/10000;
					outStr = fmt.format(d);
					outStr = outStr+"万";
				}else if (d < 100) {
					if (d == 0) {
						outStr = String.valueOf((int) d);
					} else {
						outStr = String.format("%.3f", d);
					}
				} else {
					outStr = fmt.format(d);
				}
				

			} catch (Exception e) {
				
			}
			// When parsing throws, outStr stays null and the result reads " null".
			strReturn = " "+outStr;
		}
		return strReturn;
	}
	
	public static String getmyAmountFormat(String strNum) {
		return getmyAmountFormat(strNum, null);
	}
	
	/**
	 * Formats the full value with grouping and no unit scaling: "1234567.6" gives " 1,234,568".
	 */
	public static final String getmyAmountFormat(String strNum, String strDefault){
		String strReturn = strDefault;
		if ("0".equals(strNum) && strReturn != null) {
			return strReturn;
		}
		if (strNum == null) {
			strReturn = "-";
		} else if (strNum.trim().length() == 0) {
			strReturn = "-";
		} else {
			String _strNum = strNum.replace(",", "");
			DecimalFormat fmt = new DecimalFormat("##,###,###,###,##0");
			String outStr = null;
			try {
				double d = Double.parseDouble(_strNum);
				outStr = fmt.format(d);
			} catch (Exception e) {

			}
			strReturn = " " + outStr;
		}
		return strReturn;
	}
	
	/**
	 * type 0 gives two decimals, 1 three and any other value four; "1234.5" with type 0 gives
	 * "1,234.50". Unparsable input, null included, is returned unchanged.
	 */
	public static String getNumFormat(String strNum,int type){
		DecimalFormat fmt = null ;
		if(type==0){
			fmt = new DecimalFormat("##,###,###,###,##0.00");
		}else if(type==1){
			fmt = new DecimalFormat("##,###,###,###,##0.000");
		}else{
			fmt = new DecimalFormat("##,###,###,###,##0.0000");
		}
		try {
			double d = Double.parseDouble(strNum);
			strNum =  fmt.format(d);

		} catch (Exception e) {
			
		}
		return strNum;
	}
}
