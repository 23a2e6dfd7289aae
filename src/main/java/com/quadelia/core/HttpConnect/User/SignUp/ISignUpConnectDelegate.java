/*
 * Callbacks for sign-up requests: the new member ID, or a failure.
 */
package com.quadelia.core.HttpConnect.User.SignUp;

public interface ISignUpConnectDelegate {
    void didFinishSignUpResult(int nNewMemberID);
    void didFinishSignUpError();
}
