/*
 * Base for small key-value stores kept in a private SharedPreferences file whose name each
 * subclass supplies. setContext must be called before any getter, setter or clear, because each of
 * them opens the file through the stored context. Missing keys read as "", 0 or false. The setters
 * use apply(), which updates memory at once and writes to disk in the background.
 */
package com.quadelia.toolbox.Ulit.FileStory;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class CFileStory
{
    private Context m_pContext;

    protected abstract String getFileName();

    protected Context getContext()
    {
        return m_pContext;
    }

    protected void setContext(Context pContext)
    {
        m_pContext = pContext;
    }

    private SharedPreferences getPreferences()
    {
        return getContext().getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
    }

    protected String getString(String strKey)
    {
        return getPreferences().getString(strKey, "");
    }

    protected void setString(String strKey, String strValue)
    {
        getPreferences().edit().putString(strKey, strValue).apply();
    }

    protected int getInt(String strKey)
    {
        return getPreferences().getInt(strKey, 0);
    }

    protected void setInt(String strKey, int nValue)
    {
        getPreferences().edit().putInt(strKey, nValue).apply();
    }

    protected boolean isBoolean(String strKey)
    {
        return getPreferences().getBoolean(strKey, false);
    }

    protected void setBoolean(String strKey, boolean bValue)
    {
        getPreferences().edit().putBoolean(strKey, bValue).apply();
    }

    public void clear()
    {
        // Removes every key in this subclass's file only; other preference files are left as they
        // are.
        getPreferences().edit().clear().apply();
    }
}
