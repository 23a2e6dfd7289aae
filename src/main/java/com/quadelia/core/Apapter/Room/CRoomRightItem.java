/*
 * Shows one message of the member in the chat room: optional text, an optional picture and its
 * time, with a spinner taking the time's place while the message is being sent. Views are found on
 * first use and cached by getters that CRoomLeftItem overrides to reuse this class on the
 * partner's layout. A tap on the picture goes to CRoomAdapter.onClickContentItem with the row's
 * current position.
 */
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
 * A message of the member. While it is being sent a spinner stands in for its time.
 */
public class CRoomRightItem extends CBaseViewHolder implements View.OnClickListener
{
    private ImageView m_pContentImageView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;
    private ProgressBar m_pLoadingProgressBar;

    public CRoomRightItem(Context context, int nResourceID)
    {
        super(context, nResourceID);
    }

    public static CRoomRightItem create(Context context, CRoomAdapter pAdapter)
    {
        CRoomRightItem pItem = new CRoomRightItem(context, R.layout.cell_message_right);
        pItem.setAdapter(pAdapter);
        return pItem;
    }

    @Override
    protected void create()
    {
        // Goes through the overridable getter, so in CRoomLeftItem the listener is set on the left
        // layout's image.
        getContentImageView().setOnClickListener(this);
    }

    protected ImageView getContentImageView()
    {
        if (m_pContentImageView == null) m_pContentImageView = findViewById(R.id.cell_message_right_content_image_view);
        return m_pContentImageView;
    }

    protected TextView getContentTextView()
    {
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.cell_message_right_content_text_view);
        return m_pContentTextView;
    }

    protected TextView getDateTextView()
    {
        if (m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_message_right_date_text_view);
        return m_pDateTextView;
    }

    private ProgressBar getLoadingProgressBar()
    {
        if (m_pLoadingProgressBar == null) m_pLoadingProgressBar = findViewById(R.id.cell_message_right_loading_progress_bar);
        return m_pLoadingProgressBar;
    }

    /**
     * The spinner and the time swap places: true shows the spinner and hides the time, and false
     * does the reverse.
     */
    public void setLoadingState(boolean bLoading)
    {
        getLoadingProgressBar().setVisibility(bLoading ? View.VISIBLE : View.GONE);
        getDateTextView().setVisibility(bLoading ? View.GONE : View.VISIBLE);
    }

    public void setContentImageURL(String strImageURL)
    {
        // A blank path hides the picture, so a text-only message shows no empty image area.
        getContentImageView().setVisibility(CResultText.isBlankText(strImageURL) ? View.GONE : View.VISIBLE);
        // The path is relative and is appended to the file_url string resource.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strImageURL).into(getContentImageView());
    }

    public void setContentText(String strContent)
    {
        // A blank text hides the view, as for a message that is only a picture; the text is still
        // set, so a recycled row is cleared.
        getContentTextView().setVisibility(CResultText.isBlankText(strContent) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(strContent);
    }

    public void setDateText(String strDate)
    {
        // The time is given to CResultDate.getNormalDate with the pattern HH:mm.
        getDateTextView().setText(CResultDate.getNormalDate("HH:mm", strDate));
    }

    /**
     * The cast holds for holders built by either create method, since both set a CRoomAdapter; the
     * position is read at tap time.
     */
    @Override
    public void onClick(View v)
    {
        ((CRoomAdapter) getAdapter()).onClickContentItem(getAdapterPosition());
    }
}
