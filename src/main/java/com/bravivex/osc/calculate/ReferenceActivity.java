/*
 * Fetches rate records from a fixed URL on a background thread and lists them ranked by last
 * week's or last month's value, switched with a two-button CustomButtonsArray. When the device is
 * connected, inital shows the progress dialog and starts a thread that runs sendrequest,
 * acceptdata and dealdata to fill data. That thread then posts updateUI, which dismisses the
 * dialog and calls reorder with the current orderby. Failures post wrong, which shows an alert;
 * updateUI is posted after sendrequest returns either way. Both runnables run on the main thread,
 * where reorder sorts and shows data.
 */
package com.bravivex.osc.calculate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ReferenceActivity extends OscActivity {
	private AlertDialog wrongmessage;
	/**
	 * Each map holds the strings code, market, day, lastweek and lastmonth, plus order once
	 * reorder has ranked it.
	 */
	private ArrayList<HashMap<String ,Object>>  data=new ArrayList<HashMap<String ,Object>>();  //要展示的listiew
	//页面层
	private static final int PAGEINDEX=1;
	//获取排名的方式
	private int orderby=0; //0-上周,1-上月
		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reference);
		setTitle();
		setPageIndex(PAGEINDEX);
		//设置点击事件
		this.setTabImageText();
		this.imageMenuClick(this);
		this.setActivity(this);
	
		// Created on the main thread, so runnables posted from the worker run there.
		newhandler=new Handler();
		this.startprogress(this);
		
		this.inital();

	}
		
	//初始化框架
	private void inital(){
		CustomButtonsArray cba_time=(CustomButtonsArray)this.findViewById(R.id.cba_time);
		TextView tv_listtitle=(TextView)this.findViewById(R.id.list_title);
		tv_listtitle.getPaint().setFakeBoldText(true);    //加粗
		String [] cbaadapter={"上周","上月"};
		
		// Index and operation type must be set before initAttrs, which copies them into the
		// adapter.
		cba_time.setIndexType(0);
		cba_time.setOperationType(1);
		cba_time.initAttrs(cbaadapter);
		cba_time.setOnSelectionChangedListener(new CustomButtonsArray.OnSelectionChangedListener() {  //监听
			
			@Override
			public void onSelectionChanged(int arg) {             //监听用户的选择
				if (arg==0){
					orderby=0;
					reorder(orderby);
				}else if(arg==1){
					orderby=1;
					reorder(orderby);
				}
		
			}
		});
		
		//进行网络访问
		if(isNetworkConnected(this)){
			// Skips starting a second request while the progress dialog is still showing.
			if(!reading.isShowing()){
				reading.show();
				new Thread() {
					public void run() {
						sendrequest();
						newhandler.post(updateUI);
					}
				}.start();

			}

		}else{
			Toast.makeText(this,"网络未开启!", Toast.LENGTH_SHORT).show();
			
		}

	}
	//发送请求
	private void sendrequest(){
		String url = "http://rates.example/getaverage.php";
		// 设置超时时间
		int timeOutConnection = 3000;
		int timeOutSocket = 5000;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams
				.setConnectionTimeout(httpParams, timeOutConnection);
		HttpConnectionParams.setSoTimeout(httpParams, timeOutSocket);

		HttpGet request = new HttpGet(url);
		request.setParams(httpParams);
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(request);
			acceptdata(response);
		} catch (ClientProtocolException e) {
			newhandler.post(wrong);
			e.printStackTrace();
		} catch (IOException e) {
			newhandler.post(wrong);
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, releasing the client's connections.
			client.getConnectionManager().shutdown();
		}

	}
	
	//接收返回的数据
	private void acceptdata(HttpResponse response){
		// Any status other than 200 posts wrong without reading the body.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {  			//成功接收返回
			String result;
			try {
				result = EntityUtils.toString(response.getEntity());
				dealdata(result);
			} catch (ParseException e) {
				newhandler.post(wrong);
				e.printStackTrace();
			} catch (IOException e) {
				newhandler.post(wrong);
				e.printStackTrace();
			}
		}else{
			newhandler.post(wrong);
		}

	}
	//处理返回的数据
	private void dealdata(String result){
		
		//产品代码
		String[] id={"204001","204002","204003","204004","204007","204014","204028","204091","204182",
				"131810","131811","131800","131809","131801","131802","131803","131805","131806"};
		//期限
		String[] days={"1","2","3","4","7","14","28","91","182",
				"1","2","3","4","7","14","28","91","182"};
		//分割
		String[] item=result.split("<br>");
		// Records are separated by "<br>" and fields by commas; field 0 is the code, field 6 the
		// last-week value and field 7 the last-month value.
		for(int i=0;i<item.length;i++){
			String[] piece=item[i].split("\\,");
			// A blank or short record has no last-week and last-month values and is skipped.
			if(piece.length<8)
				continue;
			HashMap<String ,Object>  listitem=new HashMap<String ,Object>();
			listitem.put("code", piece[0]);
			// A code starting with '2' is labelled 上证, any other with 深证.
			if(piece[0].charAt(0)=='2'){
				listitem.put("market", "上证");
			}else{
				listitem.put("market", "深证");
			}
			// id and days are parallel arrays. An unknown code leaves "day" unset.
			for(int k=0;k<id.length;k++){
				// For example, code "204007" matches index 4 and gets "7天".
				if(id[k].equals(piece[0])){
					listitem.put("day", days[k]+"天");
				}
			}
			listitem.put("lastweek", piece[6]);     //上周
			listitem.put("lastmonth",piece[7]);     //上月
			this.data.add(listitem);			
		}
	}
	//重新排序
	private void reorder(int choose){
		Byweek week=new Byweek();
		Bymonth month=new Bymonth();
		ListView lv_top10=(ListView)this.findViewById(R.id.lv_top10);
		if(choose==0){    //按周
			// Sorts data itself, then writes ranks 1..n into the same maps, so each later reorder
			// overwrites the order key. The list adapter gets a new list holding those same maps.
			Collections.sort(data,week);   //排序
			ArrayList<HashMap<String ,Object>>  temp=new ArrayList<HashMap<String ,Object>>();
			for(int i=0;i<data.size();i++){
				HashMap<String ,Object> item=data.get(i);
				item.put("order", String.valueOf(i+1));   //加排名进去
				temp.add(item);
			}
			// The fifth column shows lastweek in tv_tradeamount; the month branch shows lastmonth
			// there instead.
			ReferenceAdapter adapter=new ReferenceAdapter(this,temp,R.layout.lv_top10,
						new String[]{"order","code","market","day","lastweek"},
						new int[]{R.id.tv_order,R.id.tv_id,R.id.tv_market,R.id.tv_day,R.id.tv_tradeamount});
			lv_top10.setAdapter(adapter);
		}else if(choose==1){    //按月
			Collections.sort(data,month);   //排序
			ArrayList<HashMap<String ,Object>>  temp=new ArrayList<HashMap<String ,Object>>();
			for(int i=0;i<data.size();i++){
				HashMap<String ,Object> item=data.get(i);
				item.put("order", String.valueOf(i+1));   //加排名进去
				temp.add(item);
			}
			ReferenceAdapter adapter=new ReferenceAdapter(this,temp,R.layout.lv_top10,
						new String[]{"order","code","market","day","lastmonth"},
						new int[]{R.id.tv_order,R.id.tv_id,R.id.tv_market,R.id.tv_day,R.id.tv_tradeamount});
			lv_top10.setAdapter(adapter);
		}
	}
	
	
	//按上周数值从大到小
	private class Byweek implements Comparator<HashMap<String ,Object>>{

		@Override
		public int compare(HashMap<String ,Object> lhs, HashMap<String ,Object> rhs) {
			// Descending order: comparing 2.5 with 3.1 returns 1, so 3.1 sorts first, and equal
			// values give 0. Values are parsed with Double.valueOf, so a non-numeric one throws
			// NumberFormatException during the sort.
			if(Double.valueOf(lhs.get("lastweek").toString())<Double.valueOf(rhs.get("lastweek").toString()))
		        return 1;
			else{
		        return Double.valueOf(lhs.get("lastweek").toString())>Double.valueOf(rhs.get("lastweek").toString()) ? -1 : 0;
			}
		}
	}
	//按上月数值从大到小
	private class Bymonth implements Comparator<HashMap<String ,Object>>{

		@Override
		public int compare(HashMap<String ,Object> lhs, HashMap<String ,Object> rhs) {
			// Same descending rule as Byweek, applied to lastmonth.
			if(Double.valueOf(lhs.get("lastmonth").toString())<Double.valueOf(rhs.get("lastmonth").toString()))
		        return 1;
			else{
		        return Double.valueOf(lhs.get("lastmonth").toString())>Double.valueOf(rhs.get("lastmonth").toString()) ? -1 : 0;
			}
		
		}
	}
	
	
	Runnable updateUI = new Runnable() {
		public void run() {
			reading.dismiss();
			reorder(orderby);
		}
	};
	Runnable wrong = new Runnable() {
		public void run() {
			reading.dismiss();
			// wrongmessage is assigned from show() before any button press, so the click handler
			// can dismiss it.
			wrongmessage = new AlertDialog.Builder(ReferenceActivity.this)
					.setTitle("提示").setMessage("获取数据失败!")
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							wrongmessage.dismiss();
						}
					}).show();
		}
	};

	
}
