/*
 * Builds the side menu panel from the activity_menu layout and turns taps on its users and
 * notification rows into screen changes. The hosting SlidingActivity comes in through the first
 * constructor. initializeView must run after inflation so that both rows get this view as their
 * click listener. onClick then closes the menu with toggle() and starts the matching activity.
 */
package com.ixnemex.mobileagent.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.ixnemex.mobileagent.activities.NotificationActivity;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.activities.UsersActivity;

public class SlidingMenuView extends RelativeLayout implements View.OnClickListener{
		private LinearLayout menu_users, menu_notification; 
		/**
		 * Host activity, used both to close the menu and as the Context for the launched intents;
		 * only the (Context, SlidingActivity) constructor sets it.
		 */
		SlidingActivity activity;
		public SlidingMenuView(Context context, SlidingActivity activity) {
			super(context);
			inflate(context, R.layout.activity_menu, this);
			this.activity = activity;
		}

		public SlidingMenuView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		public SlidingMenuView(Context context, AttributeSet attrs) {
			super(context, attrs);
			LayoutInflater layoutinflater = LayoutInflater.from(context); 
			layoutinflater.inflate(R.layout.activity_menu,this);
		}

		public void initializeView(){	
			menu_users=(LinearLayout)findViewById(R.id.menu_users);
			menu_users.setOnClickListener(this);
			menu_notification=(LinearLayout)findViewById(R.id.menu_notification);
			menu_notification.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.menu_users:
					// The menu is toggled before the new activity starts, so the panel closes on
					// the current screen.
					activity.toggle();
					Intent userList = new Intent(activity, UsersActivity.class);
					activity.startActivity(userList);
					break;
			case R.id.menu_notification:
				activity.toggle();
				Intent notificationList = new Intent(activity, NotificationActivity.class);
				activity.startActivity(notificationList);
				break;
			default:
				break;
			}
		}
	
}
