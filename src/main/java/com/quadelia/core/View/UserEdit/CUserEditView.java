/*
 * Shows a user action bar with comment, friend and chat buttons and hosts an embedded
 * CCommentEditView. The comment button toggles that editor's visibility and the soft keyboard
 * together, while friend and chat taps go to an optional IUserEditViewDelegate. Sending a comment
 * is handled entirely by the embedded editor, whose delegate is supplied through
 * setCommentEditViewDelegate.
 */
package com.quadelia.core.View.UserEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.core.View.CommentEdit.CCommentEditView;
import com.quadelia.core.View.CommentEdit.ICommentEditViewDelegate;
import com.quadelia.toolbox.Custom.View.CBaseView;

public class CUserEditView extends CBaseView implements View.OnClickListener
{
    private static final int[] BUTTON_ID_LIST = {
            R.id.view_user_edit_comment_button,
            R.id.view_user_edit_friend_button,
            R.id.view_user_edit_chat_button,
    };

    private TextView m_pFriendTextView;

    private CCommentEditView m_pCommentEditView;

    /**
     * May stay null; friend and chat taps are then ignored.
     */
    private IUserEditViewDelegate m_pDelegate;

    public CUserEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.view_user_edit;
    }

    @Override
    protected void create()
    {
        createButton();
    }

    private void createButton()
    {
        for (int id : BUTTON_ID_LIST)
        {
            findViewById(id).setOnClickListener(this);
        }
    }

    private CCommentEditView getCommentEditView()
    {
        if(m_pCommentEditView == null)
        {
            m_pCommentEditView = findViewById(R.id.view_user_edit_comment_edit_view);
        }

        return m_pCommentEditView;
    }

    private TextView getFriendTextView()
    {
        if(m_pFriendTextView == null)
        {
            m_pFriendTextView = findViewById(R.id.view_user_edit_friend_edit_text_view);
        }

        return m_pFriendTextView;
    }

    private IUserEditViewDelegate getDelegate()
    {
        return m_pDelegate;
    }

    public void setDelegate(IUserEditViewDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    /**
     * Passes the delegate straight to the embedded editor, so the caller receives
     * didTouchCommentSenderResult from it directly.
     */
    public void setCommentEditViewDelegate(ICommentEditViewDelegate pDelegate)
    {
        getCommentEditView().setDelegate(pDelegate);
    }

    /**
     * Resets only the embedded editor's image and text; its visibility is left as it is.
     */
    public void clear()
    {
        getCommentEditView().clear();
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.view_user_edit_comment_button)
        {
            // Toggle the comment editor and the soft keyboard together
            boolean bCommentSender = getCommentEditView().getVisibility() == GONE;

            InputMethodManager mImm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            getCommentEditView().setVisibility(bCommentSender ? VISIBLE : GONE);

            if(bCommentSender)
            {
                // Focus moves to the editor before the keyboard is forced open; closing instead
                // hides the keyboard by the editor's window token.
                getCommentEditView().requestFocus();
                mImm.toggleSoftInput(InputMethodManager.SHOW_FORCED,  InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
            else
            {
                mImm.hideSoftInputFromWindow(getCommentEditView().getWindowToken(), 0);
            }
        }
        else if(v.getId() == R.id.view_user_edit_friend_button)
        {
            if(getDelegate() != null)
            {
                getDelegate().didTouchFriendEvent();
            }
        }
        else if(v.getId() == R.id.view_user_edit_chat_button)
        {
            if(getDelegate() != null)
            {
                getDelegate().didTouchChatEvent();
            }
        }
    }
}
