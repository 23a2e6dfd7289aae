/*
 * Fetches a member's profile for a viewing user at a position and hands the info object to a
 * delegate. The caller makes it with create and then calls requestUserInfo. isResult picks success
 * or error in didFinishResult, and didFinishError reports failed calls; both are skipped without a
 * delegate.
 */
package com.quadelia.core.HttpConnect.User.Info;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserInfoConnect extends CCoreMemberConnect {

    private IUserInfoConnectDelegate m_pDelegate;

    public static CUserInfoConnect create(IUserInfoConnectDelegate pDelegate) {
        CUserInfoConnect pConnect = new CUserInfoConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IUserInfoConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IUserInfoConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * strUserId is the viewer and strTargetId the member whose profile is shown.
     */
    public void requestUserInfo(String strAppType, String strUserId, String strTargetId, double dLatitude,
                                double dLongitude) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("target_id", strTargetId);
        // Coordinates are sent as doubles unchanged, so a caller with no location must still pass
        // some value.
        addData(KEY_LATITUDE, dLatitude);
        addData(KEY_LONGITUDE, dLongitude);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // Only an isResult success delivers data. A rejected reply and a transport failure both
        // call didFinishUserInfoError.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishUserInfoResult(getInfoJsonObject(pJsonObject));
        } else {
            getDelegate().didFinishUserInfoError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishUserInfoError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MEMBER_INFO;
    }
}
