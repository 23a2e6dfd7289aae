/*
 * Tells the server that a user is leaving a chat room, and reports the outcome to a delegate.
 * create binds the delegate, and requestRoomExit adds the room and user ids and starts the
 * request. The finish hooks map an accepted result to didFinishRoomExitResult and everything else
 * to didFinishRoomExitError.
 */
package com.quadelia.core.HttpConnect.Message.Exit;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CRoomExitConnect extends CCoreMessageConnect {

    private IRoomExitConnectDelegate m_pDelegate;

    public static CRoomExitConnect create(IRoomExitConnectDelegate pDelegate) {
        CRoomExitConnect pConnect = new CRoomExitConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IRoomExitConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IRoomExitConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Takes the room id before the user id, as requestMessageList and requestRoomSender do; create
     * and info take the user id and then the target id.
     */
    public void requestRoomExit(String strAppType, String strRoomId, String strUserId) {
        addData(KEY_APP_TYPE, strAppType);
        addData("room_id", strRoomId);
        addData(KEY_USER_ID, strUserId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        if (isResult(pJsonObject)) {
            getDelegate().didFinishRoomExitResult();
        } else {
            getDelegate().didFinishRoomExitError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishRoomExitError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_ROOM_EXIT;
    }
}
