/*
 * Asks the server to delete one story for a user and reports success or failure to a delegate. A
 * caller builds it with create, then calls requestStoryDelete. With a null delegate, both replies
 * and failures are dropped silently.
 */
package com.quadelia.core.HttpConnect.Story.Delete;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryDeleteConnect extends CCoreStoryConnect {

    private IStoryDeleteConnectDelegate m_pDelegate;

    public static CStoryDeleteConnect create(IStoryDeleteConnectDelegate pDelegate) {
        CStoryDeleteConnect pConnect = new CStoryDeleteConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IStoryDeleteConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryDeleteConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * All three fields are added before the connection starts, and none of them is checked for
     * null or empty.
     */
    public void requestStoryDelete(String strAppType, String strUserId, String strStoryId) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("story_id", strStoryId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // A reply that isResult rejects and a transport failure both end in
        // didFinishStoryDeleteError, so the delegate can't tell them apart.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishStoryDeleteResult();
        } else {
            getDelegate().didFinishStoryDeleteError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishStoryDeleteError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_STORY_DELETE;
    }
}
