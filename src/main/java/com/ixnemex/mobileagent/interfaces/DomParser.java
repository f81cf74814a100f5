/*
 * Contract for parsing a stream for an activity using up to three tag names.
 */
package com.ixnemex.mobileagent.interfaces;

import android.app.Activity;

import java.io.InputStream;

public interface DomParser {
	public void parse(Activity activity,InputStream in,String tagName,String tagName2,String tagName3);
}
