/*
 * A RecyclerView adapter base that keeps rows in an untyped object list. Each change to the list
 * is paired with the matching notify call, so the view stays in step with the data. getItemCount
 * follows the list size. Subclasses supply view creation and binding. The context is only stored
 * here, for subclasses to read.
 */
package com.quadelia.toolbox.Custom.Adapter.Recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class CBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T>
{
    private Context m_pContext;
    /**
     * Starts empty, so the item count is 0 before setList.
     */
    private List<Object> m_pList = new ArrayList<>();

    public Context getContext()
    {
        return m_pContext;
    }

    public void setContext(Context pContext)
    {
        m_pContext = pContext;
    }

    public List<Object> getList()
    {
        // Returns the live list; changing it directly sends no notification.
        return m_pList;
    }

    public void setList(List<?> pList)
    {
        // Copies the input, so later changes to the caller's list do not reach the adapter.
        m_pList = new ArrayList<Object>(pList);
        notifyDataSetChanged();
    }

    public Object getItem(int nIndex)
    {
        return m_pList.get(nIndex);
    }

    public void setItem(int nIndex, Object pItem)
    {
        m_pList.set(nIndex, pItem);
        notifyItemChanged(nIndex);
    }

    public void addItem(Object pItem)
    {
        addItem(m_pList.size(), pItem);
    }

    public void addItem(int nIndex, Object pItem)
    {
        addItem(nIndex, pItem, true);
    }

    public void addItem(int nIndex, Object pItem, boolean bNotify)
    {
        m_pList.add(nIndex, pItem);
        // With bNotify false, callers can insert several rows and then notify once, for example
        // through reloadItem or notifyDataSetChanged.
        if (bNotify)
            notifyItemInserted(nIndex);
    }

    public void removeItem(int nIndex)
    {
        // An index outside 0 to size - 1 throws from the list before any notification.
        m_pList.remove(nIndex);
        notifyItemRemoved(nIndex);
    }

    public void reloadItem(int nIndex)
    {
        notifyItemChanged(nIndex);
    }

    public void clear()
    {
        m_pList.clear();
        notifyDataSetChanged();
    }

    public int size()
    {
        return m_pList.size();
    }

    public void onClickItem(T pItem)
    {
    }

    @Override
    public int getItemCount()
    {
        return size();
    }
}
