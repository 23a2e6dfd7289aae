/*
 * Holds the comment-count bar of a user info list, inflated from
 * R.layout.cell_user_info_comment_bar and without click handling. setCommentCountText fills the
 * user_info_comment_bar_text format string with the count as formatted by CResultNumber.getNumber.
 */
package com.quadelia.core.Apapter.UserInfo;

import android.content.Context;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;

public class CUserInfoCommentBarItem extends CBaseViewHolder
{
    private static final int RESOURCE_ID = R.layout.cell_user_info_comment_bar;

    private TextView m_pCommentCountTextView;

    public CUserInfoCommentBarItem(Context pContext, int nResourceID)
    {
        super(pContext, nResourceID);
    }

    public static CUserInfoCommentBarItem create(Context pContext)
    {
        return new CUserInfoCommentBarItem(pContext, RESOURCE_ID);
    }

    @Override
    protected void create()
    {
    }

    private TextView getCommentCountTextView()
    {
        // The view is looked up on first use and cached for later binds of the same holder.
        if (m_pCommentCountTextView == null) m_pCommentCountTextView = findViewById(R.id.cell_user_info_comment_bar_count_text_view);
        return m_pCommentCountTextView;
    }

    public void setCommentCountText(int nCount)
    {
        getCommentCountTextView().setText(getContext().getString(R.string.user_info_comment_bar_text, CResultNumber.getNumber(nCount)));
    }
}
