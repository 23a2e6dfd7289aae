package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;

/**
 * View holder for a message of the partner. A tap on its picture opens the photo viewer.
 */
public class CRoomLeftItem extends CBaseViewHolder implements View.OnClickListener
{
    private static final int RESOURCE_ID = R.layout.cell_message_left;

    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;
    private ImageView m_pContentImageView;

    private TextView m_pNickNameTextView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;

    public CRoomLeftItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CRoomLeftItem create(Context context, CRoomAdapter pAdapter)
    {
        CRoomLeftItem pItem = new CRoomLeftItem(context, RESOURCE_ID);
        pItem.setAdapter(pAdapter);

        return pItem;
    }

    @Override
    protected void create()
    {
        getContentImageView().setOnClickListener(this);
    }

    private ImageView getPhotoImageView()
    {
        if (m_pPhotoImageView == null)
        {
            m_pPhotoImageView = (ImageView) findViewById(R.id.cell_message_left_photo_image_view);
        }

        return m_pPhotoImageView;
    }

    private ImageView getGenderImageView()
    {
        if (m_pGenderImageView == null)
        {
            m_pGenderImageView = (ImageView) findViewById(R.id.cell_message_left_gender_image_view);
        }

        return m_pGenderImageView;
    }

    private ImageView getContentImageView()
    {
        if (m_pContentImageView == null)
        {
            m_pContentImageView = (ImageView) findViewById(R.id.cell_message_left_content_image_view);
        }

        return m_pContentImageView;
    }

    private TextView getNickNameTextView()
    {
        if (m_pNickNameTextView == null)
        {
            m_pNickNameTextView = (TextView) findViewById(R.id.cell_message_left_nick_name_text_view);
        }

        return m_pNickNameTextView;
    }

    private TextView getContentTextView()
    {
        if (m_pContentTextView == null)
        {
            m_pContentTextView = (TextView) findViewById(R.id.cell_message_left_content_text_view);
        }

        return m_pContentTextView;
    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView == null)
        {
            m_pDateTextView = (TextView) findViewById(R.id.cell_message_left_date_text_view);
        }

        return m_pDateTextView;
    }

    public void setPhotoImageURL(String strImageURL)
    {
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + strImageURL)
                .into(getPhotoImageView());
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

    public void setNickNameText(String strNickName)
    {
        getNickNameTextView().setText(strNickName);
    }

    public void setGender(String strGender)
    {
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(strGender));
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
