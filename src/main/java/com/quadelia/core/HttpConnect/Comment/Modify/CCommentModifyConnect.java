/*
 * Sends an edit of an existing comment, optionally with a new original and thumbnail image, and
 * reports success or failure to a delegate. The static create call binds the delegate.
 * requestCommentModify adds the text fields and both files to the request before starting it. The
 * base class then calls one of the two finish hooks, and rejected results and transport errors
 * both map to didFinishCommentModifyError.
 */
package com.quadelia.core.HttpConnect.Comment.Modify;

import com.quadelia.core.HttpConnect.Comment.CCoreCommentConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CCommentModifyConnect extends CCoreCommentConnect {

    private ICommentModifyConnectDelegate m_pDelegate;

    public static CCommentModifyConnect create(ICommentModifyConnectDelegate pDelegate) {
        CCommentModifyConnect pConnect = new CCommentModifyConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private ICommentModifyConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(ICommentModifyConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * The image paths are the comment's old ones; the new image, if any, goes in the files.
     */
    public void requestCommentModify(String strAppType, String strCommentId, String strContent,
                                     String strOImagePath, String strTImagePath, File pOriginalFile,
                                     File pThumbnailFile) {
        addData(KEY_APP_TYPE, strAppType);
        addData("comment_id", strCommentId);
        addData(KEY_CONTENT, strContent);
        addData("comment_o_image_path", strOImagePath);
        addData("comment_t_image_path", strTImagePath);
        // The original and thumbnail files go under separate upload keys, the same keys the write
        // and message senders use.
        addData(KEY_O_UPLOAD, pOriginalFile);
        addData(KEY_T_UPLOAD, pThumbnailFile);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // Returns before touching the JSON when no delegate was given, so a connect created with
        // null still runs but reports nothing.
        if (getDelegate() == null) {
            return;
        }

        if (isResult(pJsonObject)) {
            getDelegate().didFinishCommentModifyResult();
        } else {
            getDelegate().didFinishCommentModifyError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        // Transport errors carry an error type, but it is not passed on; the delegate sees the
        // same call as for a rejected result.
        if (getDelegate() != null) {
            getDelegate().didFinishCommentModifyError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_COMMENT_MODIFY;
    }
}
