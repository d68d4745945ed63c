/*
 * A row of selectable tab buttons built from a GridView inflated from R.layout.cgridview.
 * initAttrs makes one column per label, hands the labels to a TabAdapter and installs a click
 * handler. For a new position not listed as unselectable, that handler stores it in curIndex,
 * moves the adapter's focus to it and calls the registered listener. setIndexType and
 * setOperationType take effect only if called before initAttrs, which copies them into the
 * adapter. setBtnArrsEnabled, setResetIndex and both setUnableIndex overloads call mTabAdapter, so
 * initAttrs must have run first.
 */
package com.bravivex.osc.calculate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bravivex.osc.R;

public class CustomButtonsArray extends LinearLayout  {
	
	/**
	 * initAttrs takes its own labels and does not read this array.
	 */
	private String[] mText = { "aaaa", "bbbb", "cccc", "dddd" };

	private GridView mGridView;
	
	private boolean btnArrsEnabled = true;
	
	private OnSelectionChangedListener mOnSelectionChangedListener;
	
	private TabAdapter mTabAdapter;

	/**
	 * −1 means no selection, so the first click on any position reaches the listener, including
	 * the position initially focused through indexType.
	 */
	private int curIndex = -1;
	
	private int indexType = 0;//0点位按钮
	
	private int operationType = 0;//0可以响应获取焦点的按钮1不可点击

	private int[] mUnableIndex = null;//在tab变换中出现，用于控制用户不能选择的tab

	private int resetIndex = 0; 

	private Context context;
	
	/**
	 * Inflates nothing and leaves mGridView and context null, so initAttrs can only be used on
	 * instances built by the two-argument constructor.
	 */
	public CustomButtonsArray(Context context) {
		super(context);
	}

	public CustomButtonsArray(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.cgridview, this);
		this.context = context;
		mGridView = (GridView) findViewById(R.id.tab);
		
	}
	

	public boolean isBtnArrsEnabled() {
		return this.btnArrsEnabled;
	}

	public void setBtnArrsEnabled(boolean btnArrsEnabled) {
		this.mTabAdapter.setBtnArrEnabled(btnArrsEnabled);
		this.btnArrsEnabled = btnArrsEnabled;
	}

	public String[] getmText() {
		return mText;
	}

	public void setmText(String[] mText) {
		this.mText = mText;
	}

	public TabAdapter getmTabAdapter() {
		return mTabAdapter;
	}

	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}

	public TabAdapter getTabAdapter() {
		return mTabAdapter;
	}

	public int getResetIndex() {
		return resetIndex;
	}

	/**
	 * Also moves curIndex, so a later click on the reset position is ignored.
	 */
	public void setResetIndex(int resetIndex) {
		this.resetIndex = resetIndex;
		curIndex = resetIndex;
		this.mTabAdapter.setResetIndex(resetIndex);
	}

	public int getIndexType() {
		return indexType;
	}

	public void setIndexType(int indexType) {
		this.indexType = indexType;
	}

	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	/**
	 * Replaces any earlier list with this single index.
	 */
	public void setUnableIndex(int index) {
		mUnableIndex = new int[1];
		mUnableIndex[0] = index;
		mTabAdapter.SetUnableIndex(index);
	}

	public void setUnableIndex(int[] index) {
		mUnableIndex = index;
		mTabAdapter.SetUnableIndex(index);
	}

	public void initAttrs(final String[] cbaadapter) {

		// One column per label with no spacing and columns stretched to fill the width, so the
		// buttons form a single row.
		mGridView.setNumColumns(cbaadapter.length);
		mGridView.setColumnWidth(10);

		// 设置按钮选中背景色透明
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 设置GradView中的子view之间的间距
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		mGridView.setHorizontalSpacing(0);

		// 根据项名的多少自动生成相应的按钮个数
		mTabAdapter = new TabAdapter(context, cbaadapter);
		mTabAdapter.setOperationType(this.operationType);
		mTabAdapter.SetFocus(indexType);
		mGridView.setAdapter(mTabAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {

				// A click on the already selected position does nothing. With mUnableIndex {2}, a
				// click on position 2 returns before curIndex changes.
				if (position != curIndex) {
					// 不可选择的tab不响应点击
					if (mUnableIndex != null && mUnableIndex.length > 0) {
						for (int i = 0; i < mUnableIndex.length; i++) {
							if (position == mUnableIndex[i]) {
								return;
							}
						}
					}
					curIndex = position;
					mTabAdapter.SetFocus(position);
					itemClick(position);
				}
				
			};

		});

	}
	
	/**
	 * Public, so callers can fire the listener for a position without changing the selection.
	 */
	public void itemClick(int position) {
		// 自定义触发点击事件
		if (getOnSelectionChangedListener() != null) {
			getOnSelectionChangedListener().onSelectionChanged(position);// 触发onSelectionChanged抽象事件
		}
	}
	
	public OnSelectionChangedListener getOnSelectionChangedListener() {
		return mOnSelectionChangedListener;
	}
	
	public void setOnSelectionChangedListener(
			OnSelectionChangedListener onSelectionChangedListener) {
		this.mOnSelectionChangedListener = onSelectionChangedListener;
	}
	
	// 选择改变事件的抽象接口
	public interface OnSelectionChangedListener {
		void onSelectionChanged(int selectedIndex);
	}
}
