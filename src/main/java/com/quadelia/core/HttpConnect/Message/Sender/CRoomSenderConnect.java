/*
 * Sends one chat message, with text and optional image files, and returns the stored message to a
 * delegate. create binds the delegate and turns the loading state off before any request starts.
 * requestRoomSender adds the room, user, target, content, time and both files, then starts the
 * request. An accepted result passes the info object on, while a rejected result or a transport
 * error goes to didFinishRoomSenderError.
 */
package com.quadelia.core.HttpConnect.Message.Sender;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CRoomSenderConnect extends CCoreMessageConnect {

    private IRoomSenderConnectDelegate m_pDelegate;

    public static CRoomSenderConnect create(IRoomSenderConnectDelegate pDelegate) {
        CRoomSenderConnect pConnect = new CRoomSenderConnect();
        pConnect.setDelegate(pDelegate);
        // Set inside create, so it is already in place before requestRoomSender can start the
        // connection.
        pConnect.setLoadingState(false);
        return pConnect;
    }

    private IRoomSenderConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IRoomSenderConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * lTime is the client's request code; the server echoes it as the stored message's "time". The chat row
     * shows its own spinner, so no loading popup is shown.
     */
    public void requestRoomSender(String strAppType, String strRoomId, String strUserId, String strTargetId,
                                  String strContent, long lTime, File pOriginalFile, File pThumbnailFile) {
        addData(KEY_APP_TYPE, strAppType);
        addData("room_id", strRoomId);
        addData(KEY_USER_ID, strUserId);
        addData("target_id", strTargetId);
        addData(KEY_CONTENT, strContent);
        // Added as a long with no conversion here, so the value the caller passes is the one sent.
        addData("time", lTime);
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
            // The info object is handed over as is; matching it to the message that was sent is
            // left to the delegate.
            getDelegate().didFinishRoomSenderResult(getInfoJsonObject(pJsonObject));
        } else {
            getDelegate().didFinishRoomSenderError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishRoomSenderError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_ROOM_SENDER;
    }
}
