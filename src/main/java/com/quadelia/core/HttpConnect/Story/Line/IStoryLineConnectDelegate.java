/*
 * Callbacks for a latest-story lookup: the story, none found, or a failure.
 */
package com.quadelia.core.HttpConnect.Story.Line;

import com.google.gson.JsonObject;

public interface IStoryLineConnectDelegate {
    void didFinishStoryLineResult(JsonObject pStory);
    void didFinishStoryLineNoData();
    void didFinishStoryLineError();
}
