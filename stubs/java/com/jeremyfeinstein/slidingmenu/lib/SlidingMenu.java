/*
 * Stand-in for the SlidingMenu library, which can't be had here: a small working replacement with
 * the members the app calls. The activity's content fills the screen; the menu (the "behind"
 * view) lies over it on the side that setMode picks, setBehindWidth wide, hidden until toggle()
 * shows it. While it shows, the content is dimmed by the fade degree and, unless the touch mode
 * is TOUCHMODE_NONE, a touch on the content closes it.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout above;
	private View behind;
	private int mode = LEFT;
	private int behindWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private float fadeDegree;

	/** Puts the menu in the activity's window; the activity's content goes into it. */
	public SlidingMenu(Activity activity) {
		super(activity);
		above = new FrameLayout(activity);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		activity.getWindow().setContentView(this);
	}

	public void setContent(View content) {
		above.removeAllViews();
		above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		if (behind != null) {
			removeView(behind);
		}
		behind = menu;
		behind.setVisibility(View.GONE);
		addView(behind, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, gravity()));
	}

	public void setMode(int mode) {
		this.mode = mode;
		layoutBehind();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		layoutBehind();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public boolean isMenuShowing() {
		return behind != null && behind.getVisibility() == View.VISIBLE;
	}

	public void toggle() {
		if (behind == null) {
			return;
		}
		boolean show = !isMenuShowing();
		behind.setVisibility(show ? View.VISIBLE : View.GONE);
		above.setAlpha(show ? 1f - fadeDegree : 1f);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (isMenuShowing() && touchModeAbove != TOUCHMODE_NONE
				&& event.getActionMasked() == MotionEvent.ACTION_DOWN
				&& (event.getX() < behind.getLeft() || event.getX() > behind.getRight())) {
			toggle();
			return true;
		}
		return false;
	}

	private int gravity() {
		return mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
	}

	private void layoutBehind() {
		if (behind != null) {
			behind.setLayoutParams(new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, gravity()));
		}
	}
}
