/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, which can't be had here: the
 * FragmentActivity form of SlidingActivity.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Content and menu share one SlidingMenu; toggle() switches at once, without the library's
 * animated slide.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu menu;

	public SlidingMenu getSlidingMenu() {
		if (menu == null) {
			menu = new SlidingMenu(this);
		}
		return menu;
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		getSlidingMenu().setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public void toggle() {
		getSlidingMenu().toggle();
	}
}
