/*
 * Binds point-history rows held as Gson JsonObjects to CInventoryItem holders, passing each row's
 * content, point amount and date to the holder's setters.
 */
package com.quadelia.core.Apapter.Inventory;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.google.gson.JsonObject;

public class CInventoryAdapter extends CBaseAdapter<CInventoryItem>
{
    public static CInventoryAdapter create(Context context)
    {
        CInventoryAdapter adapter = new CInventoryAdapter();
        adapter.setContext(context);
        return adapter;
    }

    @NonNull
    @Override
    public CInventoryItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return CInventoryItem.create(getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull CInventoryItem holder, int position)
    {
        // Each item needs content, point (an int) and date; a missing key throws when its value is
        // read.
        JsonObject pInventoryData = (JsonObject) getItem(position);

        holder.setContentText(pInventoryData.get("content").getAsString());
        holder.setPointText(pInventoryData.get("point").getAsInt());
        holder.setDateText(pInventoryData.get("date").getAsString());
    }
}
