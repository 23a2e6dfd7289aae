/*
 * Base for inquiry requests; each subclass sends to the URL_INQUIRY endpoint path.
 */
package com.quadelia.core.HttpConnect.Inquiry;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreInquiryConnect extends CCoreHttpConnect {

    @Override
    protected String getPathURL() {
        return URL_INQUIRY;
    }
}
