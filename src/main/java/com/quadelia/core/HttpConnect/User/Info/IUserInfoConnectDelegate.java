/*
 * Callbacks for a member profile: the info object, or a failure.
 */
package com.quadelia.core.HttpConnect.User.Info;

import com.google.gson.JsonObject;

public interface IUserInfoConnectDelegate {
    void didFinishUserInfoResult(JsonObject pUserInfo);
    void didFinishUserInfoError();
}
