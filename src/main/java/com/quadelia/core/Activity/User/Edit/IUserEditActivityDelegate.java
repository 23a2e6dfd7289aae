/*
 * Callback that receives a user's data as a Gson JsonObject.
 */
package com.quadelia.core.Activity.User.Edit;

import com.google.gson.JsonObject;

public interface IUserEditActivityDelegate
{
    void didFinishUserEditDataResult(JsonObject pUserData);
}
