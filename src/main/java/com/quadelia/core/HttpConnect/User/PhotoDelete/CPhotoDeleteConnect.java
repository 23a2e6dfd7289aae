/*
 * Asks the server to delete a stored photo, named by its original and thumbnail paths, under the
 * photo-delete action, and reports to one delegate. requestPhotoDelete adds the app type, the user
 * id and the two paths, then starts the request.
 */
package com.quadelia.core.HttpConnect.User.PhotoDelete;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

public class CPhotoDeleteConnect extends CCoreMemberConnect {

    private IPhotoDeleteConnectDelegate m_pDelegate;

    public static CPhotoDeleteConnect create(IPhotoDeleteConnectDelegate pDelegate) {
        CPhotoDeleteConnect pConnect = new CPhotoDeleteConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IPhotoDeleteConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IPhotoDeleteConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    public void requestPhotoDelete(String strAppType, String strUserId, String strOImagePath, String strTImagePath) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        // The same literal keys o_image_path and t_image_path are used by the modify and title
        // requests for the same pair of paths.
        addData("o_image_path", strOImagePath);
        addData("t_image_path", strTImagePath);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        if (getDelegate() == null) {
            return;
        }

        // Success hands the reply's info object to the delegate. A non-success reply and a failed
        // request both end in didFinishPhotoDeleteError.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishPhotoDeleteResult(getInfoJsonObject(pJsonObject));
        } else {
            getDelegate().didFinishPhotoDeleteError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishPhotoDeleteError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_PHOTO_DELETE;
    }
}
