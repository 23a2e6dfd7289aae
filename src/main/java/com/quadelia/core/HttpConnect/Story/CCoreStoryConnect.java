/*
 * Gives story request subclasses the URL_STORY path unless they override getPathURL.
 */
package com.quadelia.core.HttpConnect.Story;

import com.quadelia.core.HttpConnect.CCoreHttpConnect;

public abstract class CCoreStoryConnect extends CCoreHttpConnect {

    @Override
    protected String getPathURL() {
        return URL_STORY;
    }
}
