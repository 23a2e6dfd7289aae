/*
 * Three outcomes for a message page fetch: messages, no messages, or failure.
 */
package com.quadelia.core.HttpConnect.Message.MessageList;

import com.google.gson.JsonArray;

public interface IMessageListConnectDelegate {
    void didFinishMessageListResult(JsonArray pMessageList);
    void didFinishMessageListNoData();
    void didFinishMessageListError();
}
