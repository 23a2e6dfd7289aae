/*
 * Base for version requests: fixes the path to URL_VERSION; subclasses supply the rest.
 */
package com.quadelia.core.HttpConnect.Version;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreVersionConnect extends CCoreHttpConnect {

    @Override
    protected String getPathURL() {
        return URL_VERSION;
    }
}
