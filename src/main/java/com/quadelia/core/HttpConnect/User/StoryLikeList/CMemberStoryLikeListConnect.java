/*
 * Requests one page of a member list under the member-story-like-list action, always with
 * DEFAULT_PAGE_LIMIT as the page size. The caller passes the page number. The reply is split by
 * result code into a list or a no-data case, and failed requests report an error.
 */
package com.quadelia.core.HttpConnect.User.StoryLikeList;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CMemberStoryLikeListConnect extends CCoreMemberConnect {

    /**
     * Fixed page size, sent as page_limit; callers cannot change it.
     */
    private static final int DEFAULT_PAGE_LIMIT = 20;

    private IMemberStoryLikeListConnectDelegate m_pDelegate;

    public static CMemberStoryLikeListConnect create(IMemberStoryLikeListConnectDelegate pDelegate) {
        CMemberStoryLikeListConnect pConnect = new CMemberStoryLikeListConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IMemberStoryLikeListConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IMemberStoryLikeListConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestMemberStoryLikeList(String strAppType, String strUserId, int nPage) {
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

        // This switches on the raw result code rather than on isResult. RESULT_ERROR means an
        // empty result here, not a failure, and any code other than RESULT_OK or RESULT_ERROR
        // makes no callback at all.
        switch (getResultCode(pJsonObject)) {
            case RESULT_OK:
                // Here info is a JSON array, so it is read directly instead of through
                // getInfoJsonObject.
                getDelegate().didFinishMemberStoryLikeListResult(pJsonObject.get("info").getAsJsonArray());
                break;

            case RESULT_ERROR:
                getDelegate().didFinishMemberStoryLikeListNoData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishMemberStoryLikeListError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MEMBER_STORY_LIKE_LIST;
    }
}
