/*
 * Callbacks for a like toggle: whether the like is now set, or a failure.
 */
package com.quadelia.core.HttpConnect.User.Like;

public interface IUserLikeConnectDelegate {
    void didFinishUserLikeResult(boolean bLike);
    void didFinishUserLikeError();
}
