/*
 * Holds one lazily built BroadcastReceiver that turns a push broadcast into a refresh of the main
 * screen's chat data. Each broadcast's data extra is parsed as a JSON object. An exit type goes to
 * reloadExit, and any other type, or none, goes to reloadMessage on the activity's
 * getMainActivity().
 */
package com.quadelia.core.Activity.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CCoreMainTempReceiver
{
    // The push broadcast carries KEY_TYPE and KEY_DATA, a JSON object as text: a message row, or for an exit its room_id.
    public static final String KEY_TYPE     = "type";
    public static final String KEY_DATA     = "data";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_EXIT    = "exit";

    private final CCoreMainActivity m_pCoreMainActivity;
    private BroadcastReceiver       m_pReceiver;

    public CCoreMainTempReceiver(CCoreMainActivity pCoreMainActivity)
    {
        m_pCoreMainActivity = pCoreMainActivity;
    }

    public BroadcastReceiver getReceiver()
    {
        // Built once, so the same instance can be handed to both the register and the unregister
        // calls.
        if (m_pReceiver == null)
        {
            m_pReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context pContext, Intent pIntent)
                {
                    // Parsing comes first and throws if the data extra is missing or is not a JSON
                    // object, whatever the type.
                    JsonObject pData = JsonParser.parseString(pIntent.getStringExtra(KEY_DATA)).getAsJsonObject();

                    if (TYPE_EXIT.equals(pIntent.getStringExtra(KEY_TYPE)))
                        m_pCoreMainActivity.getMainActivity().reloadExit(pData);
                    else
                        m_pCoreMainActivity.getMainActivity().reloadMessage(pData);
                }
            };
        }

        return m_pReceiver;
    }
}
