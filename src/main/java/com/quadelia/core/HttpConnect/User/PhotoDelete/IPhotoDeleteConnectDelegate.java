/*
 * Callbacks for the photo-delete request: the reply's info object, or failure.
 */
package com.quadelia.core.HttpConnect.User.PhotoDelete;

import com.google.gson.JsonObject;

public interface IPhotoDeleteConnectDelegate {
    void didFinishPhotoDeleteResult(JsonObject pInfo);
    void didFinishPhotoDeleteError();
}
