/*
 * Fetches the list of members a user has blocked and answers the delegate with a list or an error
 * for every reply code. Build it with create, then call requestUserBlockList. Unlike the paged
 * list requests, no page or page_limit fields are sent.
 */
package com.quadelia.core.HttpConnect.User.BlockList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CUserBlockListConnect extends CCoreMemberConnect {

    private IUserBlockListConnectDelegate m_pDelegate;

    public static CUserBlockListConnect create(IUserBlockListConnectDelegate pDelegate) {
        CUserBlockListConnect pConnect = new CUserBlockListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IUserBlockListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IUserBlockListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestUserBlockList(String strUserId) {
        addData(KEY_USER_ID, strUserId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // Every result code reaches the delegate here. The two known codes give a list, and any
        // other code is treated as a failure through didFinishUserBlockListError.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
            case RESULT_ERROR:
                // The delegate has no no-data callback, and startup waits for a result, so -1 or a
                // missing list becomes an empty list.
                JsonArray pBlockList = getInfoJsonArray(pJsonObject);
                getDelegate().didFinishUserBlockListResult(pBlockList == null ? new JsonArray() : pBlockList);
                break;

            default:
                getDelegate().didFinishUserBlockListError();
                break;
        }
    }

    /**
     * Transport failures and unknown result codes share this one error callback, and the error
     * type is dropped.
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishUserBlockListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_BLOCK_LIST;
    }
}
