/*
 * Shows one chat room in the room list: the partner's photo, gender icon, nickname and age, the
 * last message text, its time and an unread badge. CMessageAdapter fills it in onBindViewHolder,
 * passing text it has already worked out, such as the exit or photo label, and the "count" it
 * keeps up to date from CMessageFileStory. Views are found on first use and cached. A tap on the
 * row goes back to the adapter's onClickItem, which opens the room with this adapter as its
 * delegate, so leaving the room removes the row.
 */
package com.quadelia.core.Apapter.Message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CMessageItem extends CBaseViewHolder implements View.OnClickListener
{
    /**
     * Layout every holder made through create uses.
     */
    private static final int RESOURCE_ID = R.layout.cell_message;

    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;

    private TextView m_pNickNameTextView;
    private TextView m_pAgeTextView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;
    private TextView m_pCountTextView;

    public CMessageItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    /**
     * The adapter is stored on the holder because onClick casts it back to CMessageAdapter.
     */
    public static CMessageItem create(Context context, CMessageAdapter pAdapter)
    {
        CMessageItem pItem = new CMessageItem(context, RESOURCE_ID);
        pItem.setAdapter(pAdapter);

        return pItem;
    }

    @Override
    protected void create()
    {
        // The click is registered through the base class's setOnClickEvent, and onClick then
        // forwards this holder to the adapter.
        setOnClickEvent(this);
    }

    private ImageView getPhotoImageView()
    {
        if (m_pPhotoImageView == null) m_pPhotoImageView = findViewById(R.id.cell_message_photo_image_view);
        return m_pPhotoImageView;
    }

    private ImageView getGenderImageView()
    {
        if (m_pGenderImageView == null) m_pGenderImageView = findViewById(R.id.cell_message_gender_image_view);
        return m_pGenderImageView;
    }

    private TextView getNickNameTextView()
    {
        if (m_pNickNameTextView == null) m_pNickNameTextView = findViewById(R.id.cell_message_nick_name_text_view);
        return m_pNickNameTextView;
    }

    private TextView getAgeTextView()
    {
        if (m_pAgeTextView == null) m_pAgeTextView = findViewById(R.id.cell_message_age_text_view);
        return m_pAgeTextView;
    }

    private TextView getContentTextView()
    {
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.cell_message_content_text_view);
        return m_pContentTextView;
    }

    private TextView getDateTextView()
    {
        if (m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_message_date_text_view);
        return m_pDateTextView;
    }

    private TextView getCountTextView()
    {
        if (m_pCountTextView == null) m_pCountTextView = findViewById(R.id.cell_message_count_text_view);
        return m_pCountTextView;
    }

    public void setPhotoImageURL(String strImageURL)
    {
        // The path is relative and is appended to the file_url string resource.
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + strImageURL)
                .into(getPhotoImageView());
    }

    public void setGender(String strGender)
    {
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(strGender));
    }

    public void setNickNameText(String strNickName)
    {
        getNickNameTextView().setText(strNickName);
    }

    public void setAgeText(String strAge)
    {
        // The age string is turned into the shown text by CResultDate.getAsiaAgeToString.
        getAgeTextView().setText(CResultDate.getAsiaAgeToString(strAge));
    }

    public void setContentText(String strContent)
    {
        getContentTextView().setText(strContent);
    }

    public void setDateText(String strDate)
    {
        // The input is read with the pattern yyyy-MM-dd HH:mm:ss before CResultDate.getSimpleTimer
        // produces the shown text.
        getDateTextView().setText(CResultDate.getSimpleTimer("yyyy-MM-dd HH:mm:ss", strDate));
    }

    public void setCount(int nCount)
    {
        // The badge is shown only for a positive count: 3 shows "3", and 0 hides it. The text is
        // still set, so a recycled row never carries an old number.
        getCountTextView().setVisibility(nCount > 0 ? View.VISIBLE : View.GONE);
        getCountTextView().setText(String.valueOf(nCount));
    }

    /**
     * The adapter passes this holder's current position to pick the room, so the position is read
     * at tap time rather than at bind time.
     */
    @Override
    public void onClick(View v)
    {
        ((CMessageAdapter) getAdapter()).onClickItem(this);
    }
}
