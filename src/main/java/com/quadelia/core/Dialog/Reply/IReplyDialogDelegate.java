/*
 * Callback contract that receives an array of image files together with a JSON data object.
 */
package com.quadelia.core.Dialog.Reply;

import com.google.gson.JsonObject;

import java.io.File;

public interface IReplyDialogDelegate
{
    void didTouchCommentResult(File[] pImageList, JsonObject pData);
}
