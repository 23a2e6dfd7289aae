package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;

/**
 * View holder for a message of the member. While it is being sent a spinner stands in for its time.
 */
public class CRoomRightItem extends CBaseViewHolder implements View.OnClickListener
{
    private static final int RESOURCE_ID = R.layout.cell_message_right;

    private ImageView m_pContentImageView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;
    private ProgressBar m_pLoadingProgressBar;

    public CRoomRightItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CRoomRightItem create(Context context, CRoomAdapter pAdapter)
    {
        CRoomRightItem pItem = new CRoomRightItem(context, RESOURCE_ID);
        pItem.setAdapter(pAdapter);

        return pItem;
    }

    @Override
    protected void create()
    {
        getContentImageView().setOnClickListener(this);
    }

    private ImageView getContentImageView()
    {
        if (m_pContentImageView == null)
        {
            m_pContentImageView = (ImageView) findViewById(R.id.cell_message_right_content_image_view);
        }

        return m_pContentImageView;
    }

    private TextView getContentTextView()
    {
        if (m_pContentTextView == null)
        {
            m_pContentTextView = (TextView) findViewById(R.id.cell_message_right_content_text_view);
        }

        return m_pContentTextView;
    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView == null)
        {
            m_pDateTextView = (TextView) findViewById(R.id.cell_message_right_date_text_view);
        }

        return m_pDateTextView;
    }

    private ProgressBar getLoadingProgressBar()
    {
        if (m_pLoadingProgressBar == null)
        {
            m_pLoadingProgressBar = (ProgressBar) findViewById(R.id.cell_message_right_loading_progress_bar);
        }

        return m_pLoadingProgressBar;
    }

    public void setLoadingState(boolean bLoading)
    {
        getLoadingProgressBar().setVisibility(bLoading ? View.VISIBLE : View.GONE);
        getDateTextView().setVisibility(bLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * A blank path hides the picture, so a text message shows no empty frame.
     */
    public void setContentImageURL(String strImageURL)
    {
        getContentImageView().setVisibility(CResultText.isBlankText(strImageURL) ? View.GONE : View.VISIBLE);
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + strImageURL)
                .into(getContentImageView());
    }

    public void setContentText(String strContent)
    {
        getContentTextView().setVisibility(CResultText.isBlankText(strContent) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(strContent);
    }

    public void setDateText(String strDate)
    {
        getDateTextView().setText(CResultDate.getNormalDate("HH:mm", strDate));
    }

    @Override
    public void onClick(View v)
    {
        ((CRoomAdapter) getAdapter()).onClickContentItem(getAdapterPosition());
    }
}
