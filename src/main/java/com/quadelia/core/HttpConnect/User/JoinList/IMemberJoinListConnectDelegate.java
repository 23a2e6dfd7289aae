/*
 * Callbacks for a join list page: the members, an empty page, or a failure.
 */
package com.quadelia.core.HttpConnect.User.JoinList;

import com.google.gson.JsonArray;

public interface IMemberJoinListConnectDelegate {
    void didFinishMemberJoinListResult(JsonArray pMemberList);
    void didFinishMemberJoinListNoData();
    void didFinishMemberJoinListError();
}
