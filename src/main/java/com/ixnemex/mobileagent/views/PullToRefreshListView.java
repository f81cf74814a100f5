/*
 * Watches for a touch that goes down while the list's first row sits at the top, and on release
 * measures how far it travelled down. A long enough pull with no refresh running sets the
 * refreshing flag, relabels the header and calls the listener. Later pulls are ignored until
 * onRefreshComplete clears the flag. Every event still goes on to ListView's own handling.
 */
package com.ixnemex.mobileagent.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a header row: pulling the list down from its top, further than the header is
 * tall, calls the OnRefreshListener once, until onRefreshComplete.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		public void onRefresh();
	}

	private final TextView header;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	/**
	 * -1 means no pull is being tracked, which is also what a touch starting below the top stores.
	 */
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 20, 0, 20);
		header.setText("Pull down to refresh");
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("Pull down to refresh");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = isAtTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			float pulled = event.getY() - downY;
			// The pull must exceed both the header's height and 60 px: with a 50 px header the
			// threshold is 60, so 60 px does nothing and 61 px refreshes.
			if (downY >= 0 && !refreshing && onRefreshListener != null
					&& pulled > Math.max(header.getHeight(), 60)) {
				refreshing = true;
				header.setText("Refreshing...");
				onRefreshListener.onRefresh();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}
}
