/*
 * Submits a new inquiry with a category, title, text and optional images, then reports success or
 * failure to a delegate. create binds the delegate. requestInquiryWrite adds every field plus the
 * original and thumbnail files and starts the request. The base class calls back into
 * didFinishResult or didFinishError. A rejected result and a transport error both end in
 * didFinishInquiryWriteError.
 */
package com.quadelia.core.HttpConnect.Inquiry.Write;

import com.quadelia.core.HttpConnect.Inquiry.CCoreInquiryConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CInquiryWriteConnect extends CCoreInquiryConnect {

    private IInquiryWriteConnectDelegate m_pDelegate;

    public static CInquiryWriteConnect create(IInquiryWriteConnectDelegate pDelegate) {
        CInquiryWriteConnect pConnect = new CInquiryWriteConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IInquiryWriteConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IInquiryWriteConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestInquiryWrite(String strAppType, String strUserId, String strCategory, String strTitle,
                                    String strContent, File pOriginalFile, File pThumbnailFile) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("category", strCategory);
        addData("title", strTitle);
        addData(KEY_CONTENT, strContent);
        // The original and thumbnail files go under separate upload keys, matching the comment and
        // message senders.
        addData(KEY_O_UPLOAD, pOriginalFile);
        addData(KEY_T_UPLOAD, pThumbnailFile);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // With no delegate, the response is ignored.
        if (getDelegate() == null) {
            return;
        }

        if (isResult(pJsonObject)) {
            getDelegate().didFinishInquiryWriteResult();
        } else {
            getDelegate().didFinishInquiryWriteError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishInquiryWriteError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_INQUIRY_WRITE;
    }
}
