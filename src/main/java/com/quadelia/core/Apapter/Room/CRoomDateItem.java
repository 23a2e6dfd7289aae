/*
 * Shows one day separator in the chat list by reformatting the raw date string with the pattern
 * yyyy.MM.dd; it has no click handling.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CRoomDateItem extends CBaseViewHolder
{
    private static final int RESOURCE_ID = R.layout.cell_message_date;

    private TextView m_pDateTextView;

    public CRoomDateItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CRoomDateItem create(Context context)
    {
        return new CRoomDateItem(context, RESOURCE_ID);
    }

    @Override
    protected void create()
    {

    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView== null)
        {
            // The view is cached after the first lookup, so rebinding a recycled holder skips the
            // search.
            m_pDateTextView = findViewById(R.id.cell_message_title_date_text_view);
        }

        return m_pDateTextView;
    }

    public void setDateText(String strDate)
    {
        // CResultDate.getNormalDate converts the stored date into this display pattern before it
        // is set on the text view.
        String strResultDate = CResultDate.getNormalDate("yyyy.MM.dd", strDate);

        getDateTextView().setText(strResultDate);
    }
}
