/*
 * Shows the result of an investment from values passed in the launching intent: amount due at
 * maturity, fees, profit, daily profit, and the maturity and payout dates with their weekdays.
 * onCreate sets up the shared page, bolds the labels and copies the extras into fields. showoutput
 * then fills the header views and calls docalculate, which reads those fields and writes each
 * figure into its TextView. The term in days is taken from the last three characters of name. The
 * date path depends on what TradeCalendar.ndayslater returns for the purchase month/day plus that
 * term: an empty string, "12/31", or any other month/day.
 */
package com.bravivex.osc.calculate;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.compare.DateUtil;
import com.bravivex.osc.homepage.OscActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalculateOutputActivity extends OscActivity {
	private String moneyneed;         //需要钱
	private String perchaseamount;    //份额
	private double moneyall;          //到期总共钱
	private double moneypay;          //支出费用
	private double moneybenefit;      //最终利润
	private String datefinish;        //到期日期
	private String dategetmoney;      //到账日期
	private double moneydaybenefit;   //每日收益
	/**
	 * Only supplies the current year through getTHISYEAR; docalculate uses a separate instance for
	 * the date arithmetic.
	 */
	private TradeCalendar tradeCalendar = new TradeCalendar();
	private DateUtil dateUtil = new DateUtil();  //星期转换
	private int choose = 0; //选择是uses360还是365计算
	private double paydetail=0;  //支出费用
	//信息传递
	private String id=null;
	private String name=null;
	private String perchasedate=null;
	private String setprice=null;
	
	//页面层
	private static final int PAGEINDEX=1;
	/**
	 * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so
	 * index 0 is left empty.
	 */
	private String[]  dayofweek={"","星期天","星期一","星期二","星期三","星期四","星期五","星期六"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculate_output);
		setTitle();
		setPageIndex(PAGEINDEX);
		//设置点击事件
		this.setTabImageText();
		this.imageMenuClick(this);
		
		this.setActivity(this);
		
		//加粗
		TextView bold1 = (TextView) this.findViewById(R.id.bold1);
		bold1.getPaint().setFakeBoldText(true);
		TextView bold2 = (TextView) this.findViewById(R.id.bold2);
		bold2.getPaint().setFakeBoldText(true);
		TextView bold3 = (TextView) this.findViewById(R.id.bold3);
		bold3.getPaint().setFakeBoldText(true);
		TextView bold4 = (TextView) this.findViewById(R.id.bold4);
		bold4.getPaint().setFakeBoldText(true);
		TextView bold5 = (TextView) this.findViewById(R.id.bold5);
		bold5.getPaint().setFakeBoldText(true);
		TextView bold6 = (TextView) this.findViewById(R.id.bold6);
		bold6.getPaint().setFakeBoldText(true);
		TextView bold7 = (TextView) this.findViewById(R.id.bold7);
		bold7.getPaint().setFakeBoldText(true);
		TextView bold8 = (TextView) this.findViewById(R.id.bold8);
		bold8.getPaint().setFakeBoldText(true);
		TextView bold9 = (TextView) this.findViewById(R.id.bold9);
		bold9.getPaint().setFakeBoldText(true);
		TextView bold10 = (TextView) this.findViewById(R.id.bold10);
		bold10.getPaint().setFakeBoldText(true);
		TextView bold11 = (TextView) this.findViewById(R.id.bold11);
		bold11.getPaint().setFakeBoldText(true);
		TextView bold12 = (TextView) this.findViewById(R.id.bold12);
		bold12.getPaint().setFakeBoldText(true);

		//获取传递的值
		Bundle bundle = getIntent().getExtras();
		// When the extras are empty only a toast is shown, the fields keep their defaults, and
		// showoutput below runs with those defaults.
		if (!bundle.isEmpty()) {
			// 0 selects a 360-day year and 1 a 365-day year in docalculate; any other value leaves
			// moneyall at 0.
			choose=bundle.getInt("choose");  //哪种收益计算
			paydetail=bundle.getDouble("paydetail");             //支出费用
			//产品的信息
			this.id=bundle.getString("id");
			this.name=bundle.getString("name");
			this.perchasedate=bundle.getString("perchasedate");
			this.setprice=bundle.getString("setprice");
	
			//需要投资金额
			this.perchaseamount = bundle
					.getString("perchaseamount");
			this.moneyneed = bundle.getString("moneyneed");
		} else {
			this.showToast("获取数据失败!");
		}
	
		this.showoutput();
	}
	
	//显示所有结果
	private void showoutput(){
		//本次投资额
		TextView tv_id=(TextView) this.findViewById(R.id.id);
		tv_id.setText(this.id);
		TextView tv_name=(TextView) this.findViewById(R.id.tv_name);
		tv_name.setText(this.name);
		TextView tv_perchaseamount = (TextView)this.findViewById(R.id.tv_perchaseamount);
		tv_perchaseamount.setText(this.perchaseamount+"份");
	
		//计算
		docalculate();
	}
	
	//计算
	@SuppressLint("SimpleDateFormat")
	private void docalculate(){
		TextView tv_moneyall = (TextView) this.findViewById(R.id.tv_moneyall);
		TextView tv_moneypay = (TextView) this.findViewById(R.id.tv_moneypay);
		TextView tv_moneybenefit = (TextView) this.findViewById(R.id.tv_moneybenefit);
		TextView  tv_moneydaybenefit=(TextView) this.findViewById(R.id.tv_moneydaybenefit);
		TextView tv_datefinish = (TextView)this.findViewById(R.id.tv_datefinish);
		TextView  tv_dategetmoney=(TextView) this.findViewById(R.id.tv_dategetmoney);
		TextView tv_dayofweek1=(TextView)this.findViewById(R.id.tv_dayofweek1);
		TextView  tv_dayofweek2=(TextView) this.findViewById(R.id.tv_dayofweek2);
		//加粗
		tv_moneyall.getPaint().setFakeBoldText(true);
		tv_moneypay.getPaint().setFakeBoldText(true);
		tv_moneybenefit.getPaint().setFakeBoldText(true);
		tv_moneydaybenefit.getPaint().setFakeBoldText(true);
		tv_datefinish.getPaint().setFakeBoldText(true);
		tv_dategetmoney.getPaint().setFakeBoldText(true);
		tv_dayofweek1.getPaint().setFakeBoldText(true);
		tv_dayofweek2.getPaint().setFakeBoldText(true);
		
		//算出目前总共可以收到的钱数
		if(choose==0){   //按360天计算
			// Simple interest over the term: moneyneed × (1 + setprice% × days / 360). For
			// moneyneed "10", setprice "3.5" and a name ending in "007", this is 10 × (1 + 0.035 ×
			// 7 / 360) = 10.00680556, shown as "10.0068056". A name shorter than three characters
			// throws StringIndexOutOfBoundsException.
			this.moneyall=Double.valueOf(this.moneyneed)*(1+Double.valueOf(this.setprice)/100*Double.valueOf(this.name.substring(this.name.length()-3, this.name.length()))/360);
			tv_moneyall.setText(String.format("%.7f", moneyall));
		}
		else if(choose==1){  //按365天计算
			this.moneyall=Double.valueOf(this.moneyneed)*(1+Double.valueOf(this.setprice)/100*Double.valueOf(this.name.substring(this.name.length()-3, this.name.length()))/365);
			tv_moneyall.setText(String.format("%.7f", moneyall));
		}
	
		
		//算出支出费用
		this.moneypay=Double.valueOf(this.moneyneed)*this.paydetail;
		tv_moneypay.setText(String.format("%.3f", moneypay));
	
		//算出最终利润(元)
		this.moneybenefit=(this.moneyall-Double.valueOf(this.moneyneed))*10000-moneypay;
		tv_moneybenefit.setText(String.format("%.3f", moneybenefit));
		
		//日期
		TradeCalendar day=new TradeCalendar();
		// substring(5) drops the first five characters of the purchase date, so for a "yyyy/..."
		// date only the month/day part is passed along with the term in days.
		this.datefinish=day.ndayslater(this.perchasedate.substring(5),Integer.valueOf(this.name.substring(this.name.length()-3, this.name.length())));
		//判断客户说的时间是否在当年
		if("".equals(datefinish)){
			//不在当年
			SimpleDateFormat sFormatter =new SimpleDateFormat("yyyy/M/d");
			// Reached when ndayslater returned an empty string; the maturity is then computed from
			// the full purchase date with Calendar instead.
			Calendar  cc = Calendar.getInstance();  //起始日期的一个对象
			String[] split=perchasedate.split("\\/");
			// Calendar months are zero-based, hence the − 1; the purchase date must be year, month
			// and day separated by slashes.
			cc.set(Integer.valueOf(split[0]), Integer.valueOf(split[1])-1, Integer.valueOf(split[2]));//起始日期
			cc.add(Calendar.DATE, Integer.valueOf(this.name.substring(this.name.length()-3, this.name.length())));//起始日期加上天数
			Date date = new Date(cc.getTimeInMillis());
			// Each weekend day skipped adds one to sum, which enlarges the divisor of the daily
			// profit. A maturity landing on Saturday moves to Monday with sum 2, so a 7-day term
			// divides the profit by 9.
			int sum=0;  //最后会超过几天往后顺延
			//判断是否正好为周末，如果是，我们还要后顺延，到周一为止
			while("".equals(this.datefinish)){
				if(cc.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY||cc.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY ){  //礼拜日和周六
					cc.add(Calendar.DATE, 1);
					date = new Date(cc.getTimeInMillis());
					sum++;
				}else{
					this.datefinish=sFormatter.format(date);
				}
			}
			//显示到期日期
			tv_datefinish.setText(this.datefinish);
			tv_dayofweek1.setText(dayofweek[cc.get(Calendar.DAY_OF_WEEK)]);
			
			//计算到账日期
			this.dategetmoney = "";
			//判断到账日期要不要后推一天
			while ("".equals(this.dategetmoney)) {
				cc.add(Calendar.DATE, 1);// 起始日期加上天数
				date = new Date(cc.getTimeInMillis());
				if (cc.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
						|| cc.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) { // 礼拜日和周六
				} else {
					this.dategetmoney = sFormatter.format(date);
				}
			}
			tv_dategetmoney.setText(this.dategetmoney);
			tv_dayofweek2.setText(dayofweek[cc.get(Calendar.DAY_OF_WEEK)]);
			
			//计算日收益(元)
			this.moneydaybenefit=this.moneybenefit/(Integer.valueOf(this.name.substring(this.name.length()-3, this.name.length()))+sum);
			tv_moneydaybenefit.setText(String.format("%.3f", moneydaybenefit));
		}
		else if(!"".equals(this.datefinish)){
			// For "12/31" the maturity is rebuilt as December 31 of the current year and, unlike
			// the branch above, is not moved off a weekend. Only the payout skips weekends, and
			// the daily profit is divided by the plain term.
			if(this.datefinish.equals("12/31")){   //特殊情况，12月31日
				SimpleDateFormat sFormatter =new SimpleDateFormat("yyyy/M/d");
				Calendar  cc = Calendar.getInstance();
				// The year comes from getTHISYEAR, which must parse as an int.
				cc.set(Integer.parseInt(this.tradeCalendar.getTHISYEAR()), Calendar.DECEMBER, 31);
				Date date = new Date(cc.getTimeInMillis());
				//显示到期日期
				tv_datefinish.setText(sFormatter.format(date));
				tv_dayofweek1.setText(dayofweek[cc.get(Calendar.DAY_OF_WEEK)]);
				
				//计算到账日期
				this.dategetmoney="";
				//判断到账日期要不要后推一天
				while("".equals(this.dategetmoney)){
					cc.add(Calendar.DATE, 1);//起始日期加上天数
					date = new Date(cc.getTimeInMillis());
					if(cc.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY||cc.get(Calendar.DAY_OF_WEEK)==Calendar.SATURDAY ){  //礼拜日和周六
						continue;
					}else{
						this.dategetmoney = sFormatter.format(date);
					}
				}
				tv_dategetmoney.setText(this.dategetmoney);
				tv_dayofweek2.setText(dayofweek[cc.get(Calendar.DAY_OF_WEEK)]);
				
				//算出日收益
				this.moneydaybenefit=this.moneybenefit/Integer.valueOf(this.name.substring(this.name.length()-3, this.name.length()));
				tv_moneydaybenefit.setText(String.format("%.3f", moneydaybenefit));
			}
			else{
				// Here ndayslater and daybetween work on month/day strings. The payout is one day
				// after maturity as ndayslater counts it, and the daily profit is divided by the
				// days between purchase and maturity.
				this.dategetmoney = day.ndayslater(this.datefinish, 1);// 到账日期
				
				//计算日收益(元)
				this.moneydaybenefit=this.moneybenefit/day.daybetween(this.perchasedate.substring(5), this.datefinish);
				tv_moneydaybenefit.setText(String.format("%.3f", moneydaybenefit));
				
				//本次投资领取日期
				tv_dayofweek1.setText("星期"+dateUtil.getDayOfWeek(this.tradeCalendar.getTHISYEAR()+"/"+this.datefinish));
				// Both date fields get the year prefix only after the calls that need the plain
				// month/day form; the weekday lookups above build the prefixed string themselves.
				this.datefinish=this.tradeCalendar.getTHISYEAR()+"/"+this.datefinish;
				tv_datefinish.setText(this.datefinish);
				//本次投资到账日期
				tv_dayofweek2.setText("星期"+dateUtil.getDayOfWeek(this.tradeCalendar.getTHISYEAR()+"/"+this.dategetmoney));
				this.dategetmoney=this.tradeCalendar.getTHISYEAR()+"/"+this.dategetmoney;
				tv_dategetmoney.setText(this.dategetmoney);	
			}
		}
		else{  //周期过长
			this.showToast("周期过长，无法计算!");
		}
	}
	
	
}
