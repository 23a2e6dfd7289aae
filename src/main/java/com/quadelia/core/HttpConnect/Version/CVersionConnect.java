/*
 * Asks the version endpoint for the current app version for one platform and reports one of three
 * outcomes to a delegate. The request path comes from CCoreVersionConnect rather than the member
 * base, and the platform goes under KEY_TYPE. didFinishResult reads the result code: RESULT_OK
 * unpacks force, message and version from info, and RESULT_ERROR reports no data. Any other code,
 * like a failed request, reports an error.
 */
package com.quadelia.core.HttpConnect.Version;

import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CVersionConnect extends CCoreVersionConnect {

    private IVersionConnectDelegate m_pDelegate;

    public static CVersionConnect create(IVersionConnectDelegate pDelegate) {
        CVersionConnect pConnect = new CVersionConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IVersionConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IVersionConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * No TYPE_ constant exists for this action, so the literal "version" is sent.
     */
    public void requestVersionInfo(String strAppType, String strPlatform) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_TYPE, strPlatform);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                JsonObject pInfo = getInfoJsonObject(pJsonObject);
                // The info object must hold force as a boolean, and message and version as
                // strings. The three values are passed on in that order.
                getDelegate().didFinishVersionInfo(pInfo.get("force").getAsBoolean(), pInfo.get("message").getAsString(),
                        pInfo.get("version").getAsString());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishVersionNotData();
                break;

            default:
                // Startup goes on after an error too, so an unknown code does not stop it.
                getDelegate().didFinishVersionError();
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishVersionError();
        }
    }

    @Override
    protected String getConnectType() {
        return "version";
    }
}
