/*
 * Shows notification rows and, on tap, marks the notification read and then opens the matching
 * booking detail screen. The click handler stores the row's service type and booking id in two
 * fields. It then calls AITUtils.read_notifications, passing this adapter, whose onTaskDone
 * handles the reply. onTaskDone reads those fields to choose the hotel, sightseeing or transfer
 * detail activity, starts it and finishes the NotificationActivity. The fields are shared by all
 * rows, so the most recent tap decides which booking opens.
 */
package com.ixnemex.mobileagent.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.mobileagent.activities.BookingDetailHotels;
import com.ixnemex.mobileagent.activities.BookingDetailSeight;
import com.ixnemex.mobileagent.activities.BookingDetailTransfer;
import com.ixnemex.mobileagent.activities.NotificationActivity;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.CommonResponse;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.Notifications;
import com.ixnemex.mobileagent.util.AITUtils;
import com.ixnemex.mobileagent.util.NetworkUtil;

public class NotificationListAdapter extends ArrayAdapter<Notifications> implements NotifyTasKDone {

	/**
	 * The same array is given to the superclass; getView reads rows from it directly by position.
	 */
	Notifications[] data = null;
	int layoutResourceId;
	Context mContext;
	NotificationActivity activity;
	/**
	 * Both stay empty until a row is tapped; an empty type matches no branch in onTaskDone, so
	 * nothing opens.
	 */
	String temp_type = "";
	String temp_id = "";

	public NotificationListAdapter(Context mContext, int layoutResourceId, Notifications[] data,
			NotificationActivity activity) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			convertView = inflater.inflate(R.layout.notification_list_row, null);
			viewHolder = new ViewHolder();
			viewHolder.txt_notify = (TextView) convertView.findViewById(R.id.txt_notify);
			viewHolder.booking_id = (TextView) convertView.findViewById(R.id.booking_id);
			viewHolder.btn_view = (ImageView) convertView.findViewById(R.id.btn_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Only "message", "vouchered" and "cancelled" set the row text; for example, "vouchered"
		// shows the reference and then " <has_been text> vouchered". Any other value leaves
		// whatever text a recycled view already had.
		if (data[position].getNotification_value().equals("message")) {
			viewHolder.booking_id.setText(data[position].getBooking_reference());
			viewHolder.txt_notify.setText(" " + getContext().getString(R.string.has_new) + " "
					+ data[position].getNotification_value().toLowerCase());
			viewHolder.booking_id.setTextColor(Color.rgb(57, 183, 57));		
		}
		
		if (data[position].getNotification_value().equals("vouchered")) {
			viewHolder.booking_id.setText(data[position].getBooking_reference());
			viewHolder.txt_notify.setText(" " + getContext().getString(R.string.has_been) + " "
					+ data[position].getNotification_value().toLowerCase());
			viewHolder.booking_id.setTextColor(Color.rgb(222, 139, 16));
		}
		if (data[position].getNotification_value().equals("cancelled")) {
			viewHolder.booking_id.setText(data[position].getBooking_reference());
			viewHolder.txt_notify.setText(" " + getContext().getString(R.string.has_been) + " "
					+ data[position].getNotification_value().toLowerCase());
			viewHolder.booking_id.setTextColor(Color.rgb(225, 71, 71));			
		}

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mark as read; the booking detail opens in onTaskDone
				AITUtils.read_notifications(activity, NotificationListAdapter.this, data[position].getId());
				// Stored for onTaskDone, which receives only the response and so needs these to
				// know which booking to open.
				temp_type = data[position].getService_type();
				temp_id = data[position].getBooking_id();
			}
		});

		return convertView;
	}

	@Override
	public void onTaskDone(DataModel in) {
		// A null response is treated as a network failure and only shows the no-internet alert.
		CommonResponse responseData = (CommonResponse) in;
		if (responseData != null) {
			
			// Only the exact message "success" opens a screen; any other message does nothing.
			if ((responseData.getMessage() != null) && responseData.getMessage().equals("success")) {
				if (temp_type.equals(Constants.TYPE_HOTEL)) {
					Intent details = new Intent(mContext, BookingDetailHotels.class);
					details.putExtra(Constants.BOOKING_ID, temp_id);
					activity.startActivity(details);
					// finish removes the notification screen from the back stack after the detail
					// screen is started.
					activity.finish();

				} else if (temp_type.equals(Constants.TYPE_SEIGHT)) {
					Intent details = new Intent(mContext, BookingDetailSeight.class);
					details.putExtra(Constants.BOOKING_ID, temp_id);
					activity.startActivity(details);
					activity.finish();

				} else if (temp_type.equals(Constants.TYPE_TRANSFER)) {

					Intent details = new Intent(mContext, BookingDetailTransfer.class);
					details.putExtra(Constants.BOOKING_ID, temp_id);
					activity.startActivity(details);
					activity.finish();
				}
			}
		} else {
			NetworkUtil.noNetworkAlert(activity, activity.getString(R.string.noInternet));
		}
	}

	static class ViewHolder {
		protected TextView txt_notify, booking_id;
		protected ImageView btn_view;
	}
}
