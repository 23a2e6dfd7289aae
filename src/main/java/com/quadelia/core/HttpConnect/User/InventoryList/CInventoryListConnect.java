/*
 * Requests one page of a user's inventory and passes the outcome to a delegate. A caller builds it
 * with create, then calls requestInventoryList, which loads the fields and starts the connection.
 * Replies return through didFinishResult and failures through didFinishError; both do nothing when
 * the delegate is null.
 */
package com.quadelia.core.HttpConnect.User.InventoryList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CInventoryListConnect extends CCoreMemberConnect {

    /**
     * Sent as page_limit with every request, so callers can't change the page size.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IInventoryListConnectDelegate m_pDelegate;

    public static CInventoryListConnect create(IInventoryListConnectDelegate pDelegate) {
        CInventoryListConnect pConnect = new CInventoryListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IInventoryListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IInventoryListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * Fields are added before requestConnectStart is called. For example, nPage 2 sends page=2
     * with page_limit=20, and nPage is not range-checked.
     */
    public void requestInventoryList(String strAppType, String strUserId, int nPage) {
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

        // RESULT_OK passes the array read straight from the info key, and RESULT_ERROR means an
        // empty page. Any other code gives no callback at all.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishInventoryListResult(pJsonObject.get("info").getAsJsonArray());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishInventoryListNoData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishInventoryListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_INVENTORY_LIST;
    }
}
