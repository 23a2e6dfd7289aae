/*
 * Binds one story cell of the user info list, showing either a notice that there is no story or a
 * layout with an optional image, optional text, a date and like, join and comment counters.
 * CUserInfoAdapter creates it through the static create factory, which attaches the adapter, and
 * then fills lazily cached views through the setters. Any click on the cell is forwarded to the
 * adapter's onClickStoryItem.
 */
package com.quadelia.core.Apapter.UserInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CUserInfoStoryItem
        extends CBaseViewHolder
        implements View.OnClickListener {

    /**
     * Layout passed to the base constructor by create.
     */
    private static final int RESOURCE_ID = R.layout.cell_user_info_story;

    /**
     * View references filled on first use by the getters below and reused on later binds.
     */
    private LinearLayout m_pStoryItemLayout;
    private TextView m_pStoryNoneTextView;
    private ImageView m_pContentImageView;
    private TextView m_pContentTextView;
    private TextView m_pLikeCountTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pCommentCountTextView;
    private TextView m_pDateTextView;

    public CUserInfoStoryItem(Context _Context, int _ResourceID) {
        super(_Context, _ResourceID);
    }

    /**
     * Attaches the adapter before any click can arrive, because onClick casts getAdapter() to
     * CUserInfoAdapter.
     */
    public static CUserInfoStoryItem create(Context pContext, CUserInfoAdapter pAdapter) {
        CUserInfoStoryItem pViewHolder
                = new CUserInfoStoryItem(pContext, RESOURCE_ID);
        pViewHolder.setAdapter(pAdapter);
        return pViewHolder;
    }

    @Override
    protected void create() {
        // Hands this holder to the base class's setOnClickEvent; onClick then ignores which view
        // fired.
        setOnClickEvent(this);
    }

    private LinearLayout getStoryItemLayout() {
        if (m_pStoryItemLayout == null) {
            m_pStoryItemLayout
                    = findViewById(R.id.cell_user_info_story_layout);
        }
        return m_pStoryItemLayout;
    }

    private TextView getStoryNoneTextView() {
        if (m_pStoryNoneTextView == null) {
            m_pStoryNoneTextView
                    = findViewById(R.id.cell_user_info_story_none_text_view);
        }
        return m_pStoryNoneTextView;
    }

    private ImageView getContentImageView() {
        if (m_pContentImageView == null) {
            m_pContentImageView
                    = findViewById(R.id.cell_user_info_story_content_image_view);
        }
        return m_pContentImageView;
    }

    private TextView getContentTextView() {
        if (m_pContentTextView == null) {
            m_pContentTextView
                    = findViewById(R.id.cell_user_info_story_content_text_view);
        }
        return m_pContentTextView;
    }

    private TextView getLikeCountTextView() {
        if (m_pLikeCountTextView == null) {
            m_pLikeCountTextView
                    = findViewById(R.id.cell_user_info_story_like_count_text_view);
        }
        return m_pLikeCountTextView;
    }

    private TextView getJoinCountTextView() {
        if (m_pJoinCountTextView == null) {
            m_pJoinCountTextView
                    = findViewById(R.id.cell_user_info_story_join_count_text_view);
        }
        return m_pJoinCountTextView;
    }

    private TextView getCommentCountTextView() {
        if (m_pCommentCountTextView == null) {
            m_pCommentCountTextView
                    = findViewById(R.id.cell_user_info_story_comment_count_text_view);
        }
        return m_pCommentCountTextView;
    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) {
            m_pDateTextView
                    = findViewById(R.id.cell_user_info_story_date_text_view);
        }
        return m_pDateTextView;
    }

    /**
     * The notice and the story layout are shown one at a time: true shows only the notice, false
     * only the story.
     */
    public void setStoryNone(boolean bStoryNone) {
        getStoryNoneTextView().setVisibility(bStoryNone ? View.VISIBLE : View.GONE);
        getStoryItemLayout().setVisibility(bStoryNone ? View.GONE : View.VISIBLE);
    }

    /**
     * A blank URL hides the image view and any other URL shows it; the URL is a path appended to
     * the file_url string resource.
     */
    public void setContentImageURL(String URL) {
        getContentImageView().setVisibility(CResultText.isBlankText(URL) ? View.GONE : View.VISIBLE);
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + URL)
                .into(getContentImageView());
    }

    public void setContentText(String ContentText) {
        // Blank content hides the text view; the text is still set, so a reused cell never keeps
        // old content.
        getContentTextView().setVisibility(CResultText.isBlankText(ContentText) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(ContentText);
    }

    public void setDateText(String Date) {
        // The raw date string and the pattern yyyy-MM-dd HH:mm:ss both go to
        // CResultDate.getEveryDate, which produces the displayed text.
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", Date));
    }

    public void setLikeCount(int nCount) {
        // The getNumber result goes to setText directly, without the String.format step used in
        // CUserInfoItem.
        getLikeCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    public void setJoinCount(int nCount) {
        getJoinCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    public void setCommentCount(int nCount) {
        getCommentCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    /**
     * Every click maps to the same adapter callback and passes no position or view id.
     */
    @Override
    public void onClick(View View) {
        ((CUserInfoAdapter)getAdapter()).onClickStoryItem();
    }
}
