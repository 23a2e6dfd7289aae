/*
 * Callbacks for a member like list: a JSON array, no data, or failure.
 */
package com.quadelia.core.HttpConnect.User.LikeList;

import com.google.gson.JsonArray;

public interface IMemberLikeListConnectDelegate {
    void didFinishMemberLikeListResult(JsonArray pMemberList);
    void didFinishMemberLikeListNoData();
    void didFinishMemberLikeListError();
}
