/*
 * Callbacks for a user's block list: the array, possibly empty, or a failure.
 */
package com.quadelia.core.HttpConnect.User.BlockList;

import com.google.gson.JsonArray;

public interface IUserBlockListConnectDelegate {
    void didFinishUserBlockListResult(JsonArray pBlockList);
    void didFinishUserBlockListError();
}
