/*
 * Base for in-app purchase requests; fixes their endpoint path to URL_IN_APP.
 */
package com.quadelia.core.HttpConnect.InApp;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreInAppConnect extends CCoreHttpConnect {

    @Override
    protected String getPathURL() {
        return URL_IN_APP;
    }
}
