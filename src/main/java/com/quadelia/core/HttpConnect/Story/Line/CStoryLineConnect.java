/*
 * Loads the newest story of one profile owner and hands it to a delegate. Create it with create,
 * then call requestStoryLine. didFinishResult splits replies by result code and didFinishError
 * reports failures; both stay silent without a delegate.
 */
package com.quadelia.core.HttpConnect.Story.Line;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryLineConnect extends CCoreStoryConnect {

    private IStoryLineConnectDelegate m_pDelegate;

    public static CStoryLineConnect create(IStoryLineConnectDelegate pDelegate) {
        CStoryLineConnect pConnect = new CStoryLineConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IStoryLineConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryLineConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * strAppType and strUserId are the profile owner's; the reply is the owner's latest story.
     */
    public void requestStoryLine(String strAppType, String strUserId) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // Unlike the story info request, RESULT_ERROR here is an empty state reported through
        // didFinishStoryLineNoData, not an error. Codes other than RESULT_OK and RESULT_ERROR
        // produce no callback.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishStoryLineResult(getInfoJsonObject(pJsonObject));
                break;

            case RESULT_ERROR:
                getDelegate().didFinishStoryLineNoData();
                break;

            default:
                break;
        }
    }

    /**
     * The error type is not passed on, so every transport failure maps to the one error callback.
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishStoryLineError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_STORY_LINE;
    }
}
