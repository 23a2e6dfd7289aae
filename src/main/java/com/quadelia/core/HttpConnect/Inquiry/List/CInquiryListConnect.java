/*
 * Fetches one page of a member's inquiries and hands the rows to a delegate. create binds the
 * delegate. requestInquiryList adds the user, the page number and a fixed page size, then starts
 * the request. The result code picks the callback: RESULT_OK passes the info array, RESULT_ERROR
 * means no data, and transport errors go to the error callback.
 */
package com.quadelia.core.HttpConnect.Inquiry.List;

import com.quadelia.core.HttpConnect.Inquiry.CCoreInquiryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CInquiryListConnect extends CCoreInquiryConnect {

    /**
     * Sent as page_limit on every call, so callers choose only the page number.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IInquiryListConnectDelegate m_pDelegate;

    public static CInquiryListConnect create(IInquiryListConnectDelegate pDelegate) {
        CInquiryListConnect pConnect = new CInquiryListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IInquiryListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IInquiryListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestInquiryList(String strAppType, String strUserId, int nPage) {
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

        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                // On success, info must be a JSON array; Gson's getAsJsonArray throws for any
                // other element type.
                getDelegate().didFinishInquiryListResult(pJsonObject.get("info").getAsJsonArray());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishInquiryListNoData();
                break;

            // Any code other than RESULT_OK or RESULT_ERROR reaches no delegate method, so none of
            // the three callbacks fires.
            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishInquiryListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_INQUIRY_LIST;
    }
}
