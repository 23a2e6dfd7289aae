/*
 * Sends a user's new gender to the server and reports the outcome to a delegate. A caller makes it
 * with create and calls requestChangeGender. The reply passes through isResult in didFinishResult
 * and failures go to didFinishError, both skipped without a delegate.
 */
package com.quadelia.core.HttpConnect.User.ChangeGender;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CChangeGenderConnect extends CCoreMemberConnect {

    private IChangeGenderConnectDelegate m_pDelegate;

    public static CChangeGenderConnect create(IChangeGenderConnectDelegate pDelegate) {
        CChangeGenderConnect pConnect = new CChangeGenderConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IChangeGenderConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IChangeGenderConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * strGender goes out unchanged under KEY_GENDER, and its value is not checked here.
     */
    public void requestChangeGender(String strAppType, String strUserId, String strGender) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData(KEY_GENDER, strGender);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // Rejected replies and connection failures share didFinishChangeGenderError, so callers
        // see only success or failure.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishChangeGenderResult();
        } else {
            getDelegate().didFinishChangeGenderError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishChangeGenderError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_CHANGE_GENDER;
    }
}
