/*
 * One callback that tells the story info screen to refetch its story.
 */
package com.quadelia.core.Activity.Story.Edit;

public interface IStoryEditActivityDelegate {
    void didFinishStoryReload();
}
