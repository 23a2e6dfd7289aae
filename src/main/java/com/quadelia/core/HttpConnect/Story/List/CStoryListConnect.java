/*
 * Requests one page of stories filtered by gender, distance, age, write count and location, and
 * reports the outcome to a delegate. create binds the delegate and sets the loading state to
 * false. requestStoryList then adds all filter fields and starts the request. The response arrives
 * in didFinishResult or didFinishError, which map result 1 to the info array, -1 to a no-data
 * callback and transport errors to an error callback.
 */
package com.quadelia.core.HttpConnect.Story.List;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;
import com.quadelia.core.HttpConnect.Story.CCoreStoryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CStoryListConnect extends CCoreStoryConnect {

    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IStoryListConnectDelegate m_pDelegate;

    public static CStoryListConnect create(IStoryListConnectDelegate pDelegate) {
        CStoryListConnect pConnect = new CStoryListConnect();
        pConnect.setDelegate(pDelegate);
        // Unlike CCommentListConnect.create, this factory sets the loading state to false before
        // returning.
        pConnect.setLoadingState(false);
        return pConnect;
    }

    private IStoryListConnectDelegate getDelegate(){return m_pDelegate;}
    private void setDelegate(IStoryListConnectDelegate pDelegate){
        m_pDelegate = pDelegate;
    }

    /**
     * nMinLimit and nMaxLimit are sent as min_distance and max_distance. strBlock must be JSON
     * array text, such as [] for an empty list, or parsing throws before requestConnectStart is
     * reached.
     */
    public void requestStoryList(String strAppType, String strUserId, String strGender, int nMinLimit,
                                 int nMaxLimit, int nMinAge, int nMaxAge, int nMinWrite, int nMaxWrite, double dLatitude,
                                 double dLongitude, int nPage, String strBlock) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData(KEY_GENDER, strGender);
        addData("min_distance", nMinLimit);
        addData("max_distance", nMaxLimit);
        addData("min_age", nMinAge);
        addData("max_age", nMaxAge);
        addData("min_write", nMinWrite);
        addData("max_write", nMaxWrite);
        addData(KEY_LATITUDE, dLatitude);
        addData(KEY_LONGITUDE, dLongitude);
        addData("page", nPage);
        // page_limit is fixed at 20, so nPage selects which block of 20 stories is returned.
        addData("page_limit", DEFAULT_PAGE_LIMIT);
        addData("block", JsonParser.parseString(strBlock).getAsJsonArray());
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // With no delegate the response is received and dropped.
        if(getDelegate() == null) {
            // Nothing
        } else {
            int nResult = getResultCode(pJsonObject);
            switch (nResult) {
                case CCoreHttpConnect.RESULT_OK:
                    // Reads info directly rather than through getInfoJsonArray, so a missing or
                    // non-array info throws here instead of passing null to the delegate.
                    getDelegate().didFinishStoryListResult(pJsonObject.get("info").getAsJsonArray());
                    break;

                case CCoreHttpConnect.RESULT_ERROR:
                    getDelegate().didFinishStoryListNoData();
                    break;

                // Other codes, including -909 from an unreadable result, send no callback.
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
            getDelegate().didFinishStoryListError();
        }
    }

    @Override
    protected String getConnectType() {
        return CCoreHttpConnect.TYPE_STORY_LIST;
    }
}
