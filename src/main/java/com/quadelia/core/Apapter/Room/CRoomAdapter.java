/*
 * Builds a chat room list in which each item is a JsonObject tagged with a cell_type that selects
 * one of four row kinds: another user's message, the current user's message, a day separator, or
 * an exit notice. Messages are tagged on insertion by comparing their user_id with the stored user
 * ID. Loading a batch clears old separators and the exit row, inserts the messages, recomputes
 * separators from the message dates, then re-appends the exit row if setExit(true) was called.
 * Sent messages are matched by their time value, so requestStopLoading can turn off their loading
 * flag.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.Photo.CPhotoInfoActivity;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CRoomAdapter extends CBaseAdapter
{
    /**
     * These values are stored in each item's cell_type and returned unchanged by getItemViewType,
     * so they also serve as the RecyclerView view types.
     */
    private static final int ITEM_LEFT_TYPE = 1;
    private static final int ITEM_RIGHT_TYPE = 2;
    private static final int ITEM_DATE_TYPE = 3;
    private static final int ITEM_EXIT = 4;

    /**
     * Room-level data; only nick_name is read from it, for the exit row.
     */
    private JsonObject m_pRoomData;
    private boolean m_bExit;

    public static CRoomAdapter create(Context context, JsonObject pRoomData)
    {
        CRoomAdapter pAdapter = new CRoomAdapter();
        pAdapter.setContext(context);
        pAdapter.setRoomData(pRoomData);

        return pAdapter;
    }

    private JsonObject getRoomData()
    {
        return m_pRoomData;
    }
    private JsonObject getMessageItem(int nIndex)
    {
        return (JsonObject) getItem(nIndex);
    }

    public void setExit(boolean bExit)
    {
        m_bExit = bExit;
    }
    private void setRoomData(JsonObject pRoomData)
    {
        m_pRoomData = pRoomData;
    }

    public void addDate(int nPosition, String strDate)
    {
        JsonObject pMessageItem = new JsonObject();
        // The date row keeps the raw date string, which is formatted only when CRoomDateItem binds
        // it.
        pMessageItem.addProperty("cell_type", ITEM_DATE_TYPE);
        pMessageItem.addProperty("date", strDate);

        addItem(nPosition, pMessageItem, false);
    }

    public void addMessage(JsonObject pMessage)
    {
        addMessage(size() , pMessage);
    }
    public void addMessage(int nPosition, JsonObject pMessage)
    {
        String strUserID = pMessage.get("user_id").getAsString();

        // A message counts as the current user's when its user_id equals the stored ID; those rows
        // go on the right and all others on the left.
        boolean bMyMessage = strUserID.equals(CMemberFileStory.getInstance().getUserID());
        int nMessageItemType = bMyMessage ? ITEM_RIGHT_TYPE : ITEM_LEFT_TYPE;

        pMessage.addProperty("cell_type", nMessageItemType);

        addItem(nPosition, pMessage);
    }
    public void addMessageList(JsonArray pMessageList)
    {
        // Old separators and the exit row are removed first so that reloadDate does not add
        // duplicates nor read the exit row, which has no date.
        clearDate();

        for (int i = 0; i < pMessageList.size(); i++)
        {
            JsonObject pMessage = pMessageList.get(i).getAsJsonObject();

            // Right-side rows read loading when bound, so it is set to false here; a message added
            // through addMessage directly must already carry it.
            pMessage.addProperty("loading", false);
            // Each message is inserted at the front, so the batch order is reversed: [a, b, c]
            // becomes [c, b, a].
            addMessage(0, pMessage);
        }

        reloadDate();

        if (isExit() == true)
        {
            addExit();
        }
    }
    public void addExit()
    {
        JsonObject pExitMessageItem = new JsonObject();
        pExitMessageItem.addProperty("cell_type", ITEM_EXIT);
        addItem(pExitMessageItem);
    }

    private boolean isExit()
    {
        return m_bExit;
    }
    private void reloadDate()
    {
        String strOldDate = null;

        // Inserting at i shifts the dated message to i + 1, which the next iteration reads; its
        // date equals strOldDate, so no second separator is added. For example, messages dated D1,
        // D1, D2 become [sep D1, m1, m2, sep D2, m3].
        for (int i = 0; i < size(); i++)
        {
            String strDate = getMessageItem(i).get("date").getAsString();

            if (strOldDate == null)
            {
                addDate(i, strDate);
                strOldDate = strDate;

                continue;
            }

            // A new separator is added only when the helper reports a positive day interval from
            // the last separator's date; a zero or negative interval adds none.
            if (CResultDate.getDayInterval(strDate, strOldDate) > 0)
            {
                addDate(i, strDate);
                strOldDate = strDate;
            }
        }
    }
    private void clearDate()
    {
        // Walking backwards keeps the indices of unvisited items valid after each removal.
        for (int i = size() - 1; i >= 0; i--)
        {
            if (getMessageItem(i).get("cell_type").getAsInt() == ITEM_DATE_TYPE || getMessageItem(i).get("cell_type").getAsInt() == ITEM_EXIT)
            {
                removeItem(i);
            }
        }
    }

    public void requestStopLoading(long lRequestCode)
    {
        for (int i = 0; i < size(); i++)
        {
            // Separator and exit rows carry no time, so they are skipped.
            if (getMessageItem(i).get("time") == null)
            {
                continue;
            }

            // The loop does not stop at the first match, so every row sharing the code is updated
            // and redrawn.
            if (lRequestCode == getMessageItem(i).get("time").getAsLong())
            {
                getMessageItem(i).addProperty("loading", false);

                reloadItem(i);
            }
        }
    }

    public void onClickContentItem(int nPosition)
    {
        JsonObject pMessageItem = (JsonObject)getItem(nPosition);
        // The single image path is wrapped in a one-element array, the form the photo screen
        // takes.
        String strContentImage = pMessageItem.get("message_o_image_path").getAsString();

        JsonArray pResultArray = new JsonArray();
        pResultArray.add(strContentImage);

        CPhotoInfoActivity.start(getContext(), pResultArray);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case ITEM_DATE_TYPE:
                return CRoomDateItem.create(getContext());

            case ITEM_LEFT_TYPE:
                return CRoomLeftItem.create(getContext(), this);

            case ITEM_RIGHT_TYPE:
                return CRoomRightItem.create(getContext(), this);

            case ITEM_EXIT:
                return CRoomExitItem.create(getContext());

            default:
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The holder's view type equals the item's cell_type, so each case casts to the holder
        // that onCreateViewHolder built for that type.
        int viewType = holder.getItemViewType();

        switch (viewType)
        {
            case ITEM_DATE_TYPE:
            {
                CRoomDateItem pItem = (CRoomDateItem)holder;

                JsonObject pMessageItem = getMessageItem(position);
                String strDate = pMessageItem.get("date").getAsString();

                pItem.setDateText(strDate);

                break;
            }

            case ITEM_LEFT_TYPE:
            {
                CRoomLeftItem pItem = (CRoomLeftItem)holder;

                JsonObject pMessageItem = getMessageItem(position);

                String strPhotoImagePath = pMessageItem.get("t_image_path").getAsString();
                String strContentImagePath = pMessageItem.get("message_o_image_path").getAsString();
                String strNickName = pMessageItem.get("nick_name").getAsString();
                String strContent = pMessageItem.get("content").getAsString();
                String strGender = pMessageItem.get("gender").getAsString();
                String strDate = pMessageItem.get("date").getAsString();

                pItem.setPhotoImageURL(strPhotoImagePath);
                pItem.setContentImageURL(strContentImagePath);
                pItem.setNickNameText(strNickName);
                pItem.setGender(strGender);
                pItem.setContentText(strContent);
                pItem.setDateText(strDate);

                break;
            }

            case ITEM_RIGHT_TYPE:
            {
                CRoomRightItem pItem = (CRoomRightItem)holder;

                JsonObject pMessageItem = getMessageItem(position);

                boolean bLoading = pMessageItem.get("loading").getAsBoolean();
                String strContentImagePath = pMessageItem.get("message_o_image_path").getAsString();
                String strContent = pMessageItem.get("content").getAsString();
                String strDate = pMessageItem.get("date").getAsString();

                pItem.setLoadingState(bLoading);
                pItem.setContentImageURL(strContentImagePath);
                pItem.setContentText(strContent);
                pItem.setDateText(strDate);

                break;
            }

            case ITEM_EXIT:
            {
                CRoomExitItem pItem = (CRoomExitItem)holder;

                // The exit row stores no name, so the name comes from the room data given to
                // create.
                JsonObject pRoomData = getRoomData();
                String strNickName = pRoomData.get("nick_name").getAsString();

                pItem.setNickNameText(strNickName);

                break;
            }

            default:
                break;
        }
    }



    @Override
    public int getItemViewType(int position)
    {
        JsonObject pMessageItem = (JsonObject)getItem(position);

        // Every item must carry cell_type, and each insertion method sets it.
        return pMessageItem.get("cell_type").getAsInt();
    }
}
