/*
 * Fetches a member's point count under the member-point action and passes it to one delegate as an
 * int. The request holds only the app type and the user id.
 */
package com.quadelia.core.HttpConnect.User.Point;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CPointConnect extends CCoreMemberConnect {

    private IPointConnectDelegate m_pDelegate;

    public static CPointConnect create(IPointConnectDelegate pDelegate) {
        CPointConnect pConnect = new CPointConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IPointConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IPointConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestPoint(String strAppType, String strUserId) {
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
            // The info object must hold a point member readable as an int. For example, a reply
            // whose info has point 150 calls didFinishPointResult(150).
            getDelegate().didFinishPointResult(getInfoJsonObject(pJsonObject).get("point").getAsInt());
        } else {
            getDelegate().didFinishPointError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        // The error type is not passed on, so every failure looks the same to the delegate.
        if (getDelegate() != null) {
            getDelegate().didFinishPointError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MEMBER_POINT;
    }
}
