/*
 * Callbacks for the photo-title request: the reply's info object, or failure.
 */
package com.quadelia.core.HttpConnect.User.PhotoTitle;

import com.google.gson.JsonObject;

public interface IPhotoTitleConnectDelegate {
    void didFinishPhotoTitleResult(JsonObject pInfo);
    void didFinishPhotoTitleError();
}
