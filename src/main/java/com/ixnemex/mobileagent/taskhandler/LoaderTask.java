/*
 * Follows the same download-and-parse path as AsyncHandlerTask, but shows no progress dialog. It
 * fetches params[0] and parses the XML into the class named by params[1]. Then, on the UI thread,
 * it passes the result to the callback and appends the result's bookings to a list adapter.
 * Because the result is cast to ResponseData, a non-null result of another type throws
 * ClassCastException.
 */
package com.ixnemex.mobileagent.taskhandler;

import android.content.Context;
import android.os.AsyncTask;

import com.ixnemex.mobileagent.adapters.BookingListAdapter;
import com.ixnemex.mobileagent.connection.HttpConnection;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.BookingDetails;
import com.ixnemex.mobileagent.models.ResponseData;

import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class LoaderTask extends AsyncTask<String, Void, DataModel> {

	private final BookingListAdapter mAdapter;
	public NotifyTasKDone taskDone;
	Context context;

	public LoaderTask(Context context, BookingListAdapter adapter,
			NotifyTasKDone taskDone) {
		mAdapter = adapter;
		this.taskDone = taskDone;
		this.context = context;
	}

	@Override
	protected DataModel doInBackground(String... params) {

		InputStream in = null;
		HttpConnection connection = new HttpConnection(params[0], context);

		try {
			in = connection.initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Class<DataModel> cls = null;
		try {
			cls = (Class<DataModel>) Class.forName(params[1]);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		DataModel model = null;
		Serializer serializer = new Persister();
		try {
			model = serializer.read(cls, in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}

		return model;
	}

	@Override
	protected void onPostExecute(DataModel model) {
		super.onPostExecute(model);
		// The callback fires before the adapter is filled, so at that moment the adapter still
		// holds the old rows.
		taskDone.onTaskDone(model);

		ResponseData responseData = (ResponseData) model;
		// A null model, which any failure produces, adds no rows, but the adapter is still
		// notified.
		if (responseData != null) {
			for (BookingDetails p : responseData.getBookingDetails()) {
				mAdapter.add(p);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

}
