/*
 * Fetches one page of a user's chat rooms and hands the rows to a delegate. create binds the
 * delegate. requestRoomList adds the user, the page number and a fixed page size, then starts the
 * request. RESULT_OK passes the info array, RESULT_ERROR becomes the no-data callback, and
 * transport errors become the error callback.
 */
package com.quadelia.core.HttpConnect.Message.List;

import com.quadelia.core.HttpConnect.Message.CCoreMessageConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CRoomListConnect extends CCoreMessageConnect {

    /**
     * A fixed page size is sent with every request; only the page number varies between calls.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IRoomListConnectDelegate m_pDelegate;

    public static CRoomListConnect create(IRoomListConnectDelegate pDelegate) {
        CRoomListConnect pConnect = new CRoomListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IRoomListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IRoomListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestRoomList(String strAppType, String strUserId, int nPage) {
        addData(KEY_APP_TYPE, strAppType);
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
                // info must be a JSON array here, or Gson's getAsJsonArray throws.
                getDelegate().didFinishRoomListResult(pJsonObject.get("info").getAsJsonArray());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishRoomListNoData();
                break;

            // Any other result code reaches no callback.
            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishRoomListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_ROOM_LIST;
    }
}
