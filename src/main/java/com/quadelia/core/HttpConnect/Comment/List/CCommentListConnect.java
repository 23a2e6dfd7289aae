/*
 * Requests one page of comments for a story and reports the outcome to a delegate. create binds
 * the delegate, and requestCommentList adds the request fields and starts the request. The
 * response comes back through didFinishResult or didFinishError. Result 1 passes the info array
 * on, -1 triggers the no-data callback, and transport errors trigger the error callback.
 */
package com.quadelia.core.HttpConnect.Comment.List;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;
import com.quadelia.core.HttpConnect.Comment.CCoreCommentConnect;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CCommentListConnect extends CCoreCommentConnect {

    /**
     * Sent as page_limit on every request; nPage chooses which block of 20 is returned.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private ICommentListConnectDelegate m_pDelegate;

    public static CCommentListConnect create(ICommentListConnectDelegate pDelegate) {
        CCommentListConnect pConnect = new CCommentListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private ICommentListConnectDelegate getDelegate(){return m_pDelegate;}
    private void setDelegate(ICommentListConnectDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    /**
     * strAppType is sent as app_type. strBlock must be JSON array text, or parsing throws before the
     * request starts. page_limit is always 20.
     */
    public void requestCommentList(String strAppType, String strStoryId, CAppEnum.E_CATEGORY eCategory, int nPage, String strBlock) {
        addData(KEY_APP_TYPE, strAppType);
        // The story id goes under the literal key temp_id rather than a KEY_ constant.
        addData("temp_id", strStoryId);
        // The category is sent as the enum constant's name, so renaming a constant in
        // CAppEnum.E_CATEGORY changes what the server receives.
        addData("category", eCategory.name());
        addData("page", nPage);
        addData("page_limit", DEFAULT_PAGE_LIMIT);
        addData("block", new JsonParser().parse(strBlock).getAsJsonArray());
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // With no delegate the response is still received but then dropped.
        if(getDelegate() == null) {
            // Nothing
        } else {
            int nResult = getResultCode(pJsonObject);
            switch (nResult) {
                case CCoreHttpConnect.RESULT_OK:
                    getDelegate().didFinishCommentListResult(getInfoJsonArray(pJsonObject));
                    break;

                case CCoreHttpConnect.RESULT_ERROR:
                    getDelegate().didFinishCommentListNoData();
                    break;

                // Any other code, including -909 for an unreadable result, produces no callback,
                // so the caller hears nothing back.
                default:
                    break;
            }
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if(getDelegate() == null) {
            // Nothing
        } else {
            getDelegate().didFinishCommentListError();
        }
    }

    @Override
    protected String getConnectType() {
        return CCoreHttpConnect.TYPE_COMMENT_LIST;
    }
}
