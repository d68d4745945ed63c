/*
 * Shows a step-by-step plan passed in through the launching intent's extras and compares its daily
 * income with a fixed base daily income. onCreate sets up the shared page, then finds the views,
 * bolds two of them and calls initialise. initialise reads the extras, fills the step list and
 * only then writes the income and its multiple. The extras carry a flat string list with five
 * entries per step, a step count and the daily income as a string. DiyAdapter keeps
 * SimpleAdapter's binding and adds bold labels and a row background.
 */
package com.bravivex.osc.compare;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 方案比较
 *
 */
public class BestPlanActivity extends OscActivity 
{	
	private static final int PAGEINDEX = 2;
	/**
	 * With these values the base daily income in initialise is 100000 * 0.0035 / 360, about
	 * 0.97222.
	 */
	private static final double BASEMONEY = 100000;
	private static final double LIVERATE = 0.0035;
	private static final int DAYSOFYEAR = 360;
	private TextView tvDayIncome;		//债券日收益
	private TextView tvTimes;			//方案搬债券为定期存款的多少倍
	private ListView lvStep;
	private ArrayList<HashMap<String, String>> lvItems;
	/**
	 * Used as the loop bound in listviewFill, so five times this count must not exceed the list's
	 * size.
	 */
	private int stepCount;
	/**
	 * Stays empty when there are no extras; a null from a missing key is caught by initialise's
	 * check too.
	 */
	private String dayIncome="";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.contrast);			//填充布局文件
		
		//设置页面显示内容
		setTitle();						//填充标题
		setPageIndex(PAGEINDEX);
		setTabImageText();				//填充图片和文字
		
		imageMenuClick(this);			//底部菜单点击事件
		setActivity(this);				//点击底部菜单离开当前界面时调用
		
		// setBoldText and initialise use the views found here, so this call must come first.
		getControl();					//加载界面控件
		setBoldText();					//设置文字加粗
		initialise();					//方案比较初始化

	}
	
	//加载界面控件
	private void getControl()
	{
		// Any exception from the lookups or casts is swallowed, so a field may stay null.
		try 
		{
			tvDayIncome = (TextView)findViewById(R.id.tv_dayincome);
			tvTimes = (TextView)findViewById(R.id.tv_times);
			lvStep = (ListView)findViewById(R.id.lv_stepcotain);
		} 
		catch (Exception e) 
		{
		}
	}
	
	//设置文字加粗
	private void setBoldText()
	{
		try 
		{
			tvDayIncome.getPaint().setFakeBoldText(true);
			tvTimes.getPaint().setFakeBoldText(true);
		} 
		catch (Exception e) 
		{
		}
	}
	
	//方案比较初始化
	private void initialise()
	{
		double baseIncome = BASEMONEY * LIVERATE / DAYSOFYEAR;  //基准
		
		// getSteps must run before the check below, because it is what sets dayIncome and
		// stepCount from the extras.
		ArrayList<String> stepList = getSteps();           //步骤
		listviewFill(stepList);                             //填充ListView
		// Without extras or a daily income there is nothing more to show.
		if (dayIncome == null || "".equals(dayIncome)) {
			return;
		}
		// parseDouble throws on text that is not a number.
		double nIncome = Double.parseDouble(dayIncome);
		// E.g. a daily income of "1.944" gives 1.944 / 0.97222 ≈ 1.9995, shown as "2.000" after
		// three-decimal formatting.
		double times = nIncome/baseIncome;
		String time=String.format("%.3f", times);
		tvDayIncome.setText(" " + dayIncome + " ");         //填充日收益
		tvTimes.setText(" " + time + " ");                  //填充倍数
	}
	
	//获取所有的步骤
	private ArrayList<String> getSteps()
	{
		this.lvItems = new ArrayList<HashMap<String, String>>();
		
		Bundle bundle = getIntent().getExtras();
		
		// Without extras, a message is shown and null is returned, which listviewFill treats as
		// nothing to list.
		if(bundle==null)
		{
			showToast(this.getString(R.string.compare_errormessage05));
			return null;
		}
		else
		{
			// Step i fills indices 5i to 5i+4 with count, average price, buy day, check day and
			// income sum, in that order.
			ArrayList<String> stepList = bundle.getStringArrayList("stepList");
			stepCount = bundle.getInt("stepCount");
			dayIncome = bundle.getString("dayIncome");
			
			return stepList;
		}
	}
	
	//填充ListView
	private void listviewFill(ArrayList<String> stepList)
	{
		//创建集合信息
		this.lvItems = new ArrayList<HashMap<String, String>>();
		if(stepList==null){return;}
		DateUtil dateUtil = new DateUtil();
		
		
		String week=this.getString(R.string.compare_week);
		
		// E.g. with stepCount 2, the rows read indices 0 to 4 and then 5 to 9 of the flat list.
		for(int i=0; i<stepCount; i++)
		{
			
			HashMap<String, String> bestPlan = new HashMap<String, String>();
			bestPlan.put("stepNum", "第" + (i+1) + "步");
						
			bestPlan.put("num", "" + stepList.get(i*5+0));
			
			
			bestPlan.put("avgprice", " " + stepList.get(i*5+1));
			
			// The date string is followed by a tab, the week label and whatever getDayOfWeek
			// returns for the same string.
			bestPlan.put("buyday",stepList.get(i*5+2) + "\t" + week + dateUtil.getDayOfWeek(stepList.get(i*5+2)));
			
			bestPlan.put("checkday",stepList.get(i*5+3)+ "\t" + week + dateUtil.getDayOfWeek(stepList.get(i*5+3)));
			
			// The income sum is reparsed and shown to three decimals, so a non-numeric entry
			// throws here.
			bestPlan.put("incomesum",String.format("%.3f",Double.parseDouble(stepList.get(i*5+4))));

			lvItems.add(bestPlan);	
		}
		// The six keys bind, in order, to the six view ids.
		DiyAdapter simpleAdapter = new DiyAdapter(this, lvItems, R.layout.lv_contrast,	
				new String[] { "stepNum","num","avgprice", "buyday", "checkday","incomesum" },
				new int[] {R.id.step_label,
						   R.id.tv_num,
						   R.id.tv_avgprice,
						   R.id.tv_buyday, 
						   R.id.tv_checkday,
						   R.id.tv_incomesum});							
		lvStep.setAdapter(simpleAdapter);
	}
	class DiyAdapter extends SimpleAdapter 
	{   
		  public DiyAdapter(Context context, List<? extends Map<String, ?>> data,int resource, String[] from, int[] to) 
		  {  
		   super(context, data, resource, from, to);  
		}     
		 public View getView(int position, View convertView,ViewGroup parent) 
		 {    
		  // super does the key-to-view binding and view reuse; the styling below is reapplied on
		  // each call because a row may be recycled.
		  View view = super.getView(position, convertView, parent);  
		  TextView tv_label_step=(TextView)view.findViewById(R.id.step_label);
		  TextView tv_label_num=(TextView)view.findViewById(R.id.tv_num);
		  TextView tv_label_buyday=(TextView)view.findViewById(R.id.tv_buydaylabel);
		  TextView tv_label_checkday=(TextView)view.findViewById(R.id.tv_checkdaylabel);
		  TextView tv_label_incomesum=(TextView)view.findViewById(R.id.tv_incomesumlabel);
		  TextView tv_label_dayincome=(TextView)view.findViewById(R.id.tv_dayincomelabel);
		  TextView tv_label_numlabel=(TextView)view.findViewById(R.id.tv_numlabel);
		  TextView tv_unit_avgprice=(TextView)view.findViewById(R.id.tv_avgpriceunit);
		  TextView tv_value_buyday=(TextView)view.findViewById(R.id.tv_buyday);
		  TextView tv_value_checkday=(TextView)view.findViewById(R.id.tv_checkday);
		  TextView tv_value_incomesum=(TextView)view.findViewById(R.id.tv_incomesum);
		  TextView tv_value_avgprice=(TextView)view.findViewById(R.id.tv_avgprice);
		  
		  tv_label_step.getPaint().setFakeBoldText(true);
		  tv_label_num.getPaint().setFakeBoldText(true);
		  tv_label_buyday.getPaint().setFakeBoldText(true);
		  tv_label_checkday.getPaint().setFakeBoldText(true);
		  tv_label_incomesum.getPaint().setFakeBoldText(true);
		  tv_label_dayincome.getPaint().setFakeBoldText(true);
		  tv_unit_avgprice.getPaint().setFakeBoldText(true);
		  tv_label_numlabel.getPaint().setFakeBoldText(true);
		  tv_value_buyday.getPaint().setFakeBoldText(true);
		  tv_value_checkday.getPaint().setFakeBoldText(true);
		  tv_value_incomesum.getPaint().setFakeBoldText(true);
		  tv_value_avgprice.getPaint().setFakeBoldText(true);
		  
		  // Every row gets the same background, set after binding.
		  view.setBackgroundResource(R.drawable.list_selector_pressed1);

		  return view;  }
	}
	
}
