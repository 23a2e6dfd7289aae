/*
 * Asks the server to open a chat room between the user and a target, and returns the room object.
 * create binds the delegate, and requestRoomCreate adds the two ids before starting. On an
 * accepted result, the info object goes to the delegate unchanged. A rejected result or a
 * transport error goes to didFinishRoomCreateError.
 */
package com.quadelia.core.HttpConnect.Message.Create;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CRoomCreateConnect extends CCoreMessageConnect {

    /**
     * Receives every outcome; when null, both finish hooks return without calling anything.
     */
    private IRoomCreateConnectDelegate m_pDelegate;

    public static CRoomCreateConnect create(IRoomCreateConnectDelegate pDelegate) {
        CRoomCreateConnect pConnect = new CRoomCreateConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IRoomCreateConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IRoomCreateConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * The server takes the room's points from strUserId; any code but 1 (e.g. too few points) is an error.
     */
    public void requestRoomCreate(String strAppType, String strUserId, String strTargetId) {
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

        if (isResult(pJsonObject)) {
            // The room object is passed on as returned; no fields are read here.
            getDelegate().didFinishRoomCreateResult(getInfoJsonObject(pJsonObject));
        } else {
            getDelegate().didFinishRoomCreateError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishRoomCreateError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_ROOM_CREATE;
    }
}
