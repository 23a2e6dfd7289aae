/*
 * Callback that hands over an array of files and a JSON object of post data together.
 */
package com.quadelia.core.View.CommentEdit;

import com.google.gson.JsonObject;

import java.io.File;

public interface ICommentEditViewDelegate
{
    void didTouchCommentSenderResult(File[] pFileData, JsonObject pPostData);
}
