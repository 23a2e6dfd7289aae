/*
 * Outcomes of sending a message: the stored message JSON, or failure.
 */
package com.quadelia.core.HttpConnect.Message.Sender;

import com.google.gson.JsonObject;

public interface IRoomSenderConnectDelegate {
    void didFinishRoomSenderResult(JsonObject pMessage);
    void didFinishRoomSenderError();
}
