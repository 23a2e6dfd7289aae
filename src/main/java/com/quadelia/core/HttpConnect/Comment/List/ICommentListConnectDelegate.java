/*
 * Three outcomes: a result carrying a JsonArray, no data, or an error.
 */
package com.quadelia.core.HttpConnect.Comment.List;

import com.google.gson.JsonArray;

public interface ICommentListConnectDelegate {
    void didFinishCommentListResult(JsonArray pCommentList);
    void didFinishCommentListNoData();
    void didFinishCommentListError();
}
