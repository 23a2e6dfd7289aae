/*
 * Posts a new comment or reply, with optional images, and passes the new ids back to a delegate.
 * create binds the delegate. requestCommentWrite adds the user, item, family, content, category,
 * type and the two upload files, then starts the request. On success, the ids are read from the
 * response's info object. Any failure goes to the single error callback.
 */
package com.quadelia.core.HttpConnect.Comment.Write;

import com.quadelia.core.HttpConnect.Comment.CCoreCommentConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CCommentWriteConnect extends CCoreCommentConnect {

    private ICommentWriteConnectDelegate m_pDelegate;

    public static CCommentWriteConnect create(ICommentWriteConnectDelegate pDelegate) {
        CCommentWriteConnect pConnect = new CCommentWriteConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private ICommentWriteConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(ICommentWriteConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * strTempId is what the comment belongs to (the profile owner for PROFILE). strFamilyId is "0" for a new
     * thread, and strType is "TITLE" or "REPLY".
     */
    public void requestCommentWrite(String strAppType, String strUserId, String strTempId, String strFamilyId,
                                    String strContent, String strCategory, String strType, File pOriginalFile,
                                    File pThumbnailFile) {
        addData(KEY_APP_TYPE, strAppType);
        // Unlike modify and delete, write sends the author's user id.
        addData(KEY_USER_ID, strUserId);
        addData("temp_id", strTempId);
        addData("family_id", strFamilyId);
        addData(KEY_CONTENT, strContent);
        addData("category", strCategory);
        addData(KEY_TYPE, strType);
        addData(KEY_O_UPLOAD, pOriginalFile);
        addData(KEY_T_UPLOAD, pThumbnailFile);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        if (isResult(pJsonObject)) {
            // comment_id, family_id and order_id must all be in this object. Gson's get returns
            // null for a missing key, and getAsString cannot be called on that.
            JsonObject pInfo = getInfoJsonObject(pJsonObject);
            getDelegate().didFinishCommentWriteResult(pInfo.get("comment_id").getAsString(), pInfo.get("family_id").getAsString(),
                    pInfo.get("order_id").getAsString());
        } else {
            getDelegate().didFinishCommentWriteError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishCommentWriteError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_COMMENT_WRITE;
    }
}
