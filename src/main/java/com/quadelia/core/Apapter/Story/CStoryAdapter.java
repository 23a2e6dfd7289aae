/*
 * Drives a list of stories whose rows are Gson JsonObjects. Binding copies each row's fields into
 * a CStoryItem. Tapping a row opens CStoryInfoActivity with that row's app_type and story_id and
 * passes this adapter as the delegate. The tapped position is kept in m_nSelectIndex, so when the
 * info screen reports back, the adapter either replaces that row with the returned data or removes
 * it after a delete.
 */
package com.quadelia.core.Apapter.Story;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.Activity.Story.Info.IStoryInfoActivityDelegate;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CStoryAdapter extends CBaseAdapter<CStoryItem> implements IStoryInfoActivityDelegate {
    /**
     * Position of the last tapped row. Only onClickItem writes it, and only the two delegate
     * callbacks read it.
     */
    private int m_nSelectIndex;

    /**
     * The context has to be set before the adapter is used, because onCreateViewHolder and
     * onClickItem both read it through getContext.
     */
    public static CStoryAdapter create(Context context) {
        CStoryAdapter adapter = new CStoryAdapter();
        adapter.setContext(context);
        return adapter;
    }

    private int getSelectIndex() {
        return m_nSelectIndex;
    }

    private void setSelectIndex(int nSelectIndex) {
        m_nSelectIndex = nSelectIndex;
    }

    @Override
    public void onClickItem(CStoryItem pItem) {
        // The position is saved before the activity starts, because the result callbacks carry no
        // position of their own.
        setSelectIndex(pItem.getAdapterPosition());

        JsonObject pStoryData = (JsonObject) getItem(pItem.getAdapterPosition());
        CStoryInfoActivity.start(getContext(),
                pStoryData.get("app_type").getAsString(),
                pStoryData.get("story_id").getAsString(),
                this);
    }

    @NonNull
    @Override
    public CStoryItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CStoryItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CStoryItem holder, int position) {
        // Every key read below must be present with a non-null value. Gson's get returns null for
        // a missing key, and the getAs calls would then throw.
        JsonObject pStoryData = (JsonObject) getItem(position);

        holder.setPhotoImageURL(pStoryData.get("t_image_path").getAsString());
        holder.setGender(pStoryData.get("gender").getAsString());
        holder.setTitleText(pStoryData.get("nick_name").getAsString(), pStoryData.get("age").getAsString());
        holder.setContentImageURL(pStoryData.get("story_o_image_path").getAsString());
        holder.setContentText(pStoryData.get("content").getAsString());
        holder.setDateText(pStoryData.get("date").getAsString());
        holder.setLikeCount(pStoryData.get("like_cut").getAsInt());
        holder.setJoinCount(pStoryData.get("join_cut").getAsInt());
        holder.setCommentCount(pStoryData.get("comment_cut").getAsInt());
    }

    // The list must not be reordered between the click and these results; a refresh in between
    // would point the index at another row.
    @Override
    public void didFinishStoryInfoDataReturn(JsonObject pStoryData) {
        setItem(getSelectIndex(), pStoryData);
    }

    @Override
    public void didFinishStoryInfoDelete(JsonObject pStoryData) {
        // Removal shifts later rows up, so afterwards the stored index names the story that
        // followed the removed one.
        removeItem(getSelectIndex());
    }
}
