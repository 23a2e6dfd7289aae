/*
 * Saves a user's profile message on the server and reports the outcome to a delegate. A caller
 * makes it with create and calls requestChangeMessage. didFinishResult checks isResult and
 * didFinishError handles failed calls, both ignoring everything when the delegate is null.
 */
package com.quadelia.core.HttpConnect.User.ChangeMessage;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CChangeMessageConnect extends CCoreMemberConnect {

    private IChangeMessageConnectDelegate m_pDelegate;

    public static CChangeMessageConnect create(IChangeMessageConnectDelegate pDelegate) {
        CChangeMessageConnect pConnect = new CChangeMessageConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IChangeMessageConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IChangeMessageConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestChangeMessage(String strAppType, String strUserId, String strMessage) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        // The text is sent under the literal key message rather than a KEY_ constant. It is not
        // trimmed or length-checked here.
        addData("message", strMessage);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // A rejected reply and a failed connection both reach didFinishChangeMessageError, so the
        // two can't be told apart.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishChangeMessageResult();
        } else {
            getDelegate().didFinishChangeMessageError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishChangeMessageError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_CHANGE_MESSAGE;
    }
}
