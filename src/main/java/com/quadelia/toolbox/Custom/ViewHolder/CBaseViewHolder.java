/*
 * A ViewHolder base that inflates its own item layout from a resource ID and then calls create, so
 * subclasses can find their views there. Helpers reach the item view's context, click listener and
 * children. An adapter reference can be stored by whoever creates the holder.
 */
package com.quadelia.toolbox.Custom.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;

public abstract class CBaseViewHolder extends RecyclerView.ViewHolder
{
    private CBaseAdapter m_pAdapter;

    public CBaseViewHolder(Context pContext, int nResourceID)
    {
        // With no parent given, the layout_ attributes on the layout's root are not turned into
        // layout params.
        super(LayoutInflater.from(pContext).inflate(nResourceID, null, false));
        // create runs after super, so itemView is already set and findViewById works in it.
        create();
    }

    protected abstract void create();

    public CBaseAdapter getAdapter()
    {
        return m_pAdapter;
    }

    public void setAdapter(CBaseAdapter pAdapter)
    {
        m_pAdapter = pAdapter;
    }

    protected Context getContext()
    {
        return itemView.getContext();
    }

    protected void setOnClickEvent(View.OnClickListener pListener)
    {
        itemView.setOnClickListener(pListener);
    }

    protected <T extends View> T findViewById(int nID)
    {
        return itemView.findViewById(nID);
    }
}
