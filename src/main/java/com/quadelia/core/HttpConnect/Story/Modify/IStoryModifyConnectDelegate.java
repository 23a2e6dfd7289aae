/*
 * Callbacks for editing a story: done, or failed.
 */
package com.quadelia.core.HttpConnect.Story.Modify;

public interface IStoryModifyConnectDelegate {
    void didFinishStoryModifyResult();
    void didFinishStoryModifyError();
}
