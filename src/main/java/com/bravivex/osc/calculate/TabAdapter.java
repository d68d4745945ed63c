/*
 * Supplies a fixed set of text views, one per label, to an AdapterView so they act as a row of
 * segmented tab buttons. The views are built once in the constructor and getView returns them as
 * they are, so all styling is applied to them directly. The selected index, highlighted indices,
 * operation type and enabled flag are shared state. Setters that change a visible aspect call
 * notifyComponentChange, which restyles every view from that state. setOperationType does not
 * restyle, so a new type only shows after a later call to one of those setters.
 */
package com.bravivex.osc.calculate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravivex.osc.R;

/**
 * tab按钮适配类
 *
 */
public class TabAdapter extends BaseAdapter 
{
	private String[] mText;//按钮名称数组
	private TextView[] mTabEle;//按钮数组
	private int mWidth = 0;//tab按钮宽度
	private int mHeight = 0;//tab按钮高度
	/**
	 * Defaults to 0, so the first tab shows as selected if a restyle runs before any selection is
	 * set.
	 */
	private int mSelectIndex;//选中ID号
	/**
	 * May be null; notifyComponentChange checks for null and empty before reading it.
	 */
	private int[] mUnableIndex;//按高亮ID数组，0-index
	/**
	 * 0 and 1 pick the buy and sell backgrounds; any other value picks the common set when enabled
	 * and the blue set when disabled.
	 */
	private int operationType;  //按钮的操作类型
	private int resetIndex;    //重选按钮id
	private boolean btnArrEnabled = true;   //按钮数组可用state
	
	public boolean isBtnArrEnabled() {
		return btnArrEnabled;
	}

	public void setBtnArrEnabled(boolean btnArrEnabled) {
		this.btnArrEnabled = btnArrEnabled;
		notifyComponentChange();
	}
	//获得重选按钮id
	public int getResetIndex() {
		return resetIndex;
	}

	//设置重选按钮id
	public void setResetIndex(int resetIndex) {
		this.resetIndex = resetIndex;
		// Setting the reset index also moves the selection to it, so the restyle below shows that
		// tab selected.
		mSelectIndex=this.resetIndex;
		notifyComponentChange();
	}

	public TabAdapter(Context context, String[] _arrText) 
	{
		mText = _arrText;		
		// These arrays keep the label array's length for the adapter's life, and every index loop
		// relies on that.
		mTabEle = new TextView[_arrText.length];	
		for (int i = 0; i < _arrText.length; i++) 
		{
			mTabEle[i] = new TextView(context);
			mTabEle[i].setText(_arrText[i]);		
			mTabEle[i].setPadding(10, 20, 10, 20);
			mTabEle[i].setGravity(Gravity.CENTER);
			mTabEle[i].setTextColor(Color.BLACK);
			// getDimension returns pixels, while the one-argument setTextSize reads its value as
			// scaled pixels.
			mTabEle[i].setTextSize(context.getResources().getDimension(R.dimen.btnarrs));
			mTabEle[i].setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT,
					(int)context.getResources().getDimension(R.dimen.btnheight)));
		}
	}

	@SuppressLint("DrawAllocation") 
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// The arguments are stored as plain sizes, not decoded as MeasureSpecs, and the stored
		// height is twice the second argument.
		mWidth = widthMeasureSpec;
		mHeight = heightMeasureSpec*2;
		int numColumn = mText.length;
		// Integer division splits the width evenly, e.g. 480 over 3 labels gives 160 each; an
		// empty label array divides by zero here.
		int length = mWidth / numColumn;
		for (int i = 0; i < mText.length; i++) 
		{
			mTabEle[i].setLayoutParams(new AbsListView.LayoutParams(length,mHeight));
		}
	}

	@Override
	public int getCount() 
	{
		return mTabEle.length;
	}

	@Override
	public Object getItem(int position) 
	{
		return mTabEle[position];
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A recycled view may be another position's tab, so each position returns its own prebuilt one.
		return mTabEle[position];
	}

	/**
	 * The index is not range-checked; a value outside 0 to length-1 leaves every tab styled as
	 * unselected.
	 */
	public void SetFocus(int index)
	{
		this.mSelectIndex = index;
		notifyComponentChange();
	}	
	
    //获得操作类型
	public int getOperationType() {
		return operationType;
	}

	//设置操作类型
	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}
	//增加需要高亮的按钮 0 - index
	public void SetUnableIndex(int index)
	{
		// Replaces any earlier highlight list instead of adding to it.
		mUnableIndex=new int[1];
		mUnableIndex[0]=index;
		notifyComponentChange();
	}	
	
	//给不可点击的按钮设置（多个）高亮  0 -index
	public void SetUnableIndex(int[] index)
	{
		// The caller's array is stored by reference, so later changes to it show up at the next
		// restyle.
		mUnableIndex=index;
		notifyComponentChange();
	}	
	
	private void notifyComponentChange() 
	{
		//判断此按钮的操作类型是（买 卖 其他）
		if(btnArrEnabled){
			if(operationType==0){
				for (int i = 0; i < mText.length; i++)
				{
					if (i != mSelectIndex)
					{
						mTabEle[i].setTextColor(Color.BLACK);
						if (i == 0)
						{
							mTabEle[i].setBackgroundResource(R.drawable.buy_left_unselected);
						}
						else if (i == mText.length - 1)
						{
							mTabEle[i].setBackgroundResource(R.drawable.buy_right_unselected);
						}
						else
						{
							mTabEle[i].setBackgroundResource(R.drawable.buy_center_unselected);
						}
					} 
					else
					{
						mTabEle[i].setTextColor(Color.WHITE);
						if (i == 0)
						{
							mTabEle[i].setBackgroundResource(R.drawable.buy_left_selected);
						}
						else if (i == mText.length - 1)
						{
							mTabEle[i].setBackgroundResource(R.drawable.buy_right_selected);
						}
						else
						{
							mTabEle[i].setBackgroundResource(R.drawable.buy_center_selected);
						}
					}
					//设定不可用的按钮高亮
					if (mUnableIndex != null && mUnableIndex.length > 0) 
					{
						for (int j = 0; j < mUnableIndex.length; j++) 
						{
							if (i == mUnableIndex[j])
							{
								if (i == 0)
								{
									mTabEle[i].setBackgroundResource(R.drawable.left_button_unselect);
								}
								else if (i == mText.length - 1)
								{
									mTabEle[i].setBackgroundResource(R.drawable.right_button_unselect);
								}
								else
								{
									mTabEle[i].setBackgroundResource(R.drawable.middle_button_unselect);
								}
							}
						}
					}
				}
			}else if(operationType==1){
				//设置卖按钮背景
				for (int i = 0; i < mText.length; i++) 
				{
					if (i != mSelectIndex) 
					{
						mTabEle[i].setTextColor(Color.BLACK);
						if (i == 0)
						{
							mTabEle[i].setBackgroundResource(R.drawable.sell_left_unselected);
						}
						else if (i == mText.length - 1)
						{
							mTabEle[i].setBackgroundResource(R.drawable.sell_right_unselected);
						}
						else
						{
							mTabEle[i].setBackgroundResource(R.drawable.sell_center_unselected);
						}
					} 
					else
					{
						mTabEle[i].setTextColor(Color.WHITE);
						if (i == 0)
						{
							mTabEle[i].setBackgroundResource(R.drawable.sell_left_selected);
						}
						else if (i == mText.length - 1)
						{
							mTabEle[i].setBackgroundResource(R.drawable.sell_right_selected);
						}
						else
						{
							mTabEle[i].setBackgroundResource(R.drawable.sell_center_selected);
						}
					}
					//设定不可用的按钮高亮
					if (mUnableIndex != null && mUnableIndex.length > 0) 
					{
						for (int j = 0; j < mUnableIndex.length; j++) 
						{
							if (i == mUnableIndex[j])
							{
								if (i == 0)
								{
									mTabEle[i].setBackgroundResource(R.drawable.left_button_unselect);
								}
								else if (i == mText.length - 1)
								{
									mTabEle[i].setBackgroundResource(R.drawable.right_button_unselect);
								}
								else
								{
									mTabEle[i].setBackgroundResource(R.drawable.middle_button_unselect);
								}
							}
						}
					}
				}
			}else{
				//设置普通按钮背景
				for (int i = 0; i < mText.length; i++) {
					// The common style never reads mUnableIndex, so highlighted indices appear
					// only in the buy and sell styles.
					if (i != mSelectIndex) {
						mTabEle[i].setTextColor(Color.BLACK);
						if (i == 0) {
							mTabEle[i].setBackgroundResource(R.drawable.common_left_unselected);
						} else if (i == mText.length - 1) {
							mTabEle[i].setBackgroundResource(R.drawable.common_right_unselected);
						} else {
							mTabEle[i].setBackgroundResource(R.drawable.common_center_unselected);
						}
					} else {
						mTabEle[i].setTextColor(Color.WHITE);
						if (i == 0) {
							mTabEle[i].setBackgroundResource(R.drawable.common_left_selected);
						} else if (i == mText.length - 1) {
							mTabEle[i].setBackgroundResource(R.drawable.common_right_selected);
						} else {
							mTabEle[i].setBackgroundResource(R.drawable.common_center_selected);
						}
					}
				}
			}
		}else{
			//按钮数组全部不可点击
			if(operationType==0){
				// When disabled, only the selected tab keeps a colour, red for type 0, and the
				// highlight list is not consulted.
				for(int i=0;i<mText.length;i++){
					if(i==mSelectIndex){
						mTabEle[i].setTextColor(Color.WHITE);
						if (i == 0) {
							mTabEle[i].setBackgroundResource(R.drawable.redleftunenabled);
						} else if (i == mText.length - 1) {
							mTabEle[i].setBackgroundResource(R.drawable.redrightunenabled);
						} else {
							mTabEle[i].setBackgroundResource(R.drawable.redcenterunenabled);
						}
					}else{
						mTabEle[i].setTextColor(Color.BLACK);
						if (i == 0) {
							mTabEle[i].setBackgroundResource(R.drawable.leftunenabled);
						} else if (i == mText.length - 1) {
							mTabEle[i].setBackgroundResource(R.drawable.rightunenabled);
						} else {
							mTabEle[i].setBackgroundResource(R.drawable.centerunenabled);
						}
					}
				}
			}else{
				// Every non-zero operation type, 1 included, gets the blue disabled set here.
				for(int i=0;i<mText.length;i++){
					if(i==mSelectIndex){
						mTabEle[i].setTextColor(Color.WHITE);
						if (i == 0) {
							mTabEle[i].setBackgroundResource(R.drawable.blueleftunenabled);
						} else if (i == mText.length - 1) {
							mTabEle[i].setBackgroundResource(R.drawable.bluerightunenabled);
						} else {
							mTabEle[i].setBackgroundResource(R.drawable.bluecenterunenabled);
						}
					}else{
						mTabEle[i].setTextColor(Color.BLACK);
						if (i == 0) {
							mTabEle[i].setBackgroundResource(R.drawable.leftunenabled);
						} else if (i == mText.length - 1) {
							mTabEle[i].setBackgroundResource(R.drawable.rightunenabled);
						} else {
							mTabEle[i].setBackgroundResource(R.drawable.centerunenabled);
						}
					}
				}
			}
		}
	}
}
