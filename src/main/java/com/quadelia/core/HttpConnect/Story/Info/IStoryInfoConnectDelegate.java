/*
 * Callbacks for story details: the story object, or a failure.
 */
package com.quadelia.core.HttpConnect.Story.Info;

import com.google.gson.JsonObject;

public interface IStoryInfoConnectDelegate {
    void didFinishStoryInfoResult(JsonObject pStory);
    void didFinishStoryInfoError();
}
