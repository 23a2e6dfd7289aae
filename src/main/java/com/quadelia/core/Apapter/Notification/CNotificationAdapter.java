/*
 * Binds notification rows held as Gson JsonObjects to CNotificationItem holders, passing each
 * row's title, content and date to the holder's setters; the rows take no taps.
 */
package com.quadelia.core.Apapter.Notification;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CNotificationAdapter extends CBaseAdapter<CNotificationItem>
{
    public static CNotificationAdapter create(Context context)
    {
        CNotificationAdapter adapter = new CNotificationAdapter();
        adapter.setContext(context);
        return adapter;
    }

    @NonNull
    @Override
    public CNotificationItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return CNotificationItem.create(getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull CNotificationItem holder, int position)
    {
        // Each item needs title, content and date; a missing key makes get return null and
        // getAsString throw.
        JsonObject pNotificationData = (JsonObject) getItem(position);

        holder.setTitleText(pNotificationData.get("title").getAsString());
        holder.setContentText(pNotificationData.get("content").getAsString());
        holder.setDateText(pNotificationData.get("date").getAsString());
    }
}
