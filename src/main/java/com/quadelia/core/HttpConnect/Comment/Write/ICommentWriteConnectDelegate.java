/*
 * Outcomes of a comment write; success carries the comment, family and order ids.
 */
package com.quadelia.core.HttpConnect.Comment.Write;

public interface ICommentWriteConnectDelegate {
    void didFinishCommentWriteResult(String strCommentId, String strFamilyId, String strOrderId);
    void didFinishCommentWriteError();
}
