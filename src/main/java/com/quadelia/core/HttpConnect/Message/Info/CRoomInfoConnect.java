/*
 * Looks up the chat room shared by a user and a target and hands it to a delegate. create binds
 * the delegate, and requestRoomInfo adds both ids and starts the request. RESULT_OK passes the
 * info object on, RESULT_ERROR becomes didFinishRoomInfoNoData, and transport errors become
 * didFinishRoomInfoError.
 */
package com.quadelia.core.HttpConnect.Message.Info;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CRoomInfoConnect extends CCoreMessageConnect {

    private IRoomInfoConnectDelegate m_pDelegate;

    public static CRoomInfoConnect create(IRoomInfoConnectDelegate pDelegate) {
        CRoomInfoConnect pConnect = new CRoomInfoConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IRoomInfoConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IRoomInfoConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * -1 means the two members have no room yet.
     */
    public void requestRoomInfo(String strAppType, String strUserId, String strTargetId) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("target_id", strTargetId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // A switch on the raw code, not isResult, is what separates the no-data case from other
        // outcomes.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishRoomInfoResult(getInfoJsonObject(pJsonObject));
                break;

            case RESULT_ERROR:
                getDelegate().didFinishRoomInfoNoData();
                break;

            // Other codes call no delegate method, so none of the three callbacks fires.
            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishRoomInfoError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_ROOM_INFO;
    }
}
