/*
 * Callbacks for a notification page: the entries, an empty page, or a failure.
 */
package com.quadelia.core.HttpConnect.Notification.List;

import com.google.gson.JsonArray;

public interface INotificationListConnectDelegate {
    void didFinishNotificationListResult(JsonArray pNotificationList);
    void didFinishNotificationListNoData();
    void didFinishNotificationListError();
}
