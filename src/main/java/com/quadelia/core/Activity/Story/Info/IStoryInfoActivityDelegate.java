/*
 * Results the story info screen reports to whoever started it: the story on close, or its
 * deletion.
 */
package com.quadelia.core.Activity.Story.Info;

import com.google.gson.JsonObject;

public interface IStoryInfoActivityDelegate {
    void didFinishStoryInfoDataReturn(JsonObject pStoryData);
    void didFinishStoryInfoDelete(JsonObject pStoryData);
}
