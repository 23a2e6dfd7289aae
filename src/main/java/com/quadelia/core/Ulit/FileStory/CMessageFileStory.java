/*
 * Stores one int count per room id in the storage file named MESSAGE, through the CFileStory base.
 * A single instance is created lazily under the class lock, and init hands it a Context via
 * setContext.
 */
package com.quadelia.core.Ulit.FileStory;

import android.content.Context;

import com.quadelia.toolbox.Ulit.FileStory.CFileStory;

/**
 * Per-room message counts, one int per room id.
 */
public class CMessageFileStory extends CFileStory
{
    private static final String MESSAGE_FILE_PATH = "MESSAGE";

    private static final String KEY_MESSAGE_COUNT = "MESSAGE_COUNT_";

    private static CMessageFileStory m_pMessageFileStory = null;

    public static synchronized CMessageFileStory getInstance()
    {
        if (m_pMessageFileStory == null)
            m_pMessageFileStory = new CMessageFileStory();

        return m_pMessageFileStory;
    }

    public static synchronized void init(Context pContext)
    {
        getInstance().setContext(pContext);
    }

    public int getMessageCount(String strRoomID)
    {
        // The key is the prefix plus the room id, so room 42 uses MESSAGE_COUNT_42. Get and set
        // must pass the same id string to reach the same entry.
        return getInt(KEY_MESSAGE_COUNT + strRoomID);
    }

    public void setMessageCount(String strRoomID, int nCount)
    {
        setInt(KEY_MESSAGE_COUNT + strRoomID, nCount);
    }

    @Override
    protected String getFileName()
    {
        return MESSAGE_FILE_PATH;
    }
}
