package com.quadelia.core.HttpConnect.User.BlockList;

import com.google.gson.JsonArray;

public interface IUserBlockListConnectDelegate {
    /**
     * pBlockList holds the blocked user ids; it is empty when there are none.
     */
    void didFinishUserBlockListResult(JsonArray pBlockList);
    void didFinishUserBlockListError();
}
