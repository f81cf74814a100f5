/*
 * Callback that receives the view whose animation has finished.
 */
package com.ixnemex.mobileagent.interfaces;

import android.view.View;

public interface AnimInterface {
	public void onAnimFinish(View v);
}
