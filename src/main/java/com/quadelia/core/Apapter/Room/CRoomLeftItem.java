/*
 * Shows a message from the chat partner by reusing CRoomRightItem's content, date and click
 * handling on the cell_message_left layout, and adds the sender's photo, nickname and gender. Its
 * overridden getters redirect the inherited setters and create()'s image listener to left-layout
 * ids.
 */
package com.quadelia.core.Apapter.Room;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;

/**
 * A message of the partner: the member's message row with the sender's photo, gender and name and
 * no spinner.
 */
public class CRoomLeftItem extends CRoomRightItem
{
    public CRoomLeftItem(Context context, int nResourceID)
    {
        super(context, nResourceID);
    }

    public static CRoomLeftItem create(Context context, CRoomAdapter pAdapter)
    {
        // Only the layout differs from the parent's create; the adapter is still needed for the
        // inherited onClick cast.
        CRoomLeftItem pItem = new CRoomLeftItem(context, R.layout.cell_message_left);
        pItem.setAdapter(pAdapter);
        return pItem;
    }

    /**
     * These overrides are not cached and do a findViewById on each call; create() in the parent
     * calls getContentImageView, so the tap listener lands on this layout's image.
     */
    @Override protected ImageView getContentImageView() { return findViewById(R.id.cell_message_left_content_image_view); }
    @Override protected TextView  getContentTextView()  { return findViewById(R.id.cell_message_left_content_text_view); }
    @Override protected TextView  getDateTextView()     { return findViewById(R.id.cell_message_left_date_text_view); }

    public void setPhotoImageURL(String strImageURL)
    {
        // Looked up on each call rather than cached; the path is appended to the file_url string
        // resource.
        ImageView pPhotoImageView = findViewById(R.id.cell_message_left_photo_image_view);
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strImageURL).into(pPhotoImageView);
    }

    public void setNickNameText(String strNickName)
    {
        ((TextView) findViewById(R.id.cell_message_left_nick_name_text_view)).setText(strNickName);
    }

    public void setGender(String strGender)
    {
        ((ImageView) findViewById(R.id.cell_message_left_gender_image_view)).setImageResource(CGenderIconImage.getGenderIConImage(strGender));
    }
}
