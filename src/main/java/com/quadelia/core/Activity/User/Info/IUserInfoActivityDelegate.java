/*
 * Callback that receives a user's data as a Gson JsonObject.
 */
package com.quadelia.core.Activity.User.Info;

import com.google.gson.JsonObject;

public interface IUserInfoActivityDelegate
{
    void didFinishUserInfoDataResult(JsonObject pUserData);
}
