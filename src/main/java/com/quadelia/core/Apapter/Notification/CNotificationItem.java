/*
 * Shows one notification row: title, content and a formatted date. The three text views are found
 * on first use and cached, and the holder registers no listeners.
 */
package com.quadelia.core.Apapter.Notification;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CNotificationItem extends CBaseViewHolder
{
    /**
     * Layout every holder made through create uses.
     */
    private static final int RESOURCE_ID = R.layout.cell_notification;

    private TextView m_pTitleTextView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;

    public CNotificationItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CNotificationItem create(Context context)
    {
        return new CNotificationItem(context, RESOURCE_ID);
    }

    /**
     * No listeners: notification rows take no taps.
     */
    @Override
    protected void create()
    {
    }

    private TextView getTitleTextView()
    {
        if (m_pTitleTextView == null) m_pTitleTextView = findViewById(R.id.cell_notification_title_text_view);
        return m_pTitleTextView;
    }

    private TextView getContentTextView()
    {
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.cell_notification_content_text_view);
        return m_pContentTextView;
    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_notification_date_text_view);
        return m_pDateTextView;
    }

    public void setTitleText(String strTitle)
    {
        getTitleTextView().setText(strTitle);
    }

    public void setContentText(String strContent)
    {
        getContentTextView().setText(strContent);
    }

    public void setDateText(String strDate)
    {
        // The input is read with the pattern yyyy-MM-dd HH:mm:ss and reformatted by
        // CResultDate.getEveryDate.
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", strDate));
    }
}
