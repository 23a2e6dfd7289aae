/*
 * Base for chat room and message requests, all sent to the URL_MESSAGE path.
 */
package com.quadelia.core.HttpConnect.Message;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreMessageConnect extends CCoreHttpConnect {

    @Override
    protected String getPathURL() {
        return URL_MESSAGE;
    }
}
