/*
 * Callbacks for the photo-add request: the reply's info object, or failure.
 */
package com.quadelia.core.HttpConnect.User.PhotoAdd;

import com.google.gson.JsonObject;

public interface IPhotoAddConnectDelegate {
    void didFinishPhotoAddResult(JsonObject pInfo);
    void didFinishPhotoAddError();
}
