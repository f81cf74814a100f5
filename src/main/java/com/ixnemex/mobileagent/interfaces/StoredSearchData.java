/*
 * Callback that receives one SearchValue of search filter strings.
 */
package com.ixnemex.mobileagent.interfaces;

import com.ixnemex.mobileagent.models.SearchValue;

public interface StoredSearchData {
    public void StoredData(SearchValue value);

}
