/*
 * Sends the app type, user id, device id and a content string under the secession action, and
 * reports success or failure to one delegate. As with the report request, no reply data reaches
 * the delegate: the result and error callbacks take no arguments.
 */
package com.quadelia.core.HttpConnect.User.Secession;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CSecessionConnect extends CCoreMemberConnect {

    private ISecessionConnectDelegate m_pDelegate;

    public static CSecessionConnect create(ISecessionConnectDelegate pDelegate) {
        CSecessionConnect pConnect = new CSecessionConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private ISecessionConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(ISecessionConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestSecession(String strAppType, String strUserId, String strDeviceId, String strContent) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        // This is the only request among these that sends a device id.
        addData(KEY_DEVICE_ID, strDeviceId);
        addData(KEY_CONTENT, strContent);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // A reply failing isResult and a failed request both end in didFinishSecessionError.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishSecessionResult();
        } else {
            getDelegate().didFinishSecessionError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishSecessionError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_SECESSION;
    }
}
