/*
 * Toggles a block between two members and tells a delegate the resulting state. A caller makes it
 * with create and calls requestUserBlockAdd. Replies go through didFinishResult and failures
 * through didFinishError, and both do nothing when the delegate is null.
 */
package com.quadelia.core.HttpConnect.User.Block;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CUserBlockConnect extends CCoreMemberConnect {

    private IUserBlockConnectDelegate m_pDelegate;

    public static CUserBlockConnect create(IUserBlockConnectDelegate pDelegate) {
        CUserBlockConnect pConnect = new CUserBlockConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IUserBlockConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IUserBlockConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Only the user id and target id are sent; no app type is added here.
     */
    public void requestUserBlockAdd(String strUserId, String strTargetId) {
        addData(KEY_USER_ID, strUserId);
        addData("target_id", strTargetId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // The server toggles: 1 means now blocked, -1 means unblocked. Other codes give no callback.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishUserBlockResult(true);
                break;

            case RESULT_ERROR:
                getDelegate().didFinishUserBlockResult(false);
                break;

            default:
                break;
        }
    }

    /**
     * A failed connection calls didFinishUserBlockError. This is distinct from a RESULT_ERROR
     * reply, which arrives as didFinishUserBlockResult(false).
     */
    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishUserBlockError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_BLOCK_ADD;
    }
}
