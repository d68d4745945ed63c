/*
 * Shows the aboutosc layout inside the common OscActivity frame as page index 5, with the shared
 * tab menu wired to this activity.
 */
package com.bravivex.osc.more;

import android.os.Bundle;

import com.bravivex.osc.R;
import com.bravivex.osc.homepage.OscActivity;

/**
 * 关于金算盘
 */
public class AboutOscActivity extends OscActivity {
	private static final int PAGEINDEX = 5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutosc);
		setTitle();
		setPageIndex(PAGEINDEX);
		setTabImageText();
		imageMenuClick(this);
		setActivity(this);
	}
}
