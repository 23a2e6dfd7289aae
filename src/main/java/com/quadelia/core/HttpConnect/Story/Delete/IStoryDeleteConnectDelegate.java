/*
 * Callbacks for a story deletion: done, or failed for any reason.
 */
package com.quadelia.core.HttpConnect.Story.Delete;

public interface IStoryDeleteConnectDelegate {
    void didFinishStoryDeleteResult();
    void didFinishStoryDeleteError();
}
