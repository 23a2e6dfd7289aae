/*
 * Callbacks for a member list: a JSON array of members, no data, or failure.
 */
package com.quadelia.core.HttpConnect.User.List;

import com.google.gson.JsonArray;

public interface IMemberListConnectDelegate {
    void didFinishMemberListResult(JsonArray pMemberList);
    void didFinishMemberListNoData();
    void didFinishMemberListError();
}
