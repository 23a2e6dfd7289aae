/*
 * Two callbacks, a finished result and an error, neither passing data.
 */
package com.quadelia.core.HttpConnect.Comment.Modify;

public interface ICommentModifyConnectDelegate {
    void didFinishCommentModifyResult();
    void didFinishCommentModifyError();
}
