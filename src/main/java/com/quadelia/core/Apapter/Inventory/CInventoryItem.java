/*
 * Shows one point-history row: its description, a signed point amount with a P suffix and a
 * formatted date. Views are cached on first lookup, and the row registers no listeners.
 */
package com.quadelia.core.Apapter.Inventory;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;

public class CInventoryItem extends CBaseViewHolder
{
    /**
     * Layout every holder made through create uses.
     */
    private static final int RESOURCE_ID = R.layout.cell_inventory;

    private TextView m_pContentTextView;
    private TextView m_pPointTextView;
    private TextView m_pDateTextView;

    public CInventoryItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CInventoryItem create(Context context)
    {
        return new CInventoryItem(context, RESOURCE_ID);
    }

    /**
     * No listeners: these rows take no taps.
     */
    @Override
    protected void create()
    {
    }

    private TextView getContentTextView()
    {
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.cell_inventory_content_text_view);
        return m_pContentTextView;
    }

    private TextView getPointTextView()
    {
        if (m_pPointTextView == null) m_pPointTextView = findViewById(R.id.cell_inventory_point_text_view);
        return m_pPointTextView;
    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_inventory_date_text_view);
        return m_pDateTextView;
    }

    public void setContentText(String strContent)
    {
        getContentTextView().setText(strContent);
    }

    public void setPointText(int nPoint)
    {
        // A plus sign is added only for positive amounts: 1500 gives "+", then getNumber(1500),
        // then "P", while 0 gets no sign.
        getPointTextView().setText((nPoint > 0 ? "+" : "") + CResultNumber.getNumber(nPoint) + "P");
    }

    public void setDateText(String strDate)
    {
        // The input is read with the pattern yyyy-MM-dd HH:mm:ss and reformatted by
        // CResultDate.getEveryDate.
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", strDate));
    }
}
