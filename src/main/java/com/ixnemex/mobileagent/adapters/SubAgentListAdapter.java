/*
 * Lists sub-agent accounts with an active/inactive toggle and changes an account's status through
 * a confirm dialog and a server call. A tap flips the toggle, remembers it in temp and opens the
 * dialog through cancelUser. Yes sends a status_change request whose reply arrives in onTaskDone.
 * No, cancelling the dialog, no network, a null reply or any reply other than "update successful"
 * flip temp back. On success the activity reloads the list. temp and user_status are single fields
 * shared by every row, so they reflect only the latest tap.
 */
package com.ixnemex.mobileagent.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnemex.mobileagent.activities.R;
import com.ixnemex.mobileagent.activities.SubAgentActivity;
import com.ixnemex.mobileagent.interfaces.DataModel;
import com.ixnemex.mobileagent.interfaces.NotifyTasKDone;
import com.ixnemex.mobileagent.models.CommonResponse;
import com.ixnemex.mobileagent.models.Constants;
import com.ixnemex.mobileagent.models.Users;
import com.ixnemex.mobileagent.taskhandler.AsyncHandlerTask;
import com.ixnemex.mobileagent.util.NetworkUtil;
import com.ixnemex.mobileagent.views.ConfirmDialogView;
import com.ixnemex.mobileagent.views.ToggleView;

public class SubAgentListAdapter extends ArrayAdapter<Users> implements NotifyTasKDone {

	Users[] data = null;
	int layoutResourceId;
	Context mContext;
	SubAgentActivity activity;
	String message;
	/**
	 * Written for each row drawn in getView, then overwritten from the tapped row in the click
	 * handler before cancelUser reads it.
	 */
	String user_status;
	/**
	 * The toggle of the row being changed, flipped back on every path that does not end in a
	 * successful update.
	 */
	ToggleView temp;

	/**
	 * Requests are sent with this adapter as their callback, not the notifyTasKDone argument, so
	 * replies arrive in this class's onTaskDone.
	 */
	public SubAgentListAdapter(Context mContext, int layoutResourceId, Users[] data, SubAgentActivity activity,
			NotifyTasKDone notifyTasKDone) {

		super(mContext, layoutResourceId, data);

		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
		this.activity = activity;
	}

	@SuppressLint({
			"DefaultLocale", "ResourceAsColor"
	})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
			convertView = inflater.inflate(R.layout.users_list_row, null);
			viewHolder = new ViewHolder();
			viewHolder.notify_text = (TextView) convertView.findViewById(R.id.notify_text);
			viewHolder.txt_userstatus = (TextView) convertView.findViewById(R.id.txt_userstatus);
			viewHolder.toggle = (ToggleView) convertView.findViewById(R.id.toogleButton);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.notify_text.setText(data[position].getUsername().toUpperCase());

		// Only the status "A" counts as active; any other value is shown as INACTIVE.
		if (data[position].getStatus().equals("A")) {
			viewHolder.txt_userstatus.setText("ACTIVE");
			viewHolder.txt_userstatus.setTextColor(Color.rgb(0, 154, 0));
			viewHolder.toggle.setStatus(data[position].getStatus());
			viewHolder.notify_text.setTextColor(Color.rgb(42, 133, 195));
			user_status = "ACTIVE";
		} else {
			viewHolder.txt_userstatus.setText("INACTIVE");
			viewHolder.toggle.setStatus(data[position].getStatus());
			viewHolder.txt_userstatus.setTextColor(mContext.getResources().getColor(R.color.darkgray));
			viewHolder.notify_text.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			user_status = "DISABLED";
		}

		final ViewHolder holder = viewHolder;
		viewHolder.toggle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flip the toggle right away; it is flipped back if the change is refused or fails
				holder.toggle.toogle();
				SubAgentListAdapter.this.temp = holder.toggle;
				// Recomputed from the tapped row because user_status was last set by whichever row
				// getView drew most recently.
				user_status = data[position].getStatus().equals("A") ? "ACTIVE" : "DISABLED";
				cancelUser(activity, SubAgentListAdapter.this, data[position].getId());
			}
		});

		return convertView;
	}

	public void cancelUser(final Activity context, final NotifyTasKDone notifyTasKDone, final String ID) {

		// ACTIVE asks the deactivate question; anything else asks the activate question.
		if (user_status.equals("ACTIVE")) {
			message = context.getString(R.string.subagentquestionDeactive);
		} else {
			message = context.getString(R.string.subagentquestionActive);
		}

		final ConfirmDialogView dialog = new ConfirmDialogView(context, message);

		LinearLayout btn_yes = (LinearLayout) dialog.findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetworkUtil.isNetworkAvailable(context)) {
					// Uri.encode is applied to the credential values taken from Constants; the id
					// is appended as given, and type=sub_agent is what sets this request apart
					// from the users screen.
					String urls = Constants.URL + "username=" + Uri.encode(Constants.userName) + "&password="
							+ Uri.encode(Constants.password) + "&agent_code=" + Uri.encode(Constants.agentCode) + "&action=status_change&id="
							+ ID + "&type=sub_agent";

					new AsyncHandlerTask(notifyTasKDone, context, R.string.cancel_booking).execute(new String[] {
							urls, "com.ixnemex.mobileagent.models.CommonResponse"
					});

				} else {
					NetworkUtil.noNetworkAlert(context, context.getString(R.string.noInternet));
					// No request is sent in this case, so the toggle is restored at once.
					temp.toogle();
				}
				// Dismissed on both branches, after the request or alert has been started.
				dialog.dismiss();
			}
		});

		LinearLayout btn_no = (LinearLayout) dialog.findViewById(R.id.btn_no);
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				temp.toogle();
				dialog.dismiss();
			}
		});
		// Back or an outside touch also reverts the toggle; without this the switch would show a
		// status that was never sent.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface d) {
				temp.toogle();
			}
		});
		dialog.show();
	}

	@Override
	public void onTaskDone(DataModel in) {
		CommonResponse responseData = (CommonResponse) in;
		if (responseData != null) {
			// A reload rebuilds the rows from the server, which keeps the already-flipped toggle
			// in place; on a failure reply, the flip is undone instead.
			if ((responseData.getMessage() != null) && responseData.getMessage().equals("update successful")) {

				activity.getsubAgentlist();
			} else {
				temp.toogle();
			}

		} else {
			NetworkUtil.noNetworkAlert(activity, activity.getString(R.string.noInternet));
			temp.toogle();
		}
	}

	static class ViewHolder {
		protected TextView notify_text, txt_userstatus;
		protected ToggleView toggle;
	}
}
