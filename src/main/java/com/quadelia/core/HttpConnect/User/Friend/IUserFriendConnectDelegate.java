/*
 * Callbacks for a friend toggle: whether the target is now added, or a failure.
 */
package com.quadelia.core.HttpConnect.User.Friend;

public interface IUserFriendConnectDelegate {
    void didFinishUserFriendResult(boolean bAdded);
    void didFinishUserFriendError();
}
