/*
 * Maps a quantity to a tiered number read from string resources: one method returns int tiers for
 * a long quantity, the other float tiers for a float quantity. Both walk the thresholds in
 * ascending order and return the first tier whose bound the quantity reaches, falling back to the
 * last resource above the top bound. The op argument only changes how a quantity exactly equal to
 * a bound is treated. Every call reads and parses a resource string, so a resource that is not a
 * plain number throws NumberFormatException.
 */
package com.bravivex.osc.select;

import android.app.Activity;

import com.bravivex.osc.R;

public class RateUtils {
	/**
	 * When op is 1 each bound is inclusive, so 3000 returns yen3000; any other op makes bounds
	 * exclusive and the same 3000 returns yen5000. Zero and negative quantities fall into the
	 * first tier, and anything above 50000000 returns yen99999999.
	 */
	public static int getJapaneseRate(Activity mctx, long quantity, int op) {
		if (op == 1) {
			if (quantity <= 3000) {
				// Integer.parseInt accepts only a whole number with an optional sign, so a
				// resource such as "1.5" or one with surrounding spaces throws here.
				return Integer.parseInt((mctx.getResources().getString(R.string.yen3000)));
			} else if (quantity <= 5000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen5000)));
			} else if (quantity <= 30000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen30000)));
			} else if (quantity <= 50000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen50000)));
			} else if (quantity <= 300000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen300000)));
			} else if (quantity <= 500000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen500000)));
			} else if (quantity <= 3000000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen3000000)));
			} else if (quantity <= 5000000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen5000000)));
			} else if (quantity <= 30000000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen30000000)));
			} else if (quantity <= 50000000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen50000000)));
			} else {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen99999999)));
			}
		} else {
			// Strict comparisons move each exact bound up one tier compared with the op == 1
			// branch; values strictly between bounds get the same tier in both branches, so 4000
			// returns yen5000 either way.
			if (quantity < 3000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen3000)));
			} else if (quantity < 5000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen5000)));
			} else if (quantity < 30000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen30000)));
			} else if (quantity < 50000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen50000)));
			} else if (quantity < 300000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen300000)));
			} else if (quantity < 500000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen500000)));
			} else if (quantity < 3000000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen3000000)));
			} else if (quantity < 5000000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen5000000)));
			} else if (quantity < 30000000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen30000000)));
			} else if (quantity < 50000000) {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen50000000)));
			} else {
				return Integer.parseInt((mctx.getResources().getString(R.string.yen99999999)));
			}
		}
	}

	/**
	 * Same tiering for float quantities and the hk resources: with op 1, 10 returns hk10 while any
	 * other op returns hk20; 0.1 returns hk025 and 6000 returns hk9999 in both branches.
	 */
	public static float getChineseRate(Activity mctx, float quantity, int op) {
		if (op == 1) {
			// quantity is widened to double to compare with the 0.25 and 0.5 literals; both are
			// exact in binary, so a float 0.25 matches its bound exactly.
			if (quantity <= 0.25) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk025)));
			} else if (quantity <= 0.5) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk05)));
			} else if (quantity <= 10) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk10)));
			} else if (quantity <= 20) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk20)));
			} else if (quantity <= 100) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk100)));
			} else if (quantity <= 200) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk200)));
			} else if (quantity <= 500) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk500)));
			} else if (quantity <= 1000) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk1000)));
			} else if (quantity <= 2000) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk2000)));
			} else if (quantity <= 5000) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk5000)));
			} else {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk9999)));
			}
		} else {
			// A NaN quantity fails every comparison in both branches and so lands in the hk9999
			// tier.
			if (quantity < 0.25) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk025)));
			} else if (quantity < 0.5) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk05)));
			} else if (quantity < 10) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk10)));
			} else if (quantity < 20) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk20)));
			} else if (quantity < 100) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk100)));
			} else if (quantity < 200) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk200)));
			} else if (quantity < 500) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk500)));
			} else if (quantity < 1000) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk1000)));
			} else if (quantity < 2000) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk2000)));
			} else if (quantity < 5000) {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk5000)));
			} else {
				return Float.parseFloat((mctx.getResources().getString(R.string.hk9999)));
			}
		}
	}
}
