/*
 * Gives member request subclasses the URL_MEMBER path unless they override getPathURL.
 */
package com.quadelia.core.HttpConnect.User;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreMemberConnect extends CCoreHttpConnect {

    @Override
    protected String getPathURL() {
        return URL_MEMBER;
    }
}
