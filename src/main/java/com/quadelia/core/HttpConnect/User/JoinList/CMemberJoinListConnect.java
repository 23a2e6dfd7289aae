/*
 * Requests one page of the member join list for a user and passes the outcome to a delegate. Build
 * it with create, then call requestMemberJoinList, which loads the fields and starts the
 * connection. Replies come through didFinishResult and failures through didFinishError, both
 * silent without a delegate.
 */
package com.quadelia.core.HttpConnect.User.JoinList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CMemberJoinListConnect extends CCoreMemberConnect {

    /**
     * Sent as page_limit on each request; callers have no way to change it.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IMemberJoinListConnectDelegate m_pDelegate;

    public static CMemberJoinListConnect create(IMemberJoinListConnectDelegate pDelegate) {
        CMemberJoinListConnect pConnect = new CMemberJoinListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IMemberJoinListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IMemberJoinListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * All four fields are added before requestConnectStart. For example, nPage 1 sends page=1 and
     * page_limit=20, and the page number is not checked.
     */
    public void requestMemberJoinList(String strAppType, String strUserId, int nPage) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // RESULT_OK hands over the array under info, and RESULT_ERROR is reported as an empty page
        // rather than a failure. Other codes produce no callback.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishMemberJoinListResult(pJsonObject.get("info").getAsJsonArray());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishMemberJoinListNoData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishMemberJoinListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MEMBER_JOIN_LIST;
    }
}
