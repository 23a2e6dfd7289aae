/*
 * Holds one member row's views and fills them from values the adapter passes in. Each view is
 * looked up on first use and cached in a field, so later binds reuse it. Clicks on the row are
 * routed back to the owning adapter's onClickItem, which starts the profile screen.
 */
package com.quadelia.core.Apapter.Member;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;

public class CMemberItem extends CBaseViewHolder implements View.OnClickListener
{
    private static final int RESOURCE_ID = R.layout.cell_member;

    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;

    private TextView m_pNickNameTextView;
    private TextView m_pDistanceTextView;
    private TextView m_pDateTextView;

    public CMemberItem(Context context, int RESOURCE_ID)
    {
        super(context, RESOURCE_ID);
    }

    public static CMemberItem create(Context context, CMemberAdapter pAdapter)
    {
        CMemberItem item = new CMemberItem(context, RESOURCE_ID);
        // The adapter is attached here so onClick can later cast getAdapter back to
        // CMemberAdapter.
        item.setAdapter(pAdapter);

        return item;
    }

    @Override
    protected void create()
    {
        setOnClickEvent(this);
    }

    private ImageView getPhotoImageView()
    {
        // The lookup happens only once, and the same caching pattern is used by each getter below.
        if (m_pPhotoImageView== null)
        {
            m_pPhotoImageView = findViewById(R.id.cell_member_photo_image_view);
        }

        return m_pPhotoImageView;
    }
    private ImageView getGenderImageView()
    {
        if (m_pGenderImageView== null)
        {
            m_pGenderImageView = findViewById(R.id.cell_member_gender_image_view);
        }

        return m_pGenderImageView;
    }
    private TextView getDistanceTextView()
    {
        if (m_pDistanceTextView== null)
        {
            m_pDistanceTextView = findViewById(R.id.cell_member_distance_text_view);
        }

        return m_pDistanceTextView;
    }
    private TextView getNickNameTextView()
    {
        if (m_pNickNameTextView== null)
        {
            m_pNickNameTextView = findViewById(R.id.cell_member_nick_text_view);
        }

        return m_pNickNameTextView;
    }
    private TextView getDateTextView()
    {
        if (m_pDateTextView== null)
        {
            m_pDateTextView = findViewById(R.id.cell_member_connect_time_text_view);
        }

        return m_pDateTextView;
    }

    public void setPhotoImageURL(String strImageURL)
    {
        // The row holds only a path, so the base file URL from resources is prepended before Glide
        // loads the image into the photo view.
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url) + strImageURL)
                .into(getPhotoImageView());
    }
    public void setGender(String strGender)
    {
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(strGender));
        // The same gender value picks both the small icon and the photo view's background, so the
        // two match.
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderBigImage(strGender));
    }
    public void setTitleText(String strNickName, String strAge)
    {
        // Shows the name and age as, for example, "name / 25"; the %d conversion requires
        // getAsiaAge to return an integer type.
        getNickNameTextView().setText(String.format("%s / %d", strNickName, CResultDate.getAsiaAge(strAge)));
    }

    public void setDistanceText(float fDistance)
    {
        // Keeps one decimal place, so 3.46 becomes "3.5Km"; the decimal separator follows the
        // default locale.
        getDistanceTextView().setText(String.format("%.1fKm", fDistance));
    }

    public void setDateText(String strDate)
    {
        // getSimpleTimer turns the raw connect_time into display text using this pattern, and a
        // fixed suffix is then appended.
        String strTime = CResultDate.getSimpleTimer("yyyy-MM-dd HH:mm:ss", strDate);

        getDateTextView().setText(strTime + " 접속");
    }

    @Override
    public void onClick(View v)
    {
        CMemberAdapter pAdapter = (CMemberAdapter)getAdapter();

        pAdapter.onClickItem(this);
    }
}
