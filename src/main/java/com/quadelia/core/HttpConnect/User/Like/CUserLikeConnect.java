/*
 * Toggles a like from one member to another and tells a delegate whether the like is now set. A
 * caller builds it with create and calls requestUserLike. Replies go through didFinishResult and
 * failures through didFinishError, both doing nothing when the delegate is null.
 */
package com.quadelia.core.HttpConnect.User.Like;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserLikeConnect extends CCoreMemberConnect {

    private IUserLikeConnectDelegate m_pDelegate;

    public static CUserLikeConnect create(IUserLikeConnectDelegate pDelegate) {
        CUserLikeConnect pConnect = new CUserLikeConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IUserLikeConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IUserLikeConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Only the user and target ids are sent; no app type is added here.
     */
    public void requestUserLike(String strUserId, String strTargetId) {
        addData(KEY_USER_ID, strUserId);
        addData("target_id", strTargetId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // The server toggles: 1 means now liked, -1 means the like was removed. Other codes give no callback.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishUserLikeResult(true);
                break;

            case RESULT_ERROR:
                getDelegate().didFinishUserLikeResult(false);
                break;

            default:
                break;
        }
    }

    /**
     * A failed connection calls didFinishUserLikeError, while a RESULT_ERROR reply arrives as
     * didFinishUserLikeResult(false).
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishUserLikeError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MEMBER_LIKE;
    }
}
