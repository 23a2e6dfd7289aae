/*
 * Four callbacks CSignInConnect chooses among: user info, no user data, blocked, or connection
 * error.
 */
package com.quadelia.core.HttpConnect.User.SignIn;

import com.google.gson.JsonObject;

public interface ISignInConnectDelegate
{
	void didFinishSignInResult(JsonObject pInfoJsonObject);
	void didFinishSignInNotData();
	void didFinishSignInBlock();
	void didFinishSignInError();
}
