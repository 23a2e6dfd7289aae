/*
 * Two callbacks, a finished result and an error, neither carrying data.
 */
package com.quadelia.core.HttpConnect.Comment.Delete;

public interface ICommentDeleteConnectDelegate {
    void didFinishCommentDeleteResult();
    void didFinishCommentDeleteError();
}
