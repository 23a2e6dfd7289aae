/*
 * Shows a reply under a comment by reusing CCommentItem's setters and click routing on the
 * cell_comment_reply layout. The getters are overridden to find reply-layout views, uncached, on
 * every call. Only the menu button and content image get listeners here, so a reply has no
 * reply-button tap.
 */
package com.quadelia.core.Apapter.Comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadelia.core.Apapter.UserInfo.CUserInfoAdapter;
import com.quadelia.core.R;

/**
 * A reply under a comment: the comment row without reply button and deleted state.
 */
public class CCommentReplyItem extends CCommentItem
{
    public CCommentReplyItem(Context pContext, int nResourceID)
    {
        super(pContext, nResourceID);
    }

    public static CCommentReplyItem create(Context pContext, CUserInfoAdapter pAdapter, ViewGroup pParent)
    {
        CCommentReplyItem pViewHolder = new CCommentReplyItem(pContext, R.layout.cell_comment_reply);
        pViewHolder.setAdapter(pAdapter);
        return pViewHolder;
    }

    /**
     * The reply button listener of the parent is left out, so onClick only sees the menu button
     * and the content image.
     */
    @Override
    protected void create()
    {
        getEditButton().setOnClickListener(this);
        getContentImageView().setOnClickListener(this);
    }

    /**
     * These overrides are not cached; each call does a new findViewById. They send every inherited
     * setter and onClick comparison to the reply layout's ids.
     */
    @Override protected ImageView getPhotoImageView()    { return findViewById(R.id.cell_comment_reply_photo_image_view); }
    @Override protected ImageView getGenderImageView()   { return findViewById(R.id.cell_comment_reply_gender_image_view); }
    @Override protected TextView  getNickNameTextView()  { return findViewById(R.id.cell_comment_reply_nick_name_text_view); }
    @Override protected TextView  getContentTextView()   { return findViewById(R.id.cell_comment_reply_content_text_view); }
    @Override protected ImageView getContentImageView()  { return findViewById(R.id.cell_comment_reply_content_image_view); }
    @Override protected TextView  getDateTextView()      { return findViewById(R.id.cell_comment_reply_date_text_view); }
    @Override protected View      getEditButton()        { return findViewById(R.id.cell_comment_reply_edit_button); }
}
