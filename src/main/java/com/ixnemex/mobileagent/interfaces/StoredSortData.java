/*
 * Callback that receives one SortValue of sort and status-filter strings.
 */
package com.ixnemex.mobileagent.interfaces;

import com.ixnemex.mobileagent.models.SortValue;

public interface StoredSortData {
    public void StoredSortData(SortValue value);

}
