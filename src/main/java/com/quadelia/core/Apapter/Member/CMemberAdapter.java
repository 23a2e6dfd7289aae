/*
 * Lists member rows from JSON objects and opens a member's profile when a row is clicked. A click
 * records the row's position, reads app_type and user_id from that row, and starts the user-info
 * screen with this adapter as its delegate. When that screen reports back, the returned object
 * replaces the row at the recorded position, so the click must come before the result.
 */
package com.quadelia.core.Apapter.Member;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Activity.User.Info.IUserInfoActivityDelegate;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CMemberAdapter extends CBaseAdapter<CMemberItem> implements IUserInfoActivityDelegate
{
    /**
     * Position of the last clicked row. It is 0 until a click sets it, and it is read again only
     * when the user-info result arrives.
     */
    private int m_nSelectIndex;

    public static CMemberAdapter create(Context context)
    {
        CMemberAdapter adapter = new CMemberAdapter();
        adapter.setContext(context);
        return adapter;
    }

    private int getSelectIndex()/*Select Index*/
    {
        return m_nSelectIndex;
    }
    private void setSelectIndex(int nSelectIndex)/*Select Index*/
    {
        m_nSelectIndex = nSelectIndex;
    }
    @Override
    public void onClickItem(CMemberItem pItem)
    {
        // The position is taken at click time because the result arrives later and is matched only
        // by this stored index.
        setSelectIndex(pItem.getAdapterPosition());

        JsonObject pMemberData = (JsonObject) getItem(pItem.getAdapterPosition());

        String strAppType = pMemberData.get("app_type").getAsString();
        String strUserID = pMemberData.get("user_id").getAsString();

        CUserInfoActivity.start(getContext(), strAppType, strUserID, this);
    }

    @NonNull
    @Override
    public CMemberItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return CMemberItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CMemberItem holder, int position)
    {
        // Every key read below must be present in the row: Gson's get returns null for a missing
        // key, and the getAs call then fails.
        JsonObject pMemberData = (JsonObject) getItem(position);

        String strPhotoImagePath = pMemberData.get("o_image_path").getAsString();
        String strNickName = pMemberData.get("nick_name").getAsString();
        String strAge = pMemberData.get("age").getAsString();
        String strGender = pMemberData.get("gender").getAsString();
        String strConnectDate = pMemberData.get("connect_time").getAsString();
        float fDistance = pMemberData.get("distance").getAsFloat();

        holder.setPhotoImageURL(strPhotoImagePath);
        holder.setGender(strGender);
        holder.setTitleText(strNickName, strAge);
        holder.setDistanceText(fDistance);
        holder.setDateText(strConnectDate);
    }

    @Override
    public void didFinishUserInfoDataResult(JsonObject pMemberData)
    {
        setItem(getSelectIndex(), pMemberData);
    }
}
