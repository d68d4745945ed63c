/*
 * Downloads one batch of quotes for a fixed list of codes over HTTP and turns the text reply into
 * a list of maps keyed by the Chinese field names, one map per record. All of the work runs inside
 * the constructor. sendRequest runs the GET, acceptdata reads the body only on status 200, and
 * dealdata splits the body and parses it into data. The constructor blocks until the network call
 * ends, so callers such as MySavesActivity.sendRequest build it on a worker thread. After that the
 * getters only read data, and nothing fetches it again.
 */
package com.bravivex.osc.more;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class GetData {
	/**
	 * Filled once by dealdata. It stays empty when the context is null, the request throws, or the
	 * status is not 200. Full records carry isNull "-1" and key 代码, and short ones carry isNull
	 * "0" and key num.
	 */
	private ArrayList<HashMap<String, Object>> data=new ArrayList<HashMap<String,Object>>();
	protected GetData(Context context){
		if (context!=null) {
			sendRequest(context);
		}	
	}
	public ArrayList<HashMap<String,Object>> getReceivedata(){
		return data;
	}
	/**
	 * Returns null for a null num. It returns the stored map itself when a full record's 代码 equals
	 * num, and otherwise an empty map, so callers check size to tell a miss from a hit. Short
	 * records never match because they store the code under num instead.
	 */
	public HashMap<String,Object> getReceivedata(String num){
		HashMap<String,Object> dataOne = null;
		if (num!=null&&data!=null) {
			dataOne=new HashMap<String,Object>();
			for (int i = 0; i < data.size(); i++) {
				if (num.equals(data.get(i).get("代码"))) {
					dataOne=data.get(i);
					return dataOne;
				}
			}
		}	
		return dataOne;		
	}
	private void sendRequest(Context context){
		String newdata="sh204001,sh204002,sh204003,sh204004,sh204007,sh204014,sh204028,sh204091,sh204182," +
				"sz131810,sz131811,sz131800,sz131809,sz131801,sz131802,sz131803,sz131804,sz131805,sz131806,sz131807";
		String url="http://hq.sinajs.cn/list=" + newdata;
		HttpGet request = new HttpGet(url);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(request);
			acceptdata(httpResponse,context);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs after acceptdata has already read the whole body into a string, so closing the
			// connections here loses nothing.
			client.getConnectionManager().shutdown();
		}
		
	}
	private void acceptdata(HttpResponse httpResponse,Context context){
			// Other status codes are dropped without any message, leaving data empty.
			if (httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
				try {
					String result = EntityUtils.toString(httpResponse.getEntity());
					dealdata(result);
				} catch (ParseException e) {e.printStackTrace();
				} catch (IOException e) {e.printStackTrace();}
			}
	}
	private void dealdata(String result){
		// Each ';'-separated piece becomes one entry in data, so non-empty text after the final
		// ';', such as a line break, also adds a short record with an empty code.
		String[] results=result.split("\\;");
		for (int i = 0; i < results.length; i++) {
			ArrayList<String> receivedata=new ArrayList<String>();
			String cell="";
			String stock="";
			for (int k = 0; k < results[i].length(); k++) {
				char temp=results[i].charAt(k);
				// An 's' followed by 'h' or 'z' marks the code, and the six characters after that
				// pair become stock.
				if (temp=='s') {
					if (results[i].charAt(k+1)=='h') {
						stock=results[i].substring(k+2, k+8);
					}
					if (results[i].charAt(k+1)=='z') {
						stock=results[i].substring(k+2, k+8);
					}
				}
				// A comma closes the current cell, and a '"' throws away what has been collected
				// so far. So the first cell starts right after the opening quote, and text after
				// the last comma is never stored.
				if (temp==',') {
					receivedata.add(cell);
					cell="";		
				}else{
					cell+=Character.toString(temp);
					if (temp=='"') {
						cell="";
					}
				}			
			}
			if (receivedata.size()>4) {
				HashMap<String, Object> item=new HashMap<String, Object>();
				item.put("代码", stock);
				item.put("名称", receivedata.get(0));
				// Drops the first two characters of the name and parses the rest as an integer, so
				// a name like AB007 gives "7天". A non-numeric rest throws NumberFormatException
				// out of the constructor.
				item.put("期限", Integer.valueOf((receivedata.get(0).substring(2))).toString()+"天");
				// Codes starting with '2' get market 上证 and cell 8 unchanged. All others get 深证,
				// with the last character of cell 8 removed.
				if (stock.charAt(0)=='2') {
					item.put("市场" , "上证");
					item.put("成交量" , receivedata.get(8));
				}else{
					item.put("市场" , "深证");
					item.put("成交量" , receivedata.get(8).substring(0, receivedata.get(8).length()-1));					
				}			
				item.put("当前价格" , receivedata.get(3));
				// The change is cell 3 minus cell 2, and the percentage divides that change by
				// cell 2. For example, 2.050 and 2.000 give "0.050" and "2.50".
				double temp=Double.valueOf(receivedata.get(3))-Double.valueOf(receivedata.get(2));
				item.put("涨跌" , String.format("%.3f", temp));
				double temp2=temp*100/Double.valueOf(receivedata.get(2));
				item.put("涨跌幅" , String.format("%.2f", temp2));
				// The arrow uses the rounded change so it agrees with the printed value: 0.0004
				// prints "0.000" and gets "-". It is rounded with a decimal point whatever the locale.
				if (Double.valueOf(String.format(Locale.US, "%.3f", temp))>0) {
					item.put("箭头", "↑");
				}else if (Double.valueOf(String.format(Locale.US, "%.3f", temp))<0){
					item.put("箭头", "↓");
				}else{
					item.put("箭头", "-");
				}				
				item.put("今开", receivedata.get(1));
				item.put("昨收", receivedata.get(2));
				item.put("今高", receivedata.get(4));
				item.put("今低", receivedata.get(5));
				String cj=receivedata.get(9);
				// Keeps only the part before the first '.', so "12345.67" becomes "12345".
				String[] cjss=cj.split("\\.");
				item.put("成交金额", cjss[0]);
				item.put("isNull", "-1");
				
				data.add(item);	
			}else{	
				HashMap<String, Object> item=new HashMap<String, Object>();
				item.put("num", stock);
				item.put("isNull", "0");				
				data.add(item);
			}
		}
	}
}
