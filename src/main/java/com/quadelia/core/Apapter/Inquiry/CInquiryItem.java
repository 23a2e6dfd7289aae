/*
 * Shows one inquiry row: category, title, content, a formatted date and an answered or waiting
 * state. Views are found on first use and cached by private getters, and the holder registers no
 * listeners.
 */
package com.quadelia.core.Apapter.Inquiry;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CInquiryItem extends CBaseViewHolder
{
    /**
     * Layout every holder made through create uses.
     */
    private static final int RESOURCE_ID = R.layout.cell_inquiry;

    private TextView m_pCategoryTextView;
    private TextView m_pTitleTextView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;
    private TextView m_pStateTextView;

    /**
     * The parameter shadows the constant of the same name; create passes the constant in.
     */
    public CInquiryItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CInquiryItem create(Context context)
    {
        return new CInquiryItem(context, RESOURCE_ID);
    }

    /**
     * Nothing to hook up: inquiry rows take no taps.
     */
    @Override
    protected void create()
    {
    }

    private TextView getCategoryTextView()
    {
        if (m_pCategoryTextView == null) m_pCategoryTextView = findViewById(R.id.cell_inquiry_category_text_view);
        return m_pCategoryTextView;
    }

    private TextView getTitleTextView()
    {
        if (m_pTitleTextView == null) m_pTitleTextView = findViewById(R.id.cell_inquiry_title_text_view);
        return m_pTitleTextView;
    }

    private TextView getContentTextView()
    {
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.cell_inquiry_content_text_view);
        return m_pContentTextView;
    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_inquiry_date_text_view);
        return m_pDateTextView;
    }

    private TextView getStateTextView()
    {
        if (m_pStateTextView == null) m_pStateTextView = findViewById(R.id.cell_inquiry_state_text_view);
        return m_pStateTextView;
    }

    public void setCategoryText(String strCategory)
    {
        getCategoryTextView().setText(strCategory);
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

    public void setAnswerState(int nState)
    {
        // Any nonzero state counts as answered: state 2 shows the answered text just like 1, and
        // only 0 shows waiting.
        getStateTextView().setText(nState != 0 ? R.string.inquiry_list_state_answered : R.string.inquiry_list_state_waiting);
    }
}
