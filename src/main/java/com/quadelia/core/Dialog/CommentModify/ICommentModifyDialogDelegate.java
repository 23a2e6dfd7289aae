/*
 * Callback with the image files and the edited copy of the comment row.
 */
package com.quadelia.core.Dialog.CommentModify;

import com.google.gson.JsonObject;

import java.io.File;

public interface ICommentModifyDialogDelegate
{
    void didTouchCommentModifyResult(File[] pImageList, JsonObject pData);
}
