package com.ixnemex.mobileagent.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixnemex.mobileagent.activities.R;

/** A message with an OK button (dialogButton), which dismisses it unless the caller says more. */
public class AlertDialogView extends Dialog {

	public AlertDialogView(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_dialog);
		((TextView) findViewById(R.id.dialog_text)).setText(message);
		findViewById(R.id.dialogButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
