package com.quadelia.core.Apapter.Comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Apapter.UserInfo.CUserInfoAdapter;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;

/**
 * View holder for a reply under a comment. Menu and image taps go to the CUserInfoAdapter with
 * this row's position.
 */
public class CCommentReplyItem extends CBaseViewHolder implements View.OnClickListener
{
    private static final int RESOURCE_ID = R.layout.cell_comment_reply;

    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pContentTextView;
    private ImageView m_pContentImageView;
    private TextView m_pDateTextView;
    private View m_pEditButton;

    public CCommentReplyItem(Context pContext, int nResourceID)
    {
        super(pContext, nResourceID);
    }

    /**
     * The parent is not used: like every holder here, the cell is inflated without one.
     */
    public static CCommentReplyItem create(Context pContext, CUserInfoAdapter pAdapter, ViewGroup pParent)
    {
        CCommentReplyItem pViewHolder = new CCommentReplyItem(pContext, RESOURCE_ID);
        pViewHolder.setAdapter(pAdapter);
        return pViewHolder;
    }

    @Override
    protected void create()
    {
        getEditButton().setOnClickListener(this);
        getContentImageView().setOnClickListener(this);
    }

    private ImageView getPhotoImageView()
    {
        if (m_pPhotoImageView == null)
            m_pPhotoImageView = findViewById(R.id.cell_comment_reply_photo_image_view);
        return m_pPhotoImageView;
    }

    private ImageView getGenderImageView()
    {
        if (m_pGenderImageView == null)
            m_pGenderImageView = findViewById(R.id.cell_comment_reply_gender_image_view);
        return m_pGenderImageView;
    }

    private TextView getNickNameTextView()
    {
        if (m_pNickNameTextView == null)
            m_pNickNameTextView = findViewById(R.id.cell_comment_reply_nick_name_text_view);
        return m_pNickNameTextView;
    }

    private TextView getContentTextView()
    {
        if (m_pContentTextView == null)
            m_pContentTextView = findViewById(R.id.cell_comment_reply_content_text_view);
        return m_pContentTextView;
    }

    private ImageView getContentImageView()
    {
        if (m_pContentImageView == null)
            m_pContentImageView = findViewById(R.id.cell_comment_reply_content_image_view);
        return m_pContentImageView;
    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView == null)
            m_pDateTextView = findViewById(R.id.cell_comment_reply_date_text_view);
        return m_pDateTextView;
    }

    private View getEditButton()
    {
        if (m_pEditButton == null)
            m_pEditButton = findViewById(R.id.cell_comment_reply_edit_button);
        return m_pEditButton;
    }

    public void setNickNameText(String strNickName)
    {
        getNickNameTextView().setText(strNickName);
    }

    public void setPhotoImageURL(String strURL)
    {
        getPhotoImageView().setImageResource(R.drawable.image_profile_none);
        if (!CResultText.isBlankText(strURL))
            Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strURL).into(getPhotoImageView());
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

    public void setContentImageURL(String strURL)
    {
        getContentImageView().setVisibility(CResultText.isBlankText(strURL) ? View.GONE : View.VISIBLE);
        if (!CResultText.isBlankText(strURL))
            Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strURL).into(getContentImageView());
    }

    public void setDateText(String strDate)
    {
        getDateTextView().setText(CResultDate.getSimpleTimer("yyyy-MM-dd HH:mm:ss", strDate));
    }

    @Override
    public void onClick(View pView)
    {
        CUserInfoAdapter pAdapter = (CUserInfoAdapter) getAdapter();

        if (pView == getEditButton())
            pAdapter.onClickEditItem(getAdapterPosition());
        else if (pView == getContentImageView())
            pAdapter.onClickCommentContentItem(getAdapterPosition());
    }
}
