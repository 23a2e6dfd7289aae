/*
 * Sends a user's new age date to the server and reports whether the change took. Create it with
 * create, then call requestChangeAge. didFinishResult checks isResult and didFinishError covers
 * failed calls; both ignore replies when no delegate is set.
 */
package com.quadelia.core.HttpConnect.User.ChangeAge;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CChangeAgeConnect extends CCoreMemberConnect {

    private IChangeAgeConnectDelegate m_pDelegate;

    public static CChangeAgeConnect create(IChangeAgeConnectDelegate pDelegate) {
        CChangeAgeConnect pConnect = new CChangeAgeConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IChangeAgeConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IChangeAgeConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * strAgeDate is sent as given under KEY_AGE_DATE, and its format isn't checked or converted
     * here.
     */
    public void requestChangeAge(String strAppType, String strUserId, String strAgeDate) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData(KEY_AGE_DATE, strAgeDate);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // A reply that isResult rejects and a failed call both end in didFinishChangeAgeError.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishChangeAgeResult();
        } else {
            getDelegate().didFinishChangeAgeError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishChangeAgeError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_CHANGE_AGE;
    }
}
