/*
 * Outcomes of a room lookup: the room, no data, or failure.
 */
package com.quadelia.core.HttpConnect.Message.Info;

import com.google.gson.JsonObject;

public interface IRoomInfoConnectDelegate {
    void didFinishRoomInfoResult(JsonObject pRoom);
    void didFinishRoomInfoNoData();
    void didFinishRoomInfoError();
}
