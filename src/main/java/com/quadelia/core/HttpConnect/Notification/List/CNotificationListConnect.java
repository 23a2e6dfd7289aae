/*
 * Requests one page of notifications for an app type and passes the outcome to a delegate. A
 * caller builds it with create, then calls requestNotificationList, which loads the form fields
 * and starts the connection. The reply comes back through didFinishResult and failures through
 * didFinishError. Both do nothing when no delegate is set.
 */
package com.quadelia.core.HttpConnect.Notification.List;

import com.quadelia.core.HttpConnect.Notification.CCoreNotificationConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CNotificationListConnect extends CCoreNotificationConnect {

    /**
     * Sent as page_limit on every request, so callers can't choose the page size.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private INotificationListConnectDelegate m_pDelegate;

    public static CNotificationListConnect create(INotificationListConnectDelegate pDelegate) {
        CNotificationListConnect pConnect = new CNotificationListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private INotificationListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(INotificationListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * All fields are added before requestConnectStart is called, and nPage is passed through
     * unchecked. For example, nPage 3 sends page=3 with page_limit=20.
     */
    public void requestNotificationList(String strAppType, int nPage) {
        addData(KEY_APP_TYPE, strAppType);
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // RESULT_OK hands over the array read directly from the info key. RESULT_ERROR is reported
        // as an empty page, not a failure. Any other code produces no callback at all.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                getDelegate().didFinishNotificationListResult(pJsonObject.get("info").getAsJsonArray());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishNotificationListNoData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishNotificationListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_NOTIFICATION_LIST;
    }
}
