/*
 * Displays a user's profile in a room edit panel (photo, gender icon, nickname, age and message)
 * together with friend and block toggle labels. Callers push raw values through the public
 * setters, and each setter reaches its target view through a getter that looks it up once and
 * caches it. Every button in BUTTON_ID_LIST forwards its click unchanged to the hosting
 * CRoomActivity, so this view holds no action logic of its own.
 */
package com.quadelia.core.View.RoomEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.View.CBaseView;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CRoomEditView extends CBaseView implements View.OnClickListener
{
    /**
     * All these ids are routed to the activity by onClick, so the activity has to distinguish them
     * by view id.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.view_room_edit_cancel_button,
            R.id.view_room_edit_profile_button,
            R.id.view_room_edit_friend_button,
            R.id.view_room_edit_block_button,
            R.id.view_room_edit_report_button,
            R.id.view_room_edit_exit_button,
    };

    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;

    private TextView m_pNickNameTextView;
    private TextView m_pAgeTextView;
    private TextView m_pMessageTextView;

    private TextView m_pFriendTextView;
    private TextView m_pBlockTextView;

    public CRoomEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.view_room_edit;
    }

    @Override
    protected void create()
    {
        createButton();

        getAgeTextView();
    }

    private void createButton()
    {
        for (int id : BUTTON_ID_LIST)
        {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Each getter below looks its view up on first call and keeps it; while the lookup returns
     * null it is retried on the next call.
     */
    private ImageView getPhotoImageView()
    {
        if(m_pPhotoImageView == null)
        {
            m_pPhotoImageView = findViewById(R.id.view_room_edit_photo_image_view);
        }

        return m_pPhotoImageView;
    }

    private ImageView getGenderImageView()
    {
        if(m_pGenderImageView == null)
        {
            m_pGenderImageView = findViewById(R.id.view_room_edit_gender_image_view);
        }

        return m_pGenderImageView;
    }

    private TextView getNickNameTextView()
    {
        if(m_pNickNameTextView == null)
        {
            m_pNickNameTextView = findViewById(R.id.view_room_edit_nick_name_text_view);
        }

        return m_pNickNameTextView;
    }

    private TextView getAgeTextView()
    {
        if(m_pAgeTextView == null)
        {
            m_pAgeTextView = findViewById(R.id.view_room_edit_age_text_view);
        }

        return m_pAgeTextView;
    }

    private TextView getMessageTextView()
    {
        if(m_pMessageTextView == null)
        {
            m_pMessageTextView = findViewById(R.id.view_room_edit_message_text_view);
        }

        return m_pMessageTextView;
    }

    private TextView getFriendTextView()
    {
        if(m_pFriendTextView == null)
        {
            m_pFriendTextView = findViewById(R.id.view_room_edit_friend_text_view);
        }

        return m_pFriendTextView;
    }

    private TextView getBlockTextView()
    {
        if(m_pBlockTextView == null)
        {
            m_pBlockTextView = findViewById(R.id.view_room_edit_block_text_view);
        }

        return m_pBlockTextView;
    }

    public void setPhotoImageURL(String sURL)
    {
        // The final URL is the file_url string resource with sURL appended directly, e.g. that
        // base followed by "a/b.jpg"; Glide loads it asynchronously into the photo view.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + sURL).into(getPhotoImageView());
    }

    public void setGender(String sGender)
    {
        // CGenderIconImage maps the gender string to the drawable resource id shown here.
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(sGender));
    }

    public void setNickName(String sNickName)
    {
        getNickNameTextView().setText(sNickName);
    }

    public void setAge(String sAge)
    {
        // sAge is the raw value CResultDate.getAsiaAgeToString converts, not display text; the
        // converted string is what appears.
        getAgeTextView().setText(CResultDate.getAsiaAgeToString(sAge));
    }

    public void setMessageText(String sText)
    {
        getMessageTextView().setText(sText);
    }

    public void setFriend(boolean bShow)
    {
        // The flag only switches this label between two texts; the tap itself still goes to the
        // activity, which decides the action.
        getFriendTextView().setText(bShow ? "친구해제" :  "친구추가");
    }

    public void setBlock(boolean bShow)
    {
        getBlockTextView().setText(bShow ? "차단해제" :  "차단하기");
    }

    /**
     * The host context must be a CRoomActivity; any other context makes this cast throw
     * ClassCastException on the first click.
     */
    @Override
    public void onClick(View v)
    {
        ((CRoomActivity) getContext()).onClick(v);
    }
}
