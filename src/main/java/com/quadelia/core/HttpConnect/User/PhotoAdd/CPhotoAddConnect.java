/*
 * Sends an original and a thumbnail file under the photo-add action and reports to one delegate.
 * requestPhotoAdd adds the app type, the user id and both files, then starts the request. The
 * overridden callbacks turn the reply into either its info object or an error.
 */
package com.quadelia.core.HttpConnect.User.PhotoAdd;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CPhotoAddConnect extends CCoreMemberConnect {

    private IPhotoAddConnectDelegate m_pDelegate;

    public static CPhotoAddConnect create(IPhotoAddConnectDelegate pDelegate) {
        CPhotoAddConnect pConnect = new CPhotoAddConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IPhotoAddConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IPhotoAddConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestPhotoAdd(String strAppType, String strUserId, File pOriginalFile, File pThumbnailFile) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData(KEY_O_UPLOAD, pOriginalFile);
        addData(KEY_T_UPLOAD, pThumbnailFile);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // Without a delegate the reply is ignored.
        if (getDelegate() == null) {
            return;
        }

        // A reply that fails isResult is handled like a failed request, so the delegate gets the
        // same error callback in both cases.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishPhotoAddResult(getInfoJsonObject(pJsonObject));
        } else {
            getDelegate().didFinishPhotoAddError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishPhotoAddError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_PHOTO_ADD;
    }
}
