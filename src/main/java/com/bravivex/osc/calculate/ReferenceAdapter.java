/*
 * Binds a list of string-keyed maps to ListView rows, one map per row, with five fields per row
 * shown in text views. The constructor keeps the key array whose first five entries pick those
 * fields. getView inflates the row layout only for new rows. It caches their text views in a
 * ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 */
package com.bravivex.osc.calculate;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ReferenceAdapter extends BaseAdapter
{
	private OscActivity activity;		//activity变量
	private ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();		//活动所传数据
	private int layout;				//listview布局
	private LayoutInflater mInflater;	//布局渲染器
	/**
	 * Only entries 0 to 4 are read, so the array needs at least five keys; entry 2 feeds the
	 * market view and entry 3 the day view.
	 */
	private String[] key;				//字段key名
	
	//listview信息
	private class ViewHolder
	{
		TextView order;
		TextView id;
		TextView day;
		TextView market;
		TextView tradeamount;
	}//ViewHolder结束
	
	//构造函数
	public ReferenceAdapter(OscActivity osc, ArrayList<HashMap<String, Object>> list, int layoutId, String[] map, int[] index)
	{
		this.activity=osc;
		this.data=list;
		this.layout=layoutId;
		this.key=map;
		// The inflater comes from the activity passed in, so that activity must be non-null here.
		this.mInflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}//构造函数结束
	
	//返回数据的总个数
	@Override
	public int getCount() 
	{
		return data.size();
	}//getCount结束

	//返回一个数据项，position为数据序号
	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}//getItem结束

	//返回数据项ID，本示例中position即为数据项ID
	@Override
	public long getItemId(int position)
	{
		return position;
	}//getItemId结束

	//构造一个将要显示的项目
	//若convertView为空，则装入布局并且取得各项目相应内容，否则直接取得各项目内容
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if(convertView==null)
		{
			convertView=mInflater.inflate(layout, null);
			holder = new ViewHolder();
			holder.order=(TextView)convertView.findViewById(R.id.tv_order);
			holder.id=(TextView)convertView.findViewById(R.id.tv_id);
			holder.day=(TextView)convertView.findViewById(R.id.tv_day);
			holder.market=(TextView)convertView.findViewById(R.id.tv_market);
			holder.tradeamount=(TextView)convertView.findViewById(R.id.tv_tradeamount);
			// Storing the holder as the tag is what lets the else branch recover the cached views
			// for a recycled row.
			convertView.setTag(holder);
		}
		else
		{
			holder=(ViewHolder)convertView.getTag();
		}
		// Each value is read with toString, so every row map needs a non-null value under all five
		// keys.
		holder.order.setText(data.get(position).get(key[0]).toString());
		holder.id.setText(data.get(position).get(key[1]).toString());
		holder.day.setText(data.get(position).get(key[3]).toString());
		holder.market.setText(data.get(position).get(key[2]).toString());	
		holder.tradeamount.setText(data.get(position).get(key[4]).toString());
		// Bolding, colour and background are reapplied on every call, recycled or not, so each row
		// ends with the same styling.
		holder.order.getPaint().setFakeBoldText(true);
		holder.id.getPaint().setFakeBoldText(true);
		holder.tradeamount.setTextColor(activity.getResources().getColor(R.color.red));
		convertView.setBackgroundColor(Color.WHITE);
		return convertView;
	}//getView结束
}//截股利参考结束
