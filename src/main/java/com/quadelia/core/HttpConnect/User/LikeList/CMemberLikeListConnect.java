/*
 * Requests one page of the member like list for a user and reports it to a delegate. A caller
 * makes it with create, then calls requestMemberLikeList, which loads the fields and starts the
 * connection. didFinishResult routes replies by result code and didFinishError reports failures;
 * both are skipped without a delegate.
 */
package com.quadelia.core.HttpConnect.User.LikeList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CMemberLikeListConnect extends CCoreMemberConnect {

    /**
     * Sent as page_limit on every request, so the page size is fixed for callers.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IMemberLikeListConnectDelegate m_pDelegate;

    public static CMemberLikeListConnect create(IMemberLikeListConnectDelegate pDelegate) {
        CMemberLikeListConnect pConnect = new CMemberLikeListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IMemberLikeListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IMemberLikeListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Fields are added before requestConnectStart is called. For example, nPage 4 sends page=4
     * with page_limit=20, and nPage is passed through unchecked.
     */
    public void requestMemberLikeList(String strAppType, String strUserId, int nPage) {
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

        // RESULT_OK passes the array read directly from the info key, and RESULT_ERROR becomes
        // didFinishMemberLikeListNoData. Any other code gives no callback.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishMemberLikeListResult(pJsonObject.get("info").getAsJsonArray());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishMemberLikeListNoData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishMemberLikeListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MEMBER_LIKE_LIST;
    }
}
