package com.ixnemex.mobileagent.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixnemex.mobileagent.activities.R;

/** A question with YES (btn_yes) and NO (btn_no); NO dismisses it unless the caller says more. */
public class ConfirmDialogView extends Dialog {

	public ConfirmDialogView(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm_dialog);
		((TextView) findViewById(R.id.dialog_text)).setText(message);
		findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
