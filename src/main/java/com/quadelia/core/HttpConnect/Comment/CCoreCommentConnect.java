/*
 * Base for comment requests; fixes every subclass's endpoint path to URL_COMMENT.
 */
package com.quadelia.core.HttpConnect.Comment;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreCommentConnect extends CCoreHttpConnect {

    @Override
    protected String getPathURL() {
        return URL_COMMENT;
    }
}
