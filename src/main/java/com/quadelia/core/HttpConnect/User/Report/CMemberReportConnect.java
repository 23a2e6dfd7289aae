/*
 * Files a report against another member under the member-report action and tells one delegate only
 * whether it worked. requestMemberReport sends six fields, three of them under literal keys. The
 * reason goes under the shared content key, which the secession request also uses. No reply data
 * is passed on: success calls didFinishMemberReportResult with no arguments, and a non-success
 * reply or a failed request calls didFinishMemberReportError.
 */
package com.quadelia.core.HttpConnect.User.Report;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CMemberReportConnect extends CCoreMemberConnect {

    private IMemberReportConnectDelegate m_pDelegate;

    public static CMemberReportConnect create(IMemberReportConnectDelegate pDelegate) {
        CMemberReportConnect pConnect = new CMemberReportConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IMemberReportConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IMemberReportConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * strUserId reports strTargetId. strTempId is the reported item (the user id for PROFILE, the comment id
     * for COMMENT), strCategory its category name, strContent the reason.
     */
    public void requestMemberReport(String strAppType, String strUserId, String strTargetId, String strTempId,
                                    String strCategory, String strContent) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("target_id", strTargetId);
        addData("temp_id", strTempId);
        addData("category", strCategory);
        addData(KEY_CONTENT, strContent);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // Without a delegate the reply is ignored.
        if (getDelegate() == null) {
            return;
        }

        if (isResult(pJsonObject)) {
            getDelegate().didFinishMemberReportResult();
        } else {
            getDelegate().didFinishMemberReportError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishMemberReportError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_MEMBER_REPORT;
    }
}
