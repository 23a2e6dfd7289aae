/*
 * Sends the paths of one stored photo under the photo-title action and relays the outcome to one
 * delegate. No files are sent, only the app type, the user id and the two paths, keyed exactly as
 * in the delete and modify requests. On success the delegate gets the reply's info object. Any
 * other reply, and any failed request, gives didFinishPhotoTitleError.
 */
package com.quadelia.core.HttpConnect.User.PhotoTitle;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CPhotoTitleConnect extends CCoreMemberConnect {

    private IPhotoTitleConnectDelegate m_pDelegate;

    public static CPhotoTitleConnect create(IPhotoTitleConnectDelegate pDelegate) {
        CPhotoTitleConnect pConnect = new CPhotoTitleConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IPhotoTitleConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IPhotoTitleConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    // The paths name the photo that becomes the profile photo.
    public void requestPhotoTitle(String strAppType, String strUserId, String strOImagePath, String strTImagePath) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("o_image_path", strOImagePath);
        addData("t_image_path", strTImagePath);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // Without a delegate the reply is ignored.
        if (getDelegate() == null) {
            return;
        }

        if (isResult(pJsonObject)) {
            getDelegate().didFinishPhotoTitleResult(getInfoJsonObject(pJsonObject));
        } else {
            getDelegate().didFinishPhotoTitleError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishPhotoTitleError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_PHOTO_TITLE;
    }
}
