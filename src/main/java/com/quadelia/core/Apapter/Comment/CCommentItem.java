/*
 * Shows one top-level comment row of the profile list and forwards its taps to the owning
 * CUserInfoAdapter. Each view is found on first use and cached by a getter, and every setter
 * reaches its view through that getter, so a subclass can move the whole row onto another layout
 * by overriding the getters. The adapter calls the content setters first and then setDelete, which
 * may hide what they showed. A tap on the reply button, the menu button or the content image is
 * matched by view identity and passed on with the row's current adapter position.
 */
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
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;

/**
 * Top-level comment on the profile; CCommentReplyItem shows a reply with its own layout. Taps go
 * to the CUserInfoAdapter with this row's position.
 */
public class CCommentItem extends CBaseViewHolder implements View.OnClickListener
{
    /**
     * Cached by the getters below on first lookup; null until then.
     */
    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pDeleteTextView;
    private TextView m_pContentTextView;
    private ImageView m_pContentImageView;
    private TextView m_pReplyTextView;
    private TextView m_pDateTextView;
    private View m_pEditButton;

    public CCommentItem(Context pContext, int nResourceID)
    {
        super(pContext, nResourceID);
    }

    // The parent is not used: like every holder here, the cell is inflated without one.
    public static CCommentItem create(Context pContext, CUserInfoAdapter pAdapter, ViewGroup pParent)
    {
        CCommentItem pViewHolder = new CCommentItem(pContext, R.layout.cell_comment);
        pViewHolder.setAdapter(pAdapter);
        return pViewHolder;
    }

    /**
     * Hooks this holder to three views; onClick tells them apart by identity, so any view added
     * here also needs a branch there.
     */
    @Override
    protected void create()
    {
        // Goes through the overridable getters, so a subclass that overrides them gets the
        // listeners on its own layout's views.
        getReplyTextView().setOnClickListener(this);
        getEditButton().setOnClickListener(this);
        getContentImageView().setOnClickListener(this);
    }

    protected ImageView getPhotoImageView()
    {
        if (m_pPhotoImageView == null) m_pPhotoImageView = findViewById(R.id.cell_comment_photo_image_view);
        return m_pPhotoImageView;
    }

    protected ImageView getGenderImageView()
    {
        if (m_pGenderImageView == null) m_pGenderImageView = findViewById(R.id.cell_comment_gender_image_view);
        return m_pGenderImageView;
    }

    protected TextView getNickNameTextView()
    {
        if (m_pNickNameTextView == null) m_pNickNameTextView = findViewById(R.id.cell_comment_nick_name_text_view);
        return m_pNickNameTextView;
    }

    private TextView getDeleteTextView()
    {
        if (m_pDeleteTextView == null) m_pDeleteTextView = findViewById(R.id.cell_comment_delete_text_view);
        return m_pDeleteTextView;
    }

    protected TextView getContentTextView()
    {
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.cell_comment_content_text_view);
        return m_pContentTextView;
    }

    protected ImageView getContentImageView()
    {
        if (m_pContentImageView == null) m_pContentImageView = findViewById(R.id.cell_comment_content_image_view);
        return m_pContentImageView;
    }

    private TextView getReplyTextView()
    {
        if (m_pReplyTextView == null) m_pReplyTextView = findViewById(R.id.cell_comment_reply_button);
        return m_pReplyTextView;
    }

    protected TextView getDateTextView()
    {
        if (m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_comment_date_text_view);
        return m_pDateTextView;
    }

    protected View getEditButton()
    {
        if (m_pEditButton == null) m_pEditButton = findViewById(R.id.cell_comment_edit_button);
        return m_pEditButton;
    }

    public void setNickNameText(String strNickName)
    {
        getNickNameTextView().setText(strNickName);
    }

    public void setPhotoImageURL(String strURL)
    {
        // Reset to the placeholder first so a recycled row never keeps the previous user's photo
        // while Glide loads or when the path is blank.
        getPhotoImageView().setImageResource(R.drawable.image_profile_none);
        // Paths are relative: for "a.jpg" the load goes to the file_url string resource followed
        // by "a.jpg".
        if (!CResultText.isBlankText(strURL))
            Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strURL).into(getPhotoImageView());
    }

    public void setGender(String strGender)
    {
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(strGender));
    }

    public void setContentText(String strContent)
    {
        // A blank text hides the view; the text is still set, so the view is cleared either way.
        getContentTextView().setVisibility(CResultText.isBlankText(strContent) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(strContent);
    }

    public void setContentImageURL(String strURL)
    {
        getContentImageView().setVisibility(CResultText.isBlankText(strURL) ? View.GONE : View.VISIBLE);
        // With a blank path nothing is loaded and the view stays hidden.
        if (!CResultText.isBlankText(strURL))
            Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strURL).into(getContentImageView());
    }

    public void setReplyCount(int nCount)
    {
        // The count is formatted by CResultNumber.getNumber and placed into the
        // comment_reply_button_text format string.
        getReplyTextView().setText(getContext().getString(R.string.comment_reply_button_text, CResultNumber.getNumber(nCount)));
    }

    public void setDateText(String strDate)
    {
        // The input is read with the pattern yyyy-MM-dd HH:mm:ss before CResultDate.getSimpleTimer
        // produces the shown text.
        getDateTextView().setText(CResultDate.getSimpleTimer("yyyy-MM-dd HH:mm:ss", strDate));
    }

    /**
     * Mode 1 is a deleted comment kept for its replies: it shows the deleted text and no menu or
     * content. Called after the content setters, so mode 0 leaves their visibility alone.
     */
    public void setDelete(int nMode)
    {
        // Only mode 1 counts as deleted; 0, 2 or any other value gives the normal row with the
        // menu button shown.
        boolean bDelete = nMode == 1;
        getDeleteTextView().setVisibility(bDelete ? View.VISIBLE : View.GONE);
        getEditButton().setVisibility(bDelete ? View.GONE : View.VISIBLE);
        if (bDelete)
        {
            getContentTextView().setVisibility(View.GONE);
            getContentImageView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View pView)
    {
        // The cast holds as long as the holder was built by create, which sets a CUserInfoAdapter.
        CUserInfoAdapter pAdapter = (CUserInfoAdapter) getAdapter();

        // The position is read at tap time, so it matches the list even after rows were added or
        // removed above this one.
        if (pView == getReplyTextView())
            pAdapter.onClickReplyItem(getAdapterPosition());
        else if (pView == getEditButton())
            pAdapter.onClickEditItem(getAdapterPosition());
        else if (pView == getContentImageView())
            pAdapter.onClickCommentContentItem(getAdapterPosition());
    }
}
