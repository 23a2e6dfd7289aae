/*
 * Callbacks for an inventory page: the entries, an empty page, or a failure.
 */
package com.quadelia.core.HttpConnect.User.InventoryList;

import com.google.gson.JsonArray;

public interface IInventoryListConnectDelegate {
    void didFinishInventoryListResult(JsonArray pInventoryList);
    void didFinishInventoryListNoData();
    void didFinishInventoryListError();
}
