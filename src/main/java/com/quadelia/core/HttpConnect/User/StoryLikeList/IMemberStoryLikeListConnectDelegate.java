/*
 * Callbacks for one page of the story like list: a JSON array, no data, or failure.
 */
package com.quadelia.core.HttpConnect.User.StoryLikeList;

import com.google.gson.JsonArray;

public interface IMemberStoryLikeListConnectDelegate {
    void didFinishMemberStoryLikeListResult(JsonArray pMemberList);
    void didFinishMemberStoryLikeListNoData();
    void didFinishMemberStoryLikeListError();
}
