/*
 * Sends the paths of a stored photo together with a new original and thumbnail file under the
 * photo-modify action. The request carries six fields: the path keys as literals, and the files
 * under the same upload keys that CPhotoAddConnect uses. The overridden callbacks then pass on the
 * info object on success or report an error.
 */
package com.quadelia.core.HttpConnect.User.PhotoModify;

import com.quadelia.core.HttpConnect.User.CCoreMemberConnect;
import com.quadelia.toolbox.HttpConnect.CHttpDefine;
import com.google.gson.JsonObject;

import java.io.File;

public class CPhotoModifyConnect extends CCoreMemberConnect {

    private IPhotoModifyConnectDelegate m_pDelegate;

    public static CPhotoModifyConnect create(IPhotoModifyConnectDelegate pDelegate) {
        CPhotoModifyConnect pConnect = new CPhotoModifyConnect();
        pConnect.setDelegate(pDelegate);
        return pConnect;
    }

    private IPhotoModifyConnectDelegate getDelegate() {
        return m_pDelegate;
    }

    private void setDelegate(IPhotoModifyConnectDelegate pDelegate) {
        m_pDelegate = pDelegate;
    }

    // The paths name the photo the files replace.
    public void requestPhotoModify(String strAppType, String strUserId, String strOImagePath, String strTImagePath,
                                   File pOriginalFile, File pThumbnailFile) {
        addData(KEY_APP_TYPE, strAppType);
        addData(KEY_USER_ID, strUserId);
        addData("o_image_path", strOImagePath);
        addData("t_image_path", strTImagePath);
        addData(KEY_O_UPLOAD, pOriginalFile);
        addData(KEY_T_UPLOAD, pThumbnailFile);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(JsonObject pJsonObject) {
        // A missing delegate drops the reply.
        if (getDelegate() == null) {
            return;
        }

        // A non-success reply and a failed request both reach didFinishPhotoModifyError, so the
        // delegate cannot tell them apart.
        if (isResult(pJsonObject)) {
            getDelegate().didFinishPhotoModifyResult(getInfoJsonObject(pJsonObject));
        } else {
            getDelegate().didFinishPhotoModifyError();
        }
    }

    @Override
    protected void didFinishError(CHttpDefine.E_ERROR_TYPE eErrorType) {
        if (getDelegate() != null) {
            getDelegate().didFinishPhotoModifyError();
        }
    }

    @Override
    protected String getConnectType() {
        return TYPE_PHOTO_MODIFY;
    }
}
