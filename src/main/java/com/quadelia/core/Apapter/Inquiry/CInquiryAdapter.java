/*
 * Binds inquiry rows held as Gson JsonObjects to CInquiryItem holders. Each row's category, title,
 * content, date and answer state go through the holder's setters; the rows take no taps.
 */
package com.quadelia.core.Apapter.Inquiry;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CInquiryAdapter extends CBaseAdapter<CInquiryItem>
{
    public static CInquiryAdapter create(Context context)
    {
        CInquiryAdapter adapter = new CInquiryAdapter();
        adapter.setContext(context);
        return adapter;
    }

    @NonNull
    @Override
    public CInquiryItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The parent is not used; the holder is made from the context alone.
        return CInquiryItem.create(getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull CInquiryItem holder, int position)
    {
        // Each item must be a JsonObject with category, title, content, date and state; a missing
        // key makes get return null and the getAs call throw.
        JsonObject pInquiryData = (JsonObject) getItem(position);

        holder.setCategoryText(pInquiryData.get("category").getAsString());
        holder.setTitleText(pInquiryData.get("title").getAsString());
        holder.setContentText(pInquiryData.get("content").getAsString());
        holder.setDateText(pInquiryData.get("date").getAsString());
        holder.setAnswerState(pInquiryData.get("state").getAsInt());
    }
}
