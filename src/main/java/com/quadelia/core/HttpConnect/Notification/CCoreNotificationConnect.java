/*
 * Gives notification request subclasses the URL_NOTIFICATION path unless they override getPathURL.
 */
package com.quadelia.core.HttpConnect.Notification;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreNotificationConnect extends CCoreHttpConnect {

    @Override
    protected String getPathURL() {
        return URL_NOTIFICATION;
    }
}
