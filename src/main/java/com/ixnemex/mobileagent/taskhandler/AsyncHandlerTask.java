/*
 * Runs one HTTP request off the UI thread, parses the XML reply into a DataModel class chosen by
 * name, and hands the result to a NotifyTasKDone callback. execute takes two strings: the request
 * URL and the fully qualified class name to deserialize into. onPreExecute shows a progress dialog
 * with the message from msgId. doInBackground fetches and parses the reply. onPostExecute delivers
 * the model, which is null if the fetch or parse failed, and then dismisses the dialog.
 */
package com.ixnemex.mobileagent.taskhandler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.connection.HttpConnection;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;

import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class AsyncHandlerTask extends AsyncTask<String, Void, DataModel> {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so it is set only once execution has
	 * started.
	 */
	private ProgressDialog progressDialog;
	private Activity activity;
	private int msgId;
	public NotifyTasKDone taskDone;

	public AsyncHandlerTask(NotifyTasKDone taskDone, Activity activity,
			int msgId) {
		this.taskDone = taskDone;
		this.activity = activity;
		this.msgId = msgId;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCancelled(DataModel result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(DataModel result) {
		// The callback runs before the dialog is dismissed. It gets null when the connection, the
		// class lookup or the parsing failed.
		taskDone.onTaskDone(result);
		progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "Wait", "Progressing...");
		// Swaps the dialog's content for a custom layout, so the title and text passed to show()
		// are no longer displayed. The progress_msg view comes from this layout.
		progressDialog.setContentView(R.layout.progress);
		TextView message = (TextView) progressDialog
				.findViewById(R.id.progress_msg);
		// msgId is a string resource id, so setText(int) resolves it to text.
		message.setText(msgId);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}

	@Override
	protected DataModel doInBackground(String... params) {

		InputStream in = null;
		// params[0] is the URL; params[1], read below, is the model class name.
		HttpConnection connection = new HttpConnection(params[0], activity);

		try {
			in = connection.initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Class<DataModel> cls = null;
		try {
			// This cast is unchecked. If the lookup fails, cls stays null and the failure is only
			// logged.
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
			// Closes the stream whether or not parsing succeeded; errors from close are ignored.
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		
		return model;
	}
}
