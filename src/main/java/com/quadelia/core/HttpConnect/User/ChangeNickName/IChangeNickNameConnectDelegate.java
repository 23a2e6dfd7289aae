/*
 * Callbacks for a nickname change: done, or failed.
 */
package com.quadelia.core.HttpConnect.User.ChangeNickName;

public interface IChangeNickNameConnectDelegate {
    void didFinishChangeNickNameResult();
    void didFinishChangeNickNameError();
}
