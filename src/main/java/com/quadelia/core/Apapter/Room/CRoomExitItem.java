/*
 * Shows the notice row that a user left the chat room, with the nickname put into the
 * chat_room_exit_text format string. The row has no listeners.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;

public class CRoomExitItem extends CBaseViewHolder
{
    private static final int RESOURCE_ID = R.layout.cell_message_exit;

    private TextView m_pExitTextView;

    public CRoomExitItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CRoomExitItem create(Context context)
    {
        return new CRoomExitItem(context, RESOURCE_ID);
    }

    /**
     * No listeners: the exit notice takes no taps.
     */
    @Override
    protected void create()
    {

    }

    private TextView getExitTextView()
    {
        if (m_pExitTextView == null) m_pExitTextView = findViewById(R.id.cell_message_exit_text_view);
        return m_pExitTextView;
    }

    public void setNickNameText(String strNickName)
    {
        getExitTextView().setText(getContext().getString(R.string.chat_room_exit_text, strNickName));
    }
}
