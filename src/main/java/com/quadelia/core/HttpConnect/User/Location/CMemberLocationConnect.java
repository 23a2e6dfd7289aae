/*
 * Sends a user's latitude and longitude to the server under the member-location action and reports
 * back to one delegate. create sets the delegate and turns the loading state off, which no other
 * create here does. requestMemberLocation adds four fields and starts the request. The overridden
 * callbacks below then route the reply.
 */
package com.quadelia.core.HttpConnect.User.Location;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CMemberLocationConnect extends CCoreMemberConnect {

    private IMemberLocationConnectDelegate m_pDelegate;

    public static CMemberLocationConnect create(IMemberLocationConnectDelegate pDelegate) {
        CMemberLocationConnect pConnect = new CMemberLocationConnect();
        pConnect.setDelegate(pDelegate);
        pConnect.setLoadingState(false);
        return pConnect;
    }

    private IMemberLocationConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IMemberLocationConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Sent in the background whenever a position arrives, so no loading popup is shown.
     */
    public void requestMemberLocation(String strAppType, String strUserId, float fLatitude, float fLongitude) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData(KEY_LATITUDE, fLatitude);
        addData(KEY_LONGITUDE, fLongitude);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // Without a delegate the reply is dropped.
        if (getDelegate() == null) {
            return;
        }

        // A reply that is not a success reaches the delegate as didFinishLocationResult(false),
        // not as an error. Only the didFinishError path calls didFinishLocationError, and it
        // ignores the error type.
        getDelegate().didFinishLocationResult(isResult(pJsonObject));
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishLocationError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MEMBER_LOCATION;
    }
}
