/*
 * Fetches quotes for a fixed set of twenty securities over HTTP, parses them into row maps, keeps
 * the rows matching the chosen market and term flags, optionally sorts them, and lists them. A
 * refresh runs on a worker thread, started at startup, by the refresh button or by the timer. It
 * goes through handrefresh, sendrequest, acceptdata and dealdata, then getkind/add and reorder,
 * and publishes the result as ready. A Runnable posted to the main thread then copies ready into
 * shown and tells the adapter the new row count. The filters come from the launching Intent, and
 * tapping a row opens a detail page.
 */
package com.bravivex.osc.select;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;
import com.bravivex.osc.homepage.SimpleProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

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

public class QueryActivity extends OscActivity 
{
	/**
	 * Created on the main thread in onCreate, so Runnables the timer thread posts through it run
	 * on the UI thread.
	 */
	private Handler handler;//自动刷新使用的handler
	private static final int PAGEINDEX = 3;//设定本页为第4页（默认0开始）
	private int market=0;//市场选择，全部、上证、深证
	private int sort=0;//排列方式选择，默认排序，涨幅降序，当前价降序
	/**
	 * Ten '0'/'1' flags. Position 0 selects every term, and positions 1 to 9 each select one term,
	 * in the same order as the tv_day labels and the columns of the table in getkind.
	 */
	private String kind="1000000000";//更新的回购品种，默认全部
	/**
	 * Every parsed row from the latest response; cleared at the start of each refresh.
	 */
	private ArrayList<HashMap<String,Object>> data=new ArrayList<HashMap<String,Object>>();//全部数据库
	/**
	 * The rows of data that pass the filters, in filter order or sorted by reorder; rebuilt on the
	 * worker thread.
	 */
	private ArrayList<HashMap<String,Object>> datashow=new ArrayList<HashMap<String,Object>>();//经筛选的数据库，按市场、期限筛选并按排列方式排序
	/**
	 * A fresh copy of datashow per refresh, so the main thread reads a list the worker no longer
	 * changes; volatile makes the new reference visible across threads.
	 */
	private volatile ArrayList<HashMap<String,Object>> ready=new ArrayList<HashMap<String,Object>>();//最近一次刷新完成的小表
	/**
	 * The list the adapter was built on; it is refilled in place rather than replaced, so the
	 * adapter keeps seeing it.
	 */
	private ArrayList<HashMap<String,Object>> shown=new ArrayList<HashMap<String,Object>>();//列表显示的小表，只在主线程改动
	private QueryAdapter adapter=null;
	/**
	 * Set only around a manual refresh, so RefreshTask skips its own refresh while one is running.
	 */
	private boolean isrefresh=false;//刷新状态，true表示处于上次刷新，避免多次刷新需求，false表示可刷新
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.query_list);//	默认主路劲下res/layout/query_list.xml是布局
        setTitle();//设置标题
        setPageIndex(PAGEINDEX);//设置页号n,此处为3，从0开始
        setTabImageText();//设置导航条
        imageMenuClick(this);
        setActivity(this);
        
        handler= new Handler();//创建handler使用线程	
        newhandler= new Handler();//显示结果与错误信息的handler
        startprogress(this);//开始进度条
        
        TextView tv_marketchoose=(TextView)findViewById(R.id.tv_marketchoose);
    	TextView tv_orderchoose=(TextView)findViewById(R.id.tv_orderchoose);
    	TextView tv_day1=(TextView)findViewById(R.id.tv_day1);
    	TextView tv_day2=(TextView)findViewById(R.id.tv_day2);
    	TextView tv_day3=(TextView)findViewById(R.id.tv_day3);
    	TextView tv_day4=(TextView)findViewById(R.id.tv_day4);
    	TextView tv_day7=(TextView)findViewById(R.id.tv_day7);
    	TextView tv_day14=(TextView)findViewById(R.id.tv_day14);
    	TextView tv_day28=(TextView)findViewById(R.id.tv_day28);
    	TextView tv_day91=(TextView)findViewById(R.id.tv_day91);
    	TextView tv_day182=(TextView)findViewById(R.id.tv_day182);
    	tv_marketchoose.getPaint().setFakeBoldText(true);
    	tv_orderchoose.getPaint().setFakeBoldText(true);
    	
    	// Extras override the field defaults; without a bundle the screen shows all markets,
    	// default order and every term.
    	Bundle bundle=this.getIntent().getExtras();//接受数据
    	if(bundle!=null)//如果参数快捷条件选择看bundle
    	{
    		market=bundle.getInt("market");//市场
    		sort=bundle.getInt("sort");//排列方式
    		kind=bundle.getString("kind");//具体品种
    	}
    	if(market==0)//显示市场选择结果
    		tv_marketchoose.setText("全部");
    	else if(market==1)
    		tv_marketchoose.setText("上证");
    	else if(market==2)
    		tv_marketchoose.setText("深证");
    	if(sort==0)//显示排列选择结果
    		tv_orderchoose.setText("默认排序");
    	else if(sort==1)
    		tv_orderchoose.setText("涨幅降序");
    	else if(sort==2)
    		tv_orderchoose.setText("当前价降序");
    	// With the "all" flag set, all nine term labels are highlighted; otherwise each label is
    	// highlighted only when its own flag is '1'.
    	if(kind.charAt(0)=='1')//按具体期限规模选择结果显示
    	{
    		tv_day1.setBackgroundResource(R.drawable.blueball_background);
    		tv_day2.setBackgroundResource(R.drawable.blueball_background);
    		tv_day3.setBackgroundResource(R.drawable.blueball_background);
    		tv_day4.setBackgroundResource(R.drawable.blueball_background);
    		tv_day7.setBackgroundResource(R.drawable.blueball_background);
    		tv_day14.setBackgroundResource(R.drawable.blueball_background);
    		tv_day28.setBackgroundResource(R.drawable.blueball_background);
    		tv_day91.setBackgroundResource(R.drawable.blueball_background);
    		tv_day182.setBackgroundResource(R.drawable.blueball_background);
    		tv_day1.setTextColor((Color.WHITE));
    		tv_day2.setTextColor((Color.WHITE));
    		tv_day3.setTextColor((Color.WHITE));
    		tv_day4.setTextColor((Color.WHITE));
    		tv_day7.setTextColor((Color.WHITE));
    		tv_day14.setTextColor((Color.WHITE));
    		tv_day28.setTextColor((Color.WHITE));
    		tv_day91.setTextColor((Color.WHITE));
    		tv_day182.setTextColor((Color.WHITE));
    	}
    	else
    	{
    		if(kind.charAt(1)=='1')
    		{
	        	tv_day1.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day1.setTextColor((Color.WHITE));
    		}
        	if(kind.charAt(2)=='1')
        	{
	        	tv_day2.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day2.setTextColor((Color.WHITE));
        	}
        	if(kind.charAt(3)=='1')
        	{
	        	tv_day3.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day3.setTextColor((Color.WHITE));
        	}
        	if(kind.charAt(4)=='1')
        	{
	        	tv_day4.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day4.setTextColor((Color.WHITE));
        	}
        	if(kind.charAt(5)=='1')
        	{
	        	tv_day7.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day7.setTextColor((Color.WHITE));
        	}
        	if(kind.charAt(6)=='1')
        	{
	        	tv_day14.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day14.setTextColor((Color.WHITE));
        	}
        	if(kind.charAt(7)=='1')
        	{
	        	tv_day28.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day28.setTextColor((Color.WHITE));
        	}
        	if(kind.charAt(8)=='1')
        	{
	        	tv_day91.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day91.setTextColor((Color.WHITE));
        	}
        	if(kind.charAt(9)=='1')
        	{
	        	tv_day182.setBackgroundResource(R.drawable.blueball_background);
	        	tv_day182.setTextColor((Color.WHITE));
        	}
    	}
    	// The filters must be set before this, since inital's first refresh and docount read
    	// market, sort and kind.
    	inital();//列表展示等
    	// Automatic refresh is armed only after the first load has been started.
    	refresh(isRefresh(), getRefreshTime());//自动刷新定时
    }
	
	private void inital()
	{
		Button btn_refresh=(Button)findViewById(R.id.btn_refresh);
    	Button btn_conditionchoose=(Button)findViewById(R.id.btn_conditionchoose);
    	final ListView	lv_nowinfo=(ListView)findViewById(R.id.lv_nowinfo);
    	TextView tv_sortprice=(TextView)findViewById(R.id.tv_sortprice);
    	TextView tv_sortchange=(TextView)findViewById(R.id.tv_sortchange);
    	TextView tv_kind=(TextView)findViewById(R.id.tv_kind);
    	tv_sortprice.getPaint().setFakeBoldText(true);
    	tv_sortchange.getPaint().setFakeBoldText(true);
    	tv_kind.getPaint().setFakeBoldText(true);
    	btn_refresh.setOnClickListener(new View.OnClickListener()//手动刷新
    	{
    		@Override
    		public void onClick(View v) 
	    	{
    			// A showing dialog marks a refresh still in progress, so a second tap does nothing
    			// until it is dismissed.
    			if(reading.isShowing()==false)//刷新时若进度条真，表示上次刷新未完成，不准刷新
    			{
    				reading=SimpleProgressDialog.createDialog(QueryActivity.this);
    				reading.show();
    				isrefresh=true;//禁止自动刷新
				    // The network call must stay off the UI thread; the result is applied back on
				    // it through newhandler.
				    new Thread()
				    {
						@Override
						public void run()
						{
							handrefresh();
							newhandler.post(updateUI);
							// Cleared only after the update has been posted, so the timer cannot
							// start its own refresh during the manual one.
							isrefresh=false;
						}
					}.start();
	    		}
			}
		 });
    	if(isNetworkConnected(this)==true)//若网开
    	{
    		if(reading.isShowing()==true)//若进度条真则直接返回
    			return;
    		reading=SimpleProgressDialog.createDialog(QueryActivity.this);
    		reading.show();
    		new Thread()
		    {
				@Override
				public void run()
				{
					handrefresh();
					newhandler.post(updateUI);
				}
			}.start();
	    }
    	else
    		showToast("网络未开启!");
    	// Row count the adapter is given up front, derived from the filters rather than from the
    	// data.
    	int showsize=docount();//小表规模
    	adapter=new QueryAdapter(this,shown,R.layout.lv_query,//适配器
				new String[]{"代码","名称","期限","市场","当前价格","涨跌","涨跌幅","箭头"},
				new int[]{R.id.tv_id,R.id.tv_name,R.id.tv_time,R.id.tv_market,R.id.tv_nowprice,R.id.tv_pricechange,R.id.tv_pricechangepercent,R.id.tv_arrow},
				showsize);
		lv_nowinfo.setAdapter(adapter);
		lv_nowinfo.setOnItemClickListener(new AdapterView.OnItemClickListener()//item跳转详细页面事件
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id)
			{
				// Rows are the HashMaps built in dealdata, so every key read below is one dealdata
				// puts.
				HashMap<String,Object> item=(HashMap<String,Object>) lv_nowinfo.getItemAtPosition(position);//获取点击item项对应item的hashmap
				Bundle bundle=new Bundle();
				bundle.putString("代码", item.get("代码").toString());
				bundle.putString("名称", item.get("名称").toString());
				bundle.putString("期限", item.get("期限").toString());
				bundle.putString("市场", item.get("市场").toString());
				bundle.putString("代码", item.get("代码").toString());
				bundle.putString("当前价格", item.get("当前价格").toString());
				bundle.putString("今开", item.get("今开").toString());
				bundle.putString("昨收", item.get("昨收").toString());
				bundle.putString("今高", item.get("今高").toString());
				bundle.putString("今低", item.get("今低").toString());
				bundle.putString("成交量", item.get("成交量").toString());
				bundle.putString("成交金额", item.get("成交金额").toString());
				Intent intent=new Intent(QueryActivity.this,InfoDetailActivity.class);
				intent.putExtras(bundle);
				// Automatic refreshing is stopped before leaving, so it does not keep running
				// behind the next page.
				refreshStop();//进入详细页面前停止自动刷新
				startActivity(intent);
				
			}
	    });
		btn_conditionchoose.setOnClickListener(new View.OnClickListener()//跳转快捷条件筛选页
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(QueryActivity.this, ConditionChooseActivity.class );
				refreshStop();
    			startActivity(intent);//QueryActivity切换至ConditionChooseActivity
			}
		 });	
	}
	
	private void sendrequest()//发送数据请求
	{
		// Twenty codes, nine with the sh prefix and eleven with sz; the prefix tells the quote
		// service which exchange to use.
		String stock[]={"sh204001","sh204002","sh204003","sh204004","sh204007","sh204014","sh204028","sh204091","sh204182","sz131810","sz131811","sz131800","sz131809","sz131801","sz131802","sz131803","sz131804","sz131805","sz131806","sz131807"};
		// Joined with commas into the list parameter, e.g. "sh204001,sh204002,...".
		String newdata=	stock[0]+","+stock[1]+","+stock[2]+","+stock[3]+","+stock[4]+","+//固定返回20只回购品种
						stock[5]+","+stock[6]+","+stock[7]+","+stock[8]+","+stock[9]+","+
						stock[10]+","+stock[11]+","+stock[12]+","+stock[13]+","+stock[14]+","+
						stock[15]+","+stock[16]+","+stock[17]+","+stock[18]+","+stock[19];
		String url = "http://hq.sinajs.cn/list=" + newdata;//获取实时行情
		int timeoutConnection=3000;//3秒超时
		int timeoutSocket = 5000;//5秒超时
		HttpParams httpParameters=new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpGet request = new HttpGet(url);
		request.setParams(httpParameters);
		// A new client per request, so its connection manager is shut down in finally whether the
		// call succeeds or throws.
		DefaultHttpClient client=new DefaultHttpClient();
		try 
		{
			HttpResponse response = client.execute(request);
			acceptdata(response);//接受StatusCode
		} 
		catch (ClientProtocolException e) 
		{
			// Runs on the worker thread, so the error toast is posted to the main thread instead
			// of shown here.
			newhandler.post(wrong);//显示错误信息
			e.printStackTrace();
		} 
		catch (IOException e)
		{
			newhandler.post(wrong);
			e.printStackTrace();
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
	
	private void acceptdata(HttpResponse response)
	{
		// Any status other than 200 is reported the same way as a network failure, and data stays
		// empty for this refresh.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)//接受StatusCode
		{
			String result;
			try 
			{
				result = EntityUtils.toString(response.getEntity());
				dealdata(result);
			} 
			catch (ParseException e) 
			{
				newhandler.post(wrong);//读取数据失败
				e.printStackTrace();
			} 
			catch (IOException e)
			{
				newhandler.post(wrong);//读取数据失败
				e.printStackTrace();
			}	
		} 
		else //服务器出现问题
			newhandler.post(wrong);
           
	}
	
	private void dealdata(String result)
	{			
		// Each security's record ends with ';', so each piece is parsed as one record.
		String[] results=result.split("\\;"); //";"分行
		for(int i=0;i<results.length;i++)
		{
			ArrayList<String> receivedata=new ArrayList<String>();//将字符串分开存入
			{
				// cell collects characters up to the next comma; stock keeps the six digits after
				// an "sh" or "sz" prefix.
				String cell="";
				String stock="";
				for(int k=0;k<results[i].length();k++)
				{
					char temp=results[i].charAt(k);
					if(temp == 's')//获取代码 根据上市与深市在代码（0-5位）之前加"sh"与"sz"
					{
						if(results[i].charAt(k+1) == 'h')
							stock=results[i].substring(k+2, k+8);
						if(results[i].charAt(k+1) == 'z')
							stock=results[i].substring(k+2, k+8);
					}
					if(temp == ',')
					{
						receivedata.add(cell);
						cell="";
					}
					else
					{
						cell+=Character.toString(temp);
						// A quote mark clears the cell, so text before the opening quote is
						// dropped and the first cell starts at the first field value.
						if(temp=='"')
							cell="";
					}
				}
				// Records with too few fields, such as the empty piece after the final ';', are
				// skipped.
				if(receivedata.size()>4)
				{
					HashMap<String, Object> item=new HashMap<String,Object>();
					item.put("代码",stock);
					item.put("名称", receivedata.get(0));
					// The name from its third character onward is read as an integer, so a name
					// whose tail is "007" gives "7天".
					item.put("期限", Integer.valueOf(receivedata.get(0).substring(2)).toString()+"天");//除去名称开头两字，剩余部分转换为天数
					// The 204xxx codes start with '2' and are treated as 上证; all others as 深证.
					if(stock.charAt(0)=='2')//上证
					{
						item.put("市场", "上证");
						item.put("成交量", receivedata.get(8));
					}
					else//深证
					{
						item.put("市场", "深证");
						item.put("成交量", receivedata.get(8).substring(0,receivedata.get(8).length()-1));//去掉最后一位
					}
					// Values parsed again later are written with a decimal point whatever the locale.
					item.put("当前价格", String.format(Locale.US, "%.3f", Double.valueOf(receivedata.get(3))));
					double pricechange=(Double.valueOf(receivedata.get(3))-Double.valueOf(receivedata.get(2)));
					item.put("涨跌", String.format(Locale.US, "%.3f", pricechange));
					// E.g. current 2.500 against a close of 2.400 gives a change of 0.100 and
					// 100*0.100/2.400 = 4.1666, stored as "4.17".
					double pricechangepercent=100*(pricechange)/Double.valueOf(receivedata.get(2));
					item.put("涨跌幅", String.format(Locale.US, "%.2f", pricechangepercent));
					// The arrow follows the change rounded to three decimals, so a change of
					// 0.0004 rounds to 0.000 and shows "-".
					if(Double.valueOf(String.format(Locale.US, "%.3f", pricechange))>0)
						item.put("箭头", "↑");
					else if(Double.valueOf(String.format(Locale.US, "%.3f", pricechange))<0)
						item.put("箭头", "↓");
					else
						item.put("箭头", "-");
					item.put("今开", receivedata.get(1));
					item.put("昨收", receivedata.get(2));
					item.put("今高", receivedata.get(4));
					item.put("今低", receivedata.get(5));
					// Only the part before the decimal point is kept, so "12345.67" is stored as
					// "12345.00".
					String[] trademoney=receivedata.get(9).split("\\.");
					item.put("成交金额", String.format(Locale.US, "%.2f", Double.valueOf(trademoney[0])));
					data.add(item);
				}
			}
		}
		// Filtering and sorting happen only after every record has been parsed into data.
		getkind();
		reorder();//依据选择执行排列方法
	}
	
	private void getkind()//依照kind用add方法添加
	{
		// Row 0 holds sh codes and row 1 sz codes; the empty first column lines the columns up
		// with kind positions 1 to 9.
		String[][] all={{"","204001","204002","204003","204004","204007","204014","204028","204091","204182"},
						{"","131810","131811","131800","131809","131801","131802","131803","131805","131806"}};
		// Market 0 adds the sh and then the sz code for each term, so the default order pairs the
		// two markets term by term.
		if(market==0)
		{
			if(kind.charAt(0)=='1')//全选
			{
				for(int i=1;i<all[0].length;i++)
				{
					add(all[0][i]);
					add(all[1][i]);
				}
			}
			else
			{
				for(int i=1;i<kind.length();i++)
				{
					if(kind.charAt(i)=='1')
					{
						add(all[0][i]);
						add(all[1][i]);
					}
				}
			}
		}
		else if(market==1)
		{
			if(kind.charAt(0)=='1')//全选上证
			{
				for(int i=1;i<all[0].length;i++)
				{
					add(all[0][i]);
				}
			}
			else
			{
				for(int i=1;i<kind.length();i++)
				{
					if(kind.charAt(i)=='1')
					{
						add(all[0][i]);
					}
				}
			}	
		}
		else if(market==2)
		{
			if(kind.charAt(0)=='1')//全选深证
			{
				for(int i=1;i<all[0].length;i++)
				{
					add(all[1][i]);
				}
			}
			else
			{
				for(int i=1;i<kind.length();i++)
				{
					if(kind.charAt(i)=='1')
					{
						add(all[1][i]);
					}
				}
			}
		}
	}
	
	/**
	 * Linear scan of data; every row whose code matches is appended, and a code absent from the
	 * response adds nothing.
	 */
	private void add(String code)//在完整库中遍历code位置代码对应的数据，添加到小表
	{
		for(int i=0;i<data.size();i++)
		{
			if(code.equals(data.get(i).get("代码")))
			{
				datashow.add(data.get(i));
			}
		}
	}
	
	/**
	 * Sorts datashow in place; sort 0 keeps the order getkind produced.
	 */
	private void reorder()//依据选择执行排列方法
	{
		Sortprice sortprice=new Sortprice();
		Sortchange sortchange=new Sortchange();
		if(sort==0)//默认排列，不用处理
		{
			
		}	
		else if(sort==1)//涨幅降序
		{
			Collections.sort(datashow,sortchange);
		}
		else if(sort==2)//当前价降序
		{
			Collections.sort(datashow,sortprice);
		}
	}
	
	/**
	 * Synchronized, so a manual refresh and a timer refresh run one after the other and never
	 * clear or fill data and datashow at the same time.
	 */
	private synchronized void handrefresh()
	{
		// Both lists are rebuilt from scratch on a worker thread, one refresh at a time; the
		// finished table is handed over as ready, which updateUI or runnableUi copies into the
		// shown list on the main thread.
		data.clear();//清空数据以生成新的小表
		datashow.clear();
		if(isNetworkConnected(this))//若网开
	     	  sendrequest();
	     else//网络未开启
	     	newhandler.post(wrong2);
		// Published even when the request failed, so a failed refresh shows an empty list.
		ready=new ArrayList<HashMap<String,Object>>(datashow);
	}
    
	/**
	 * Descending: when lhs is lower it returns 1, which places it after rhs.
	 */
	public class Sortprice implements Comparator<HashMap<String,Object>>//按当前价格降序排列
	{
		@Override
		public int compare(HashMap<String,Object> lhs,HashMap<String,Object> rhs)
		{
			if(Double.valueOf(lhs.get("当前价格").toString())<Double.valueOf(rhs.get("当前价格").toString()))
				return 1;
			else 
				return -1;
		}
	}
	
	/**
	 * Same rule as Sortprice, applied to the percentage string written by dealdata.
	 */
	public class Sortchange implements Comparator<HashMap<String,Object>>//按涨跌幅降序排列
	{
		@Override
		public int compare(HashMap<String,Object> lhs,HashMap<String,Object> rhs)
		{
			if(Double.valueOf(lhs.get("涨跌幅").toString())<Double.valueOf(rhs.get("涨跌幅").toString()))
				return 1;
			else 
				return -1;
		}
	}
	
	/**
	 * Posted from the timer thread so the dialog is created and shown on the main thread.
	 */
	Runnable showProgress = new Runnable()//显示进度条
    {		
		@Override
		public void run()
		{
			if(reading.isShowing()==false)
			{
				reading=SimpleProgressDialog.createDialog(QueryActivity.this);
		    	reading.show();//显示进度条
			}
		}
	};
	
	/**
	 * Posted after manual and startup refreshes; the adapter is updated only once it exists.
	 */
	Runnable updateUI = new Runnable()//显示信息
    {		
		@Override
		public void run() 
		{
			// Dismissing the dialog here is what lets the refresh button work again.
			reading.dismiss();
			shown.clear();
			shown.addAll(ready);
			if(adapter!=null)
			{
				int showsize=docount();
				adapter.notifyDataSetChanged(showsize);
			}
		}
	};
	
	Runnable wrong = new Runnable()//显示连接错误信息
    {		
		@Override
		public void run() 
		{
			reading.dismiss();
			showToast("获取数据失败!");
		}
	};
	
	Runnable wrong2 = new Runnable()//显示网络未开启信息
    {		
		@Override
		public void run() 
		{
			reading.dismiss();
			showToast("网络未开启!");
		}
	};
	
	/**
	 * E.g. kind "0010001000" sets positions 2 and 6, giving 2 rows, doubled to 4 for market 0
	 * because each term then has an sh and an sz code.
	 */
	public int docount()//根据具体条件中数量决定小表规模
	{
		int count=0;
		if(kind.charAt(0)=='1')
			count=9;
		else
		{
			for(int i=1;i<kind.length();i++)
			{
				if(kind.charAt(i)=='1')
					count++;
			}
		}
		if(market==0)//全部
			count=count*2;	
		return count;
	}
	
	@Override
	public void refresh(boolean isRefresh,int refreshTime)//自动刷新定时
	{
		if(isRefresh)
			timer(getRefreshTime());
    }
    /**
     * One-shot schedule that RefreshTask re-arms at its end, so the interval counts from the end
     * of the previous run. Each call replaces the timer field.
     */
    public void timer(int seconds)//秒表计时刷新
    {
 		timer = new Timer(); 
 		timer.schedule(new RefreshTask(),seconds*1000);
    }
    /**
     * Runs on the Timer's background thread, so the network work happens here and UI changes are
     * posted through handler.
     */
    class RefreshTask extends TimerTask
    {
		@Override
		public void run()//定时自动刷新线程
		{
			if(isrefresh==false)//正在手动刷新中则不执行自动刷新
			{
				handler.post(showProgress);
				handrefresh();
				handler.post(runnableUi);
				System.out.println("--------refreshQuery--------");
			}
			// The next run is armed even when this run was skipped, so automatic refresh continues
			// after a manual refresh.
			timer(getRefreshTime());//刷新间隔
		}
    }
    /**
     * Timer counterpart of updateUI; it uses adapter without a null check, since the timer is
     * armed after inital has created it.
     */
    Runnable runnableUi = new Runnable()
    {
		@Override
		public void run() 
		{
			reading.dismiss();
			shown.clear();
			shown.addAll(ready);
			int showsize=docount();
			adapter.notifyDataSetChanged(showsize);
		}
	};
}
