/*
 * Fetches one story's details for a viewer at a given position and passes the info object to a
 * delegate. The caller makes it with create and then calls requestStoryInfo. The reply is routed
 * by isResult in didFinishResult, while failed calls arrive in didFinishError.
 */
package com.quadelia.core.HttpConnect.Story.Info;

import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CStoryInfoConnect extends CCoreStoryConnect {

    private IStoryInfoConnectDelegate m_pDelegate;

    public static CStoryInfoConnect create(IStoryInfoConnectDelegate pDelegate) {
        CStoryInfoConnect pConnect = new CStoryInfoConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IStoryInfoConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IStoryInfoConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * strUserId is the viewer. A deleted or unknown story is an error.
     */
    public void requestStoryInfo(String strAppType, String strUserId, String strStoryId, double dLatitude,
                                 double dLongitude) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("story_id", strStoryId);
        // Latitude and longitude go out as doubles exactly as given, with no range check here.
        addData(KEY_LATITUDE, dLatitude);
        addData(KEY_LONGITUDE, dLongitude);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // On success, the object from getInfoJsonObject is passed on as it is. Any other outcome,
        // including a failed call, becomes didFinishStoryInfoError.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishStoryInfoResult(getInfoJsonObject(pJsonObject));
        } else {
            getDelegate().didFinishStoryInfoError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishStoryInfoError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_STORY_INFO;
    }
}
