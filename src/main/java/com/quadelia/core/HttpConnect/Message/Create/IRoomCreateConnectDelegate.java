/*
 * Outcomes of a room create: the room JSON, or failure.
 */
package com.quadelia.core.HttpConnect.Message.Create;

import com.google.gson.JsonObject;

public interface IRoomCreateConnectDelegate {
    void didFinishRoomCreateResult(JsonObject pRoom);
    void didFinishRoomCreateError();
}
