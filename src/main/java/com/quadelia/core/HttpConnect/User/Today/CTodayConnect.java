/*
 * Sends the to-day-point action for a user and passes the point value from the reply's info object
 * to one delegate. The request carries the same two fields as the point query, app type and user
 * id, but under a different action.
 */
package com.quadelia.core.HttpConnect.User.Today;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CTodayConnect extends CCoreMemberConnect {

    private ITodayConnectDelegate m_pDelegate;

    public static CTodayConnect create(ITodayConnectDelegate pDelegate) {
        CTodayConnect pConnect = new CTodayConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private ITodayConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(ITodayConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * The reply's point is the new balance. Any code but 1 (e.g. already checked in today) is an error.
     */
    public void requestToday(String strAppType, String strUserId) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        if (isResult(pJsonObject)) {
            // The info object must carry point as an int. For example, point 320 calls
            // didFinishTodayResult(320).
            getDelegate().didFinishTodayResult(getInfoJsonObject(pJsonObject).get("point").getAsInt());
        } else {
            getDelegate().didFinishTodayError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        // Failed requests and non-success replies share didFinishTodayError.
        if (getDelegate() != null) {
            getDelegate().didFinishTodayError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_TO_DAY_POINT;
    }
}
