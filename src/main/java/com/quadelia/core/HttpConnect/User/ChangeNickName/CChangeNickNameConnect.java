/*
 * Sends a user's new nickname to the server and reports the outcome to a delegate. A caller makes
 * it with create and calls requestChangeNickName. didFinishResult checks isResult and
 * didFinishError handles failed calls; neither does anything without a delegate.
 */
package com.quadelia.core.HttpConnect.User.ChangeNickName;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CChangeNickNameConnect extends CCoreMemberConnect {

    private IChangeNickNameConnectDelegate m_pDelegate;

    public static CChangeNickNameConnect create(IChangeNickNameConnectDelegate pDelegate) {
        CChangeNickNameConnect pConnect = new CChangeNickNameConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IChangeNickNameConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IChangeNickNameConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestChangeNickName(String strAppType, String strUserId, String strNickName) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        // The nickname is sent unchanged under KEY_NICK_NAME, with no length or emptiness check
        // made here.
        addData(KEY_NICK_NAME, strNickName);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // Only an isResult success calls didFinishChangeNickNameResult. A rejected reply and a
        // transport failure share the error callback.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishChangeNickNameResult();
        } else {
            getDelegate().didFinishChangeNickNameError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishChangeNickNameError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_CHANGE_NICK_NAME;
    }
}
