/*
 * Lists reward labels as plain strings and, on a tap, tells the hosting CInAppActivity which index
 * was chosen. Holders get this adapter so their clicks come back to onClickItem.
 */
package com.quadelia.core.Apapter.Reward;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;

public class CRewardAdapter extends CBaseAdapter<CRewardItem>
{
    public static CRewardAdapter create(Context context)
    {
        CRewardAdapter adapter = new CRewardAdapter();
        adapter.setContext(context);
        return adapter;
    }

    /**
     * The context given to create must be a CInAppActivity, or the cast here throws
     * ClassCastException.
     */
    @Override
    public void onClickItem(CRewardItem pItem)
    {
        // The adapter position is the index into reward_list, as CInAppActivity fills the list
        // from that array.
        ((CInAppActivity) getContext()).onClickReward(pItem.getAdapterPosition());
    }

    @NonNull
    @Override
    public CRewardItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return CRewardItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CRewardItem holder, int position)
    {
        // Items must be Strings; any other type fails the cast when the row is bound.
        holder.setRewardText((String) getItem(position));
    }
}
