/*
 * Toggles a friend link between two members and tells a delegate whether the target is now added.
 * Build it with create, then call requestUserFriendAdd. Replies go to didFinishResult and failures
 * to didFinishError, and both are ignored when the delegate is null.
 */
package com.quadelia.core.HttpConnect.User.Friend;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserFriendConnect extends CCoreMemberConnect {

    private IUserFriendConnectDelegate m_pDelegate;

    public static CUserFriendConnect create(IUserFriendConnectDelegate pDelegate) {
        CUserFriendConnect pConnect = new CUserFriendConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IUserFriendConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IUserFriendConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Only the user and target ids are sent; no app type is added here.
     */
    public void requestUserFriendAdd(String strUserId, String strTargetId) {
        addData(KEY_USER_ID, strUserId);
        addData("target_id", strTargetId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // The server toggles: 1 means added, -1 means removed. Other codes give no callback.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishUserFriendResult(true);
                break;

            case RESULT_ERROR:
                getDelegate().didFinishUserFriendResult(false);
                break;

            default:
                break;
        }
    }

    /**
     * A failed connection reaches didFinishUserFriendError, while a RESULT_ERROR reply arrives as
     * didFinishUserFriendResult(false).
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishUserFriendError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_FRIEND_ADD;
    }
}
