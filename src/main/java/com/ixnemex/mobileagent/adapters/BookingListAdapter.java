/*
 * Renders booking rows and pages in more bookings as the list scrolls to its end. When getView is
 * asked for the last row, it starts a LoaderTask against the URL given to setURL and shows a
 * loading message in the footer. It does this only while more items are expected and no earlier
 * loader is still pending or running. The task is given this adapter and the BookingList activity.
 * notifyNoMoreItems is the hook that clears the more-items flag and sets the footer text. Rows
 * reuse a ViewHolder, and setColorText and setImageType map status and type strings to drawables.
 */
package com.ixnemex.mobileagent.adapters;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnemex.mobileagent.activities.BookingList;
import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.taskhandler.LoaderTask;
import com.ixnemex.mobileagent.util.AITUtils;
import com.ixnemex.mobileagent.util.NetworkUtil;

public class BookingListAdapter extends ArrayAdapter<BookingDetails> {

	private final TextView mFooter;
	int layoutResourceId;
	BookingList bookingList;
	/**
	 * Starts true; once notifyNoMoreItems sets it false, reaching the last row no longer starts a
	 * load until it is set true again.
	 */
	boolean mHasMoreItems;
	/**
	 * Grows by 12 each time a page load is started.
	 */
	private int count = 12;
	/**
	 * Stays empty until setURL is called, so setURL should run before the first row is drawn or
	 * the first request goes to an empty URL.
	 */
	private String URL = "";
	/**
	 * Holds the latest task so that its status can block a second request while one is still in
	 * progress.
	 */
	private LoaderTask mLoader;

	public BookingListAdapter(BookingList bookingList, int layoutResourceId, int total, TextView footer) {

		// The two-argument ArrayAdapter constructor starts with an empty list, so every row comes
		// from items added to the adapter later.
		super(bookingList, layoutResourceId);
		mFooter = footer;
		mHasMoreItems = true;
		this.bookingList = bookingList;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Load the next page once the last row is shown, unless that page is still loading
		final int loadingThreshold = 1;
		// With 12 items, the load starts when position 11 is drawn. A null loader means no request
		// has been made yet, and FINISHED means the last one is done; PENDING or RUNNING blocks a
		// duplicate.
		if (position == getCount() - loadingThreshold && mHasMoreItems
				&& (mLoader == null || mLoader.getStatus() == AsyncTask.Status.FINISHED)) {
			if (NetworkUtil.isNetworkAvailable(getContext())) {
				mLoader = new LoaderTask(getContext(), this, bookingList);
				// The second argument is the fully qualified name of the response model class that
				// the task is told about.
				mLoader.execute(new String[] {
						URL, "com.ixnemex.mobileagent.models.ResponseData"
				});
				mFooter.setText("Loading . . .");
				count = count + 12;
			} else {
				NetworkUtil.noNetworkAlert(getContext(), getContext().getString(R.string.noInternet));
			}
		}
		View row = convertView;
		ViewHolder viewHolder = null;
		// Inflates only when no recycled view is offered; recycled rows carry their ViewHolder in
		// the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			LayoutInflater inflater = bookingList.getLayoutInflater();
			// Always inflates bookingdetail_view, whatever layout id was passed to the
			// constructor.
			row = inflater.inflate(R.layout.bookingdetail_view, null);
			viewHolder = new ViewHolder();
			viewHolder.bd_bookingStatus = (TextView) row.findViewById(R.id.bd_bookingStatus);
			viewHolder.bd_booking_id = (TextView) row.findViewById(R.id.bd_booking_id);
			viewHolder.bd_booking_city = (TextView) row.findViewById(R.id.bd_booking_city);
			viewHolder.img_type = (ImageView) row.findViewById(R.id.img_type);
			viewHolder.bd_date_dd = (TextView) row.findViewById(R.id.bd_date_dd);
			viewHolder.bd_date_rest = (TextView) row.findViewById(R.id.bd_date_rest);
			viewHolder.bd_booking_currancy = (TextView) row.findViewById(R.id.bd_booking_currancy);
			viewHolder.bd_booking_amount = (TextView) row.findViewById(R.id.bd_booking_amount);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}

		BookingDetails data = getItem(position);
		setColorText(viewHolder.bd_bookingStatus, data.getStatus());
		viewHolder.bd_bookingStatus.setTextSize(Constants.TEXT_MEDIUM);
		viewHolder.bd_booking_id.setTextSize(Constants.TEXT_NORMAL);
		viewHolder.bd_booking_id.setTextColor(Color.rgb(73, 87, 98));
		viewHolder.bd_booking_id.setText(data.getBooking_reference());

		setImageType(viewHolder.img_type, data.getType());
		viewHolder.bd_booking_city.setText(data.getCity());
		viewHolder.bd_booking_city.setTextSize(Constants.TEXT_SMALL);

		viewHolder.bd_date_dd.setTextSize(Constants.TEXT_LARGE);
		viewHolder.bd_date_rest.setTextSize(Constants.TEXT_SMALL);

		// Only the first ten characters of the deadline are passed on, so a deadline shorter than
		// ten characters throws StringIndexOutOfBoundsException.
		AITUtils.setCheckinDate(viewHolder.bd_date_dd, viewHolder.bd_date_rest, data.getDeadlineDate().substring(0, 10));

		viewHolder.bd_booking_currancy.setTextColor(Color.rgb(95, 95, 95));
		viewHolder.bd_booking_currancy.setText(data.getCurrency());
		viewHolder.bd_booking_amount.setText(data.getPrice());
		AITUtils.setTextColor(viewHolder.bd_booking_amount, data.getStatus());
		viewHolder.bd_booking_amount.setTextSize(Constants.TEXT_NORMAL);

		return row;
	}

	static class ViewHolder {
		protected TextView bd_bookingStatus, bd_booking_id, bd_booking_city;
		protected ImageView img_type;
		protected TextView bd_date_dd, bd_date_rest, bd_booking_currancy, bd_booking_amount;
	}

	/**
	 * Matches exact lowercase status strings; null or any other value leaves the view's current
	 * background as it is.
	 */
	public void setColorText(TextView tv, String text) {
		if (text != null) {
			if (text.equals("cancelled")) {
				tv.setBackgroundResource(R.drawable.status_cn);
			} else if (text.equals("confirmed")) {
				tv.setBackgroundResource(R.drawable.status_cf);
			} else if (text.equals("on_request")) {
				tv.setBackgroundResource(R.drawable.status_or);
			} else if (text.equals("inprocess_cancel")) {
				tv.setBackgroundResource(R.drawable.status_ip);
			} else if (text.equals("failed")) {
				tv.setBackgroundResource(R.drawable.status_f);
			} else if (text.equals("rejected")) {
				tv.setBackgroundResource(R.drawable.status_r);
			} else if (text.equals("vouchered")) {
				tv.setBackgroundResource(R.drawable.status_v);
			} else if (text.equals("-")) {
				tv.setBackgroundResource(R.drawable.status);
			}
		}
	}

	public void notifyNoMoreItems(String content, boolean hasMoreItems) {
		mHasMoreItems = hasMoreItems;
		mFooter.setText(content);
	}

	/**
	 * Constant-first equals makes a null type fall through to the last branch. The icon is cleared
	 * there so that a recycled row does not keep the previous booking's icon.
	 */
	public void setImageType(ImageView img_type, String type) {
		if ("hotel".equals(type)) {
			img_type.setImageResource(R.drawable.icon_s_hotels);
		} else if ("sightseeing".equals(type)) {
			img_type.setImageResource(R.drawable.icon_s_sightseeing);
		} else if ("transfer".equals(type)) {
			img_type.setImageResource(R.drawable.icon_s_transfer);
		} else {
			img_type.setImageDrawable(null);
		}
	}

	public void setURL(String url) {
		URL = url;
	}
}
