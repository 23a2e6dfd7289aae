/*
 * Callbacks for a story list: the array, an empty list, or a failure.
 */
package com.quadelia.core.HttpConnect.Story.List;

import com.google.gson.JsonArray;

public interface IStoryListConnectDelegate {
    void didFinishStoryListResult(JsonArray pStoryList);
    void didFinishStoryListNoData();
    void didFinishStoryListError();
}
