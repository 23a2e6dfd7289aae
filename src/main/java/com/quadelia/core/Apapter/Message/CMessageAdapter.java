package com.quadelia.core.Apapter.Message;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.Activity.Room.IRoomActivityDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

/**
 * Room list. Each row is a room from room_list plus "count", the room's unread messages kept in
 * CMessageFileStory: a pushed message adds one, and the room sets it back to 0 once seen.
 */
public class CMessageAdapter extends CBaseAdapter<CMessageItem> implements IRoomActivityDelegate
{
    public static CMessageAdapter create(Context context)
    {
        CMessageAdapter pAdapter = new CMessageAdapter();
        pAdapter.setContext(context);
        return pAdapter;
    }

    private JsonObject getRoomItem(int nIndex)
    {
        return (JsonObject) getItem(nIndex);
    }

    private int getRoomIndex(String strRoomID)
    {
        for (int i = 0; i < size(); i++)
        {
            if (getRoomItem(i).get("room_id").getAsString().equals(strRoomID))
                return i;
        }

        return -1;
    }

    /**
     * pMessage is a message row of a room; the row of that room takes it as its last message.
     */
    public void reloadMessage(JsonObject pMessage)
    {
        String strRoomID = pMessage.get("room_id").getAsString();

        // Counted even when the room is not among the rows loaded yet, so it shows once it is.
        int nCount = CMessageFileStory.getInstance().getMessageCount(strRoomID) + 1;
        CMessageFileStory.getInstance().setMessageCount(strRoomID, nCount);

        int nIndex = getRoomIndex(strRoomID);
        if (nIndex < 0)
            return;

        JsonObject pRoom = getRoomItem(nIndex);
        pRoom.addProperty("content", pMessage.get("content").getAsString());
        pRoom.addProperty("message_o_image_path", pMessage.get("message_o_image_path").getAsString());
        pRoom.addProperty("date", pMessage.get("date").getAsString());
        pRoom.addProperty("count", nCount);

        reloadItem(nIndex);
    }

    public void reloadExit(JsonObject pMessage)
    {
        int nIndex = getRoomIndex(pMessage.get("room_id").getAsString());
        if (nIndex < 0)
            return;

        getRoomItem(nIndex).addProperty("exit_state", true);

        reloadItem(nIndex);
    }

    @Override
    public void onClickItem(CMessageItem pItem)
    {
        CRoomActivity.start(getContext(), getRoomItem(pItem.getAdapterPosition()), this);
    }

    @NonNull
    @Override
    public CMessageItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return CMessageItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CMessageItem holder, int position)
    {
        JsonObject pRoom = getRoomItem(position);

        holder.setPhotoImageURL(pRoom.get("t_image_path").getAsString());
        holder.setGender(pRoom.get("gender").getAsString());
        holder.setNickNameText(pRoom.get("nick_name").getAsString());
        holder.setAgeText(pRoom.get("age").getAsString());
        holder.setContentText(getContentText(pRoom));
        holder.setDateText(pRoom.get("date").getAsString());
        holder.setCount(pRoom.get("count").getAsInt());
    }

    private String getContentText(JsonObject pRoom)
    {
        if (pRoom.get("exit_state").getAsBoolean())
            return getContext().getString(R.string.chat_list_exit_text);

        // A message with only a picture has no text.
        String strContent = pRoom.get("content").getAsString();
        if (CResultText.isBlankText(strContent) && !CResultText.isBlankText(pRoom.get("message_o_image_path").getAsString()))
            return getContext().getString(R.string.chat_list_photo_text);

        return strContent;
    }

    @Override
    public void didFinishRoomExit(String strRoomID)
    {
        int nIndex = getRoomIndex(strRoomID);
        if (nIndex >= 0)
            removeItem(nIndex);
    }
}
