/*
 * Callbacks for the photo-modify request: the reply's info object, or failure.
 */
package com.quadelia.core.HttpConnect.User.PhotoModify;

import com.google.gson.JsonObject;

public interface IPhotoModifyConnectDelegate {
    void didFinishPhotoModifyResult(JsonObject pInfo);
    void didFinishPhotoModifyError();
}
