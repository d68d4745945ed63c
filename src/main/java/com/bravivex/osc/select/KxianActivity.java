/*
 * Shows one stock's current quote and a daily candlestick chart with a volume chart under it.
 * onCreate starts a background thread that fetches a real-time quote, splits it into receivedata,
 * and then fetches about fifty days of history into the parallel ohlc and vol lists. Results reach
 * the main thread through newhandler. updateUI fills the quote text views and wires up both
 * charts, while wrong dismisses the progress dialog and shows a failure alert. The quote must be
 * parsed before the history, because the history parser compares dates with it and may build
 * today's candle from it.
 */
package com.bravivex.osc.select;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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

public class KxianActivity extends OscActivity{
	//指定PageIndex
	private static final int PAGEINDEX = 3;
	private MAStickChart volumeChart;
    private MACandleStickChart candleChart;
    private MACandleStickChart chartCSC;
    private MAStickChart chartSC;
    MACandleStickChartTouchEventAssemble assemble;
    /**
     * Close of the history row that is read but not drawn; the touch handler receives it,
     * presumably as the previous close for the first visible candle.
     */
    private float closeValueUnshown;
	
    private LinearLayout llKChart;
	private AlertDialog wrongmessage;
	/**
	 * Quote fields in response order; the code reads name at 0, open at 1, reference price at 2,
	 * current price at 3, high at 4, low at 5, volume at 8, date at 30 and time at 31.
	 */
	private ArrayList<String> receivedata = new ArrayList<String>();
	/**
	 * Each parsed history row adds one entry here and one to vol, so both lists keep the same
	 * length and date order.
	 */
	private List<OHLCEntity> ohlc = new ArrayList<OHLCEntity>();
    private List<StickEntity> vol = new ArrayList<StickEntity>();
    /**
     * Highest high seen across history rows and today's added candle.
     */
    private double yobiValue = 0;
    /**
     * Handed to the candle chart's setYobiValue on every chart setup.
     */
    private int rateValue = 1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kxian);
		
		setTitle();		
		// 设置PageIndex
		setPageIndex(PAGEINDEX);
		// 设置图标和文字
		setTabImageText();
		// 按下图标事件
		imageMenuClick(this);
		setActivity(this);
		// Created on the main thread, so Runnables posted from the worker thread run there and may
		// touch views.
		newhandler = new Handler();
		startprogress(this);
		//获取查询参数
		final Bundle bundle = getIntent().getExtras();
		if(isNetworkConnected(this)){
			// Skips a second load while the progress dialog from an earlier one is still showing.
			if(!reading.isShowing()){
				reading.show();
				Thread getdata=new Thread(){
					public void run(){
						sendrequest(bundle.getString("代码"));
						// More than 31 fields is the minimum showdata needs to read index 31, and
						// at least one candle is needed before charts are drawn.
						if(receivedata.size()>31&&ohlc.size()>0)
							newhandler.post(updateUI);
						else 
							newhandler.post(wrong);
						}
					};
					getdata.start();
			}
		}
		else showToast("网络未开启!");
	}
	//向服务器发送请求获取数据
	 private void sendrequest(String code)
     {
		 // Codes starting with '2' get the "sh" market prefix and all others get "sz", so code
		 // 200001 requests sh200001.
		 String url = "http://hq.sinajs.cn/list=";
				 if(code.charAt(0)=='2')
						url=url+"sh"+code;
					else 
						url=url+"sz"+code;
					// Connect timeout and read timeout in milliseconds, applied only to the quote
					// request.
					int timeOutConnection=3000;
						int timeOutSocket=5000;
						HttpParams httpParams=new BasicHttpParams();
						HttpConnectionParams.setConnectionTimeout(httpParams, timeOutConnection);
						HttpConnectionParams.setSoTimeout(httpParams, timeOutSocket);
						HttpGet request = new HttpGet(url);
						request.setParams(httpParams);
						HttpResponse response;
						DefaultHttpClient client = new DefaultHttpClient();
						try {
							response = client.execute(request); 
							acceptdata(response);
						} catch (ClientProtocolException e1) {
							newhandler.post(wrong);
							e1.printStackTrace();
							// Returning here skips the history request, because the history parser
							// relies on the quote fields.
							return;
						} catch (IOException e1) {
							newhandler.post(wrong);
							e1.printStackTrace();
							return;
						} finally {
							// Shuts down the connection manager whether the request succeeded or
							// threw.
							client.getConnectionManager().shutdown();
						}
						 
						// Asks for 50 days of history for the bare code, without the market
						// prefix.
						url = "http://stockdata.example/read.php?code="+code+"&&day=50";
						HttpGet request1 = new HttpGet(url);
						DefaultHttpClient client1 = new DefaultHttpClient();
						try {
							response = client1.execute(request1);
							getolddata(response);
						} catch (ClientProtocolException e) {
							newhandler.post(wrong);
							e.printStackTrace();
						} catch (IOException e) {
							newhandler.post(wrong);
							e.printStackTrace();
						} finally {
							client1.getConnectionManager().shutdown();
						}
     }
	 //处理当天数据的响应
	private void acceptdata(HttpResponse response) {
		
		// Any status other than 200 is treated as a failure, and nothing is added to receivedata.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		String result;
		try {
			result = EntityUtils.toString(response.getEntity());
			dealnowdata(result);
		} catch (ParseException e) {
			newhandler.post(wrong);
			e.printStackTrace();
		} catch (IOException e) {
			newhandler.post(wrong);
			e.printStackTrace();
		}
		}
		else
		{
			newhandler.post(wrong);
		}
	}
	//当天数据分字段
	private void dealnowdata(String result) {
		// Commas end a field, and a double quote throws away everything gathered so far in the
		// current field. For the text a="X,1,2,"; the result is [X, 1, 2]: the a= before the quote
		// is dropped, and the text after the last comma is never added because no comma follows
		// it.
		char temp;
		String cell = "";

		for (int i = 0; i < result.length(); i++) {
			temp = result.charAt(i);
			if (temp == ',') {
				receivedata.add(cell);
				cell = "";
			} else {
				cell += Character.toString(temp);
				if (temp == '"')
					cell = "";
			}
		}
	  }
	//将当天数据展示
	private void showdata() {
		
		TextView tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_nowprice = (TextView) findViewById(R.id.tv_nowprice);
		TextView tv_pricechange = (TextView) findViewById(R.id.tv_pricechange);
		TextView tv_time = (TextView) findViewById(R.id.tv_time);
		    // Does nothing unless index 31 exists, the last field read here.
		    if (receivedata.size()>31) {
			tv_name.setText(receivedata.get(0));
			// Change is current price (3) minus the reference price (2); for 10.500 and 10.200 it
			// shows 0.300 in red.
			double pricechange = Double.parseDouble(receivedata.get(3))
					- Double.parseDouble(receivedata.get(2));
			// 上市未交易时
			if (!receivedata.get(3).equals("0.000")) {
				tv_nowprice.setText(receivedata.get(3));
				tv_pricechange.setText((String.format("%.3f", pricechange)));

				// 涨
				if (pricechange > 0) {
					tv_nowprice.setTextColor(getResources()
							.getColor(R.color.red));
					tv_pricechange.setTextColor(getResources().getColor(
							R.color.red));
				}
				// 跌
				else if (pricechange < 0) {
					tv_nowprice.setTextColor(getResources().getColor(
							R.color.green));
					tv_pricechange.setTextColor(getResources().getColor(
							R.color.green));
				} else {
					tv_nowprice.setTextColor(Color.BLACK);
					tv_pricechange.setTextColor(Color.BLACK);
				}
			} else {
				tv_nowprice.setText("-");
				tv_pricechange.setText("-");
			}
			// Shown as "(time<tab>date)" using fields 31 and 30.
			tv_time.setText("(" + receivedata.get(31) + "\t"
					+ receivedata.get(30) + ")");

			tv_name.getPaint().setFakeBoldText(true);
		}
	}
	//在主线程更新UI
	Runnable updateUI =new Runnable(){
		public void run(){
			reading.dismiss();
			showdata();
			showCharts();
		}
	};
	//获取数据失败
	Runnable wrong=new Runnable(){
		public void run(){
			reading.dismiss();
			// Kept in a field so the button listener can dismiss the same dialog.
			wrongmessage = new AlertDialog.Builder(KxianActivity.this)
			.setTitle("提示")
			.setMessage("获取数据失败!")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 关闭当前AlertDialog
					wrongmessage.dismiss();
				}
			}).show();
		}
	};
	//处理历史数据的响应
	private void getolddata(HttpResponse response) {
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String result;
			try {
				result = EntityUtils.toString(response.getEntity());
				dealolddata(result);
			} catch (ParseException e) {
				newhandler.post(wrong);
				e.printStackTrace();
			} catch (RuntimeException e) {
				// a malformed row, or an error text instead of rows
				newhandler.post(wrong);
				e.printStackTrace();
			} catch (IOException e) {
				newhandler.post(wrong);
				e.printStackTrace();
			}
		} else {
			newhandler.post(wrong);
		}
	}
	//历史数据分字段
	private void dealolddata(String result) {
		// Rows are split on "<br>" and fields on commas, read as open, close, high, low, volume
		// and a dash-separated date. The loop runs from the last row to the first, so if rows
		// arrive newest first, ohlc ends up oldest to newest. The last row only supplies
		// closeValueUnshown. With rows r0, r1, r2, r2 sets the unshown close and r1 then r0 become
		// candles; a one-row response yields no candles.
		String[] item = result.split("<br>");
		for (int i = item.length - 1; i > -1; i--) {
			OHLCEntity temp1=new OHLCEntity();
			StickEntity temp2=new StickEntity();
			String[] piece = item[i].split("\\,");
			if (i == item.length - 1) 
				closeValueUnshown = Float.parseFloat(piece[1]);
			 else {
				if(Double.parseDouble(piece[2])>yobiValue)
					yobiValue=Double.parseDouble(piece[2]);
				// Removing the dashes turns a yyyy-mm-dd date into the integer yyyymmdd.
				temp1.setDate(Integer.parseInt(piece[5].replace("-", "")));
				temp1.setOpen(Double.parseDouble(piece[0]));
				temp1.setClose(Double.parseDouble(piece[1]));
				temp1.setHigh(Double.parseDouble(piece[2]));
				temp1.setLow(Double.parseDouble(piece[3]));
				temp1.setVol(Double.parseDouble(piece[4]));
				ohlc.add(temp1);
				
				temp2.setDate(Integer.parseInt(piece[5].replace("-", "")));
				// A volume bar spans from 0 up to the day's volume.
				temp2.setHigh(Double.parseDouble(piece[4]));
				temp2.setLow(0d);
				vol.add(temp2);
				// 历史数据不含当天时，以当天数据补上最后一根K线（周末除外）
				if(i==0&&receivedata.size()>30&&!piece[5].equals(receivedata.get(30))&&!receivedata.get(3).equals("0.000")){
					Calendar today=Calendar.getInstance();
					if(today.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY||today.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY)
						return;
					OHLCEntity temp11=new OHLCEntity();
					StickEntity temp21=new StickEntity();
						double volumn=Double.parseDouble(receivedata.get(8));
						// Quote volume is divided by 10 unless the stock name starts with 'G',
						// which scales it for the chart.
						if(receivedata.get(0).charAt(0)!='G') volumn=volumn/10;
						temp11.setDate(Integer.parseInt(receivedata.get(30).replace("-", "")));
						temp11.setOpen(Double.parseDouble(receivedata.get(1)));
						temp11.setClose(Double.parseDouble(receivedata.get(3)));
						temp11.setHigh(Double.parseDouble(receivedata.get(4)));
						temp11.setLow(Double.parseDouble(receivedata.get(5)));
						temp11.setVol(volumn);
						ohlc.add(temp11);
						temp21.setDate(Integer.parseInt(receivedata.get(30).replace("-", "")));
						temp21.setHigh(volumn);
						temp21.setLow(0d);
						vol.add(temp21);
						if(Double.parseDouble(receivedata.get(4))>yobiValue)
							yobiValue=Double.parseDouble(receivedata.get(4));
					
				}
			}
		}
	}
	private void showCharts() {
        try {
        	List<LineEntity> lines = new ArrayList<LineEntity>();
        	
            LineEntity MA5 = new LineEntity();
            MA5.setTitle("MA5");
            MA5.setLineColor(Color.BLUE);
            // InitMaUtils.initMA computes the moving-average series over ohlc for periods 5 and
            // 10.
            MA5.setLineData(InitMaUtils.initMA(5, this.ohlc));
            lines.add(MA5);
            
            LineEntity MA10 = new LineEntity();
            MA10.setTitle("MA10");
            MA10.setLineColor(Color.MAGENTA);
            MA10.setLineData(InitMaUtils.initMA(10, this.ohlc));
            lines.add(MA10);
            
           candleChart = setupMACandleStickChart(rateValue);
            
           volumeChart = setupMAStickChart();
            
            candleChart.setLineData(lines);
            candleChart.setOHLCData(ohlc);
            
            volumeChart.setStickData(vol);
            volumeChart.setOHLCData(ohlc);
            
            // Links the volume chart to the candle chart so that candle chart events also reach
            // it.
            candleChart.addNotify(volumeChart);
            
            //跟随触控动画
            if(assemble==null){
            	assemble = new MACandleStickChartTouchEventAssemble();
	            assemble.setCloseValueUnshown(closeValueUnshown);
	            
	            TextView txtOpen = (TextView)findViewById(R.id.txtCandleChartOpen);
	            TextView txtHigh = (TextView)findViewById(R.id.txtCandleChartHigh);
	            TextView txtLow = (TextView)findViewById(R.id.txtCandleChartLow);
	            TextView txtClose = (TextView)findViewById(R.id.txtCandleChartClose);
	            TextView txtDate = (TextView)findViewById(R.id.txtCandleChartDate);
	            TextView txtVol = (TextView)findViewById(R.id.txtCandleChartVolume);
	            
	            TextView txtMA5 = (TextView)findViewById(R.id.txtCandleChartTitle1);
	            TextView txtMA25 = (TextView)findViewById(R.id.txtCandleChartTitle3);
	            
	            assemble.setFlg(true);
	            assemble.setTvO(txtOpen);
	            assemble.setTvH(txtHigh);
	            assemble.setTvL(txtLow);
	            assemble.setTvC(txtClose);
	            assemble.setTvD(txtDate);
	            assemble.setTvV(txtVol);
	            
	            assemble.setTvMA5(txtMA5);
	            assemble.setTvMA25(txtMA25);
	            
	            
	            candleChart.addNotify(assemble);
	            // Starts the readout on the newest candle, index ohlc.size()-1.
	            assemble.notifyEvent(candleChart,ohlc.size()-1);
            }
           
            
            // postInvalidate requests a redraw and may be called from any thread.
            candleChart.postInvalidate();
            volumeChart.postInvalidate();
            // 设定参数后显示
            if (llKChart != null) {
                llKChart.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex1) {
        }
    }
	 
	 private MACandleStickChart setupMACandleStickChart(int rateValue) {
	        MACandleStickChart chart = null;
	        try {
	            // Styling and sizing happen only on the first call, when the view is looked up and
	            // cached in chartCSC.
	            if (chartCSC == null) {
	                chartCSC = (MACandleStickChart)findViewById(R.id.macandlestick);
	                
	                chartCSC.setAxisXColor(Color.LTGRAY);
	                chartCSC.setAxisYColor(Color.LTGRAY);
	                chartCSC.setLatitudeColor(Color.GRAY);
	                chartCSC.setLongitudeColor(Color.GRAY);
	                chartCSC.setBorderColor(Color.LTGRAY);
	                
	                chartCSC.setLongtitudeFontColor(Color.GRAY);
	                chartCSC.setLatitudeFontColor(Color.GRAY);
	                
	                // Room is made for every parsed candle at once, so this is fixed to the candle
	                // count at first setup.
	                chartCSC.setMaxCandleSticksNum(ohlc.size());
	                chartCSC.setLatitudeNum(3);
	                chartCSC.setLongtitudeNum(3);
	                chartCSC.setMaxPrice(0);
	                chartCSC.setMinPrice(Integer.MAX_VALUE);
	                
	                chartCSC.setDisplayAxisXTitle(false);
	                chartCSC.setDisplayAxisYTitle(true);
	                chartCSC.setDisplayLatitude(true);
	                chartCSC.setDisplayLongitude(true);
	                chartCSC.setBackgroudColor(android.graphics.Color.WHITE);
	            }
	            // Set on every call, outside the first-call branch.
	            chartCSC.setYobiValue(rateValue);
	            chart = chartCSC;
	        } catch (Exception ex1) {
	        }
	        return chart;
	    }
	    
	    /**
	     * 设置显示参数
	     * 
	     * @return 实例信息
	     */
	    private MAStickChart setupMAStickChart() {
	        MAStickChart chart = null;
	        try {
	            // Set up once and cached in chartSC like the candle chart.
	            if (chartSC == null) {
	                chartSC = (MAStickChart)findViewById(R.id.mastick);
	                
	                chartSC.setAxisXColor(Color.LTGRAY);
	                chartSC.setAxisYColor(Color.LTGRAY);
	                chartSC.setLatitudeColor(Color.GRAY);
	                chartSC.setLongitudeColor(Color.GRAY);
	                chartSC.setBorderColor(Color.LTGRAY);
	                
	                chartSC.setLongtitudeFontColor(Color.GRAY);
	                chartSC.setLatitudeFontColor(Color.GRAY);
	                
	                chartSC.setAxisMarginTop(5);
	                chartSC.setStickFillColor(getResources().getColor(R.drawable.volumeyellow));
	                
	                if (ohlc != null) {
	                    // One bar slot for each candle, matching vol's length.
	                    chartSC.setMaxStickDataNum(ohlc.size());
	                }
	                chartSC.setLatitudeNum(3);
	              chartSC.setLongtitudeNum(3);
	                chartSC.setMaxValue(0);
	                chartSC.setMinValue(0);
	                
	                chartSC.setDisplayAxisXTitle(true);
	                chartSC.setDisplayAxisYTitle(true);
	                chartSC.setDisplayLatitude(true);
	                chartSC.setDisplayLongitude(true);
                    
	                chartSC.setBackgroudColor(android.graphics.Color.WHITE);
	            }
	            chart = chartSC;
	        } catch (Exception ex1) {
	        }
	        return chart;
	    }
}
