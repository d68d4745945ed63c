/*
 * Settings page that turns automatic refresh on or off, picks a 30 or 60 second interval, and
 * links to the saved list and the about page. The on/off toggle and the spinner drive each other.
 * Switching off disables the spinner and shows its blank entry, and switching on restores the
 * stored interval. Choices are written as strings to the "mycollection" preferences under
 * isRefresh and refreshTime, and are also passed to the oscActivity field. Setup in onCreate sits
 * in one try block, so any exception silently skips the rest of the wiring.
 */
package com.bravivex.osc.more;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravivex.osc.R;
import com.bravivex.osc.calculate.CustomButtonsArray;
import com.bravivex.osc.homepage.OscActivity;

public class MoreActivity extends OscActivity {
	private static final int PAGEINDEX=5;
	private Spinner refreshSp;
	private TextView tvSetting;
	private TextView tvRefresh;
	private TextView tvRefreshSp;
	private TextView tvAbout;
	private TextView tvSays;
	private TextView tvCallus;
	private TextView tvTel;
	private Button imgAboutOsc;
	private TextView tvVerLabel;
	private TextView tvVer;
	private TextView tvCom;
	private OscActivity oscActivity= new OscActivity();
	/**
	 * Spinner entries by index: 0 is blank and only meant to show while refresh is off, 1 is 30 s,
	 * and 2 is 60 s.
	 */
	private static final String[] refresh = {"","30s","60s"};
	/**
	 * Initial toggle index, where 0 is 开 and 1 is 关.
	 */
	private int indexType=0;
	/**
	 * Spinner index of the last valid interval. It is used to snap back after a rejected blank
	 * pick, and it defaults to the 30 s entry.
	 */
	private int position=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			setActivity(this);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.more);
			setPageIndex(PAGEINDEX);
			setTitle();
			setTabImageText();
			imageMenuClick(this);
			getControl();
			setBoldText();
			// indexType 1 preselects "关" on the toggle when refresh is off.
			if (!this.isRefresh()) {
				indexType=1;
			}
			Button mySaves=(Button)findViewById(R.id.bt_mysaves);
			mySaves.setOnClickListener(mySaves_listener);
			imgAboutOsc.setOnClickListener(aboutOsc_listener);
			refreshSp=(Spinner)findViewById(R.id.sp_refresh);
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
					R.layout.spinnerstyle1, refresh);
			refreshSp.setPromptId(R.string.more_refreshhz);
			refreshSp.setAdapter(adapter1);
			// Any stored interval other than 60 leaves the 30 s entry. The off check runs after
			// this one, so disabled refresh shows the blank entry whatever interval is stored.
			if (getRefreshTime()==60) {
				position = 2;
			}
			if (!this.isRefresh()) {
				position = 0;
				refreshSp.setEnabled(false);
			}
			refreshSp.setSelection(position);
			refreshSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// Picking the blank entry while refresh is on is rejected with a toast, and
					// the spinner goes back to the last interval picked. While refresh is off, blank is the
					// expected selection and passes silently.
					if (pos == 1) {
						position = 1;
						oscActivity.setRefreshTime(30);
						setTime(30);
					} else if (pos == 2) {
						position = 2;
						oscActivity.setRefreshTime(60);
						setTime(60);
					} else if (isRefresh()) {
						showToast(getString(R.string.compare_errormessage10));
						refreshSp.setSelection(position);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			CustomButtonsArray cba_choose=(CustomButtonsArray)findViewById(R.id.cba_openclose);
			String[] cbaadapter={"开","关"};
			cba_choose.setIndexType(indexType);
			cba_choose.setOperationType(1);
			cba_choose.initAttrs(cbaadapter);
			cba_choose.setOnSelectionChangedListener(new CustomButtonsArray.OnSelectionChangedListener(){
				@Override
				public void onSelectionChanged(int selection) {
					// Turning on restores the spinner to the stored interval. If the stored value
					// is neither 30 nor 60, the previous position is kept.
					if (selection==0) {
						oscActivity.setRefresh(true);
						saveState(true);
						refreshSp.setEnabled(true);
						if (getRefreshTime() == 30) {
							position = 1;
						} else if (getRefreshTime() == 60) {
							position = 2;
						}
						refreshSp.setSelection(position);
					} else if (selection==1) {
						oscActivity.setRefresh(false);
						saveState(false);
						refreshSp.setEnabled(false);
						refreshSp.setSelection(0);
					}
				}
	   });
		} catch (Exception e) {

		}
	}
	/**
	 * Binds the text views and the about button. findViewById returns null for a missing id
	 * instead of throwing, and such a null makes setBoldText stop at that view.
	 */
	private void getControl(){
		try {
			tvSetting=(TextView)findViewById(R.id.tv_setting);
			tvRefresh=(TextView)findViewById(R.id.tv_refresh);
			tvRefreshSp=(TextView)findViewById(R.id.tv_refreshsp);
			tvAbout=(TextView)findViewById(R.id.tv_about);
			tvSays=(TextView)findViewById(R.id.tv_says);
			tvCallus=(TextView)findViewById(R.id.tv_callus);
			tvTel=(TextView)findViewById(R.id.tv_tel);
			imgAboutOsc=(Button)findViewById(R.id.img_aboutOsc);
			tvVerLabel=(TextView)findViewById(R.id.tv_verlabel);
			tvVer=(TextView)findViewById(R.id.tv_ver);
			tvCom=(TextView)findViewById(R.id.tv_com);
		} catch (Exception e) {

		}
	}
	private void setBoldText(){
		try {
			tvSetting.getPaint().setFakeBoldText(true);
			tvRefresh.getPaint().setFakeBoldText(true);
			tvRefreshSp.getPaint().setFakeBoldText(true);
			tvAbout.getPaint().setFakeBoldText(true);
			tvSays.getPaint().setFakeBoldText(true);
			tvCallus.getPaint().setFakeBoldText(true);
			tvTel.getPaint().setFakeBoldText(true);
			tvVerLabel.getPaint().setFakeBoldText(true);
			tvVer.getPaint().setFakeBoldText(true);
			tvCom.getPaint().setFakeBoldText(true);
		} catch (Exception e) {
		}
	}
	/**
	 * Opens MySavesActivity with an empty extras bundle.
	 */
	private View.OnClickListener mySaves_listener=new View.OnClickListener(){
		@Override
		public void onClick(View v){		
			Intent intent=new Intent();
			Bundle bundle = new Bundle();
			intent.putExtras(bundle);
			intent.setClass(MoreActivity.this, MySavesActivity.class);			
			startActivityForResult(intent,0);
		}
	};
	private View.OnClickListener aboutOsc_listener=new View.OnClickListener(){
		@Override
		public void onClick(View v){
			Intent intent=new Intent();
			intent.setClass(MoreActivity.this,AboutOscActivity.class);
			startActivityForResult(intent,0);
		}
	};
	/**
	 * Stores the flag as the string "true" or "false". commit writes synchronously before
	 * returning.
	 */
	private void saveState(boolean isRefresh){
		SharedPreferences collection=getSharedPreferences("mycollection", MODE_PRIVATE);
		SharedPreferences.Editor editor=collection.edit();
		editor.putString("isRefresh", String.valueOf(isRefresh)).commit();
	}
	/**
	 * Stores the interval as a string such as "30". onItemSelected calls it only with 30 or 60.
	 */
	private void setTime(int time){
		SharedPreferences collection=getSharedPreferences("mycollection", MODE_PRIVATE);
		SharedPreferences.Editor editor=collection.edit();
		editor.putString("refreshTime", String.valueOf(time)).commit();	
	}
	
}
