/*
 * Three outcomes for a room page fetch: rows, no rows, or failure.
 */
package com.quadelia.core.HttpConnect.Message.List;

import com.google.gson.JsonArray;

public interface IRoomListConnectDelegate {
    void didFinishRoomListResult(JsonArray pRoomList);
    void didFinishRoomListNoData();
    void didFinishRoomListError();
}
