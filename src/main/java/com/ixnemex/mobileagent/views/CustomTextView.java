/*
 * Applies Constants.FONT only when built, so a font set later does not reach views already made.
 */
package com.ixnemex.mobileagent.views;

import android.content.Context;
import android.widget.TextView;

import com.ixnemex.mobileagent.models.Constants;

/** A TextView in the app's font. */
public class CustomTextView extends TextView {

	public CustomTextView(Context context) {
		super(context);
		setTypeface(Constants.FONT);
	}
}
