/*
 * Callbacks for posting a story: the new story id, or a failure.
 */
package com.quadelia.core.HttpConnect.Story.Write;

public interface IStoryWriteConnectDelegate {
    void didFinishStoryWriteResult(String strStoryId);
    void didFinishStoryWriteError();
}
