/*
 * Sends a comment delete request and reports the outcome to a delegate. create attaches the
 * delegate, and requestCommentDelete adds the form fields and starts the connection. The base
 * class then calls didFinishResult with the parsed response or didFinishError on a transport
 * failure. A rejected result and a transport error both land on the same error callback, so the
 * delegate cannot tell them apart.
 */
package com.quadelia.core.HttpConnect.Comment.Delete;

import com.quadelia.core.HttpConnect.Comment.CCoreCommentConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CCommentDeleteConnect extends CCoreCommentConnect {

    private ICommentDeleteConnectDelegate m_pDelegate;

    public static CCommentDeleteConnect create(ICommentDeleteConnectDelegate pDelegate) {
        CCommentDeleteConnect pConnect = new CCommentDeleteConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private ICommentDeleteConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(ICommentDeleteConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Identifies the comment by its own id together with the item, family, category and type it
     * belongs to; unlike write, no user id is sent.
     */
    public void requestCommentDelete(String strAppType, String strTempId, String strCommentId, String strFamilyId,
                                     String strCategory, String strType) {
        addData(KEY_APP_TYPE, strAppType);
        addData("temp_id", strTempId);
        addData("comment_id", strCommentId);
        addData("family_id", strFamilyId);
        addData("category", strCategory);
        addData(KEY_TYPE, strType);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // With no delegate the response is dropped without being checked.
        if (getDelegate() == null) {
            return;
        }

        if (isResult(pJsonObject)) {
            getDelegate().didFinishCommentDeleteResult();
        } else {
            getDelegate().didFinishCommentDeleteError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishCommentDeleteError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_COMMENT_DELETE;
    }
}
