/*
 * Sends a store purchase to the server for checking and tells a delegate whether it passed. create
 * binds the delegate. requestInAppItem adds the user, order id, purchase data, signature and
 * product id, then starts the request. Only a result code equal to RESULT_OK counts as success.
 * Any other code, and any transport error, goes to didFinishInAppError.
 */
package com.quadelia.core.HttpConnect.InApp.Result;

import com.quadelia.core.HttpConnect.InApp.CCoreInAppConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CInAppResultConnect extends CCoreInAppConnect {

    private IInAppResultConnectDelegate m_pDelegate;

    public static CInAppResultConnect create(IInAppResultConnectDelegate pDelegate) {
        CInAppResultConnect pConnect = new CInAppResultConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IInAppResultConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IInAppResultConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    /**
     * strPurchaseData is the purchase's original JSON text.
     */
    public void requestInAppItem(String strAppType, String strUserId, String strOrderId, String strPurchaseData,
                                 String strSignature, String strProductId) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("order_id", strOrderId);
        addData("purchase_data", strPurchaseData);
        addData("signature", strSignature);
        addData("product_id", strProductId);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // The code is compared directly instead of through isResult. In the success branch nResult
        // is therefore always RESULT_OK when it reaches the delegate.
        int nResult = getResultCode(pJsonObject);
        if (nResult == RESULT_OK) {
            getDelegate().didFinishInAppResult(nResult);
        } else {
            getDelegate().didFinishInAppError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        // A null delegate is skipped here just as in didFinishResult.
        if (getDelegate() != null) {
            getDelegate().didFinishInAppError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_IN_APP_COMPARE;
    }
}
