/*
 * Callback that hands a finished task's result as a DataModel.
 */
package com.ixnemex.mobileagent.interfaces;

public interface NotifyTasKDone {
	public void onTaskDone(DataModel dataModel);
}
