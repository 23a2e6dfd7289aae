/*
 * Fetches one page of messages from a chat room for a user and hands the rows to a delegate.
 * create binds the delegate. requestMessageList adds the room, the user, the page number and a
 * fixed page size, then starts the request. The result code chooses the callback: RESULT_OK passes
 * the info array and RESULT_ERROR means no data. A transport error calls
 * didFinishMessageListError.
 */
package com.quadelia.core.HttpConnect.Message.MessageList;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CMessageListConnect extends CCoreMessageConnect {

    /**
     * Sent as page_limit on each call, so every page asks for at most the same count and only the
     * page number moves.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IMessageListConnectDelegate m_pDelegate;

    public static CMessageListConnect create(IMessageListConnectDelegate pDelegate) {
        CMessageListConnect pConnect = new CMessageListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IMessageListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IMessageListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Rows come newest first; later pages hold older messages.
     */
    public void requestMessageList(String strAppType, String strRoomId, String strUserId, int nPage) {
        addData(KEY_APP_TYPE, strAppType);
        addData("room_id", strRoomId);
        addData(KEY_USER_ID, strUserId);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                // On RESULT_OK, info must be a JSON array; Gson's getAsJsonArray throws for an
                // object or primitive.
                getDelegate().didFinishMessageListResult(pJsonObject.get("info").getAsJsonArray());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishMessageListNoData();
                break;

            // Codes other than RESULT_OK and RESULT_ERROR call no delegate method.
            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishMessageListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MESSAGE_LIST;
    }
}
