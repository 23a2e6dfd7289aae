/*
 * Binds one user profile cell: nickname, age, distance, gender icon, greeting message, join, like
 * and story counters, a title photo and up to four photo slots, loading remote images with Glide
 * from the file_url string resource plus a relative path. A CUserInfoAdapter builds the holder
 * through the static create factory, which attaches the adapter, and then calls the setters to
 * fill views that are looked up lazily and cached in fields. Every view in BUTTON_ID_LIST reports
 * clicks to onClick, which casts the stored adapter to CUserInfoAdapter and forwards each view to
 * its own callback. setMyProfile decides whether the edit button means edit or like, so it should
 * run before the user can tap.
 */
package com.quadelia.core.Apapter.UserInfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultLocation;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonArray;

public class CUserInfoItem
        extends CBaseViewHolder
        implements View.OnClickListener {

    /**
     * Layout passed to the base constructor by create, so every holder built through the factory
     * inflates this cell.
     */
    private static final int RESOURCE_ID = R.layout.cell_user_info;
    /**
     * Photo slots in display order; a slot's index here is both the position read from the URL
     * list in setPhotoImageURLList and the index reported to onClickPhotoItem.
     */
    private static final int[] PHOTO_IMAGE_LIST =
            new int[] {
                    R.id.cell_user_info_photo_01_image_view,
                    R.id.cell_user_info_photo_02_image_view,
                    R.id.cell_user_info_photo_03_image_view,
                    R.id.cell_user_info_photo_04_image_view
            };
    /**
     * Every view that gets this holder as click listener: the four photo slots plus the title
     * photo, the edit button and the three counter buttons, each handled by a branch of onClick.
     */
    private static final int[] BUTTON_ID_LIST =
            new int[] {
                    R.id.cell_user_info_photo_title_image_view,
                    R.id.cell_user_info_photo_01_image_view,
                    R.id.cell_user_info_photo_02_image_view,
                    R.id.cell_user_info_photo_03_image_view,
                    R.id.cell_user_info_photo_04_image_view,
                    R.id.cell_user_info_edit_button,
                    R.id.cell_user_info_join_info_button,
                    R.id.cell_user_info_like_info_button,
                    R.id.cell_user_info_story_info_button
            };

    /**
     * Chooses the edit button's icon and what a tap on it reports; it is false until setMyProfile
     * runs, so a new holder starts in like mode.
     */
    private boolean m_bMyProfile;

    /**
     * View references filled on first use by the getters below and reused on later binds.
     */
    private ImageView m_pTitleImageView;
    private ImageButton m_pEditButton;
    private ImageView m_pGenderImageView;
    private TextView m_pNickNameTextView;
    private TextView m_pAgeTextView;
    private TextView m_pLocationTextView;
    private TextView m_pMessageTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pLikeCountTextView;
    private TextView m_pStoryCountTextView;

    public CUserInfoItem(Context _Context, int _ResourceID) {
        super(_Context, _ResourceID);
    }

    /**
     * Factory used instead of the constructor so the adapter is attached before any click reaches
     * onClick, which casts getAdapter() to CUserInfoAdapter.
     */
    public static CUserInfoItem create(Context pContext, CUserInfoAdapter pAdapter) {
        CUserInfoItem pViewHolder
                = new CUserInfoItem(pContext, RESOURCE_ID);
        pViewHolder.setAdapter(pAdapter);
        return pViewHolder;
    }

    @Override
    protected void create() {
        createButton();
    }

    /**
     * Each id must resolve to a view in cell_user_info, since the findViewById result is used
     * without a null check.
     */
    private void createButton() {
        for(int nCount=0; nCount<BUTTON_ID_LIST.length; nCount++) {
            findViewById(BUTTON_ID_LIST[nCount]).setOnClickListener(this);
        }
    }

    /**
     * Searches the view tree once and keeps the result; the other getters follow the same pattern.
     */
    private ImageView getTitleImageView() {
        if (m_pTitleImageView == null) {
            m_pTitleImageView
                    = findViewById(R.id.cell_user_info_photo_title_image_view);
        }
        return m_pTitleImageView;
    }

    private ImageButton getEditButton() {
        if (m_pEditButton == null) {
            m_pEditButton
                    = findViewById(R.id.cell_user_info_edit_button);
        }
        return m_pEditButton;
    }

    private ImageView getGenderImageView() {
        if (m_pGenderImageView == null) {
            m_pGenderImageView
                    = findViewById(R.id.cell_user_info_gender_image_view);
        }
        return m_pGenderImageView;
    }

    private TextView getNickNameTextView() {
        if (m_pNickNameTextView == null) {
            m_pNickNameTextView
                    = findViewById(R.id.cell_user_info_nick_name_text_view);
        }
        return m_pNickNameTextView;
    }

    private TextView getAgeTextView() {
        if (m_pAgeTextView == null) {
            m_pAgeTextView
                    = findViewById(R.id.cell_user_info_age_text_view);
        }
        return m_pAgeTextView;
    }

    private TextView getLocationTextView() {
        if (m_pLocationTextView == null) {
            m_pLocationTextView
                    = findViewById(R.id.cell_user_info_location_text_view);
        }
        return m_pLocationTextView;
    }

    private TextView getMessageTextView() {
        if (m_pMessageTextView == null) {
            m_pMessageTextView
                    = findViewById(R.id.cell_user_info_message_text_view);
        }
        return m_pMessageTextView;
    }

    private TextView getJoinCountTextView() {
        if (m_pJoinCountTextView == null) {
            m_pJoinCountTextView
                    = findViewById(R.id.cell_user_info_join_text_view);
        }
        return m_pJoinCountTextView;
    }

    private TextView getLikeCountTextView() {
        if (m_pLikeCountTextView == null) {
            m_pLikeCountTextView
                    = findViewById(R.id.cell_user_info_like_text_view);
        }
        return m_pLikeCountTextView;
    }

    private TextView getStoryCountTextView() {
        if (m_pStoryCountTextView == null) {
            m_pStoryCountTextView
                    = findViewById(R.id.cell_user_info_story_text_view);
        }
        return m_pStoryCountTextView;
    }

    /**
     * The edit button has two roles: with bMyProfile true it shows the edit icon and onClick
     * reports an edit, otherwise it shows the add-like icon and reports a like.
     */
    public void setMyProfile(boolean bMyProfile) {
        m_bMyProfile = bMyProfile;
        getEditButton().setImageResource(bMyProfile
                ? R.drawable.item_user_info_edit_button
                : R.drawable.item_user_info_add_like_button);
    }

    /**
     * A non-blank URL is treated as a path relative to the file_url string resource and loaded by
     * Glide; a blank one clears the view so a reused cell does not keep an earlier image.
     */
    public void setTitleImageURL(String URL) {
        if (!CResultText.isBlankText(URL)) {
            Glide.with(getContext())
                    .load(getContext().getString(R.string.file_url) + URL)
                    .into(getTitleImageView());
        } else {
            getTitleImageView().setImageBitmap(null);
        }
    }

    public void setPhotoImageURLList(JsonArray pPhotoURLList) {
        // Resets all slots to the empty-profile image first so a reused cell with fewer photos
        // shows none of its old ones; with two URLs, slots 1 and 2 load and slots 3 and 4 stay
        // empty.
        for (int nPhotoID: PHOTO_IMAGE_LIST) {
            ((ImageView)findViewById(nPhotoID)).setImageResource(R.drawable.image_profile_none);
        }
        // Entry nCount goes to PHOTO_IMAGE_LIST[nCount], so the array may hold at most as many
        // entries as there are slots.
        for (int nCount=0; nCount<pPhotoURLList.size(); nCount++) {
            ImageView pImageView = findViewById(PHOTO_IMAGE_LIST[nCount]);
            Glide.with(getContext())
                    .load(getContext().getString(R.string.file_url) + pPhotoURLList.get(nCount).getAsString())
                    .into(pImageView);
        }
    }

    public void setNickNameText(String NickName) {
        getNickNameTextView().setText(NickName);
    }

    public void setAgeText(String Age) {
        getAgeTextView().setText(CResultDate.getAsiaAgeToString(Age));
    }

    public void setLocation(float fDistance) {
        getLocationTextView().setText(CResultLocation.getChangeDistance(fDistance));
    }

    public void setGender(String Gender) {
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(Gender));
    }

    /**
     * Blank messages are replaced by a fixed placeholder text.
     */
    public void setMessageText(String Message) {
        getMessageTextView().setText(CResultText.isBlankText(Message)
                ? "인사말이 없습니다." : Message);
    }

    public void setJoinCount(int nCount) {
        // The %s format turns whatever getNumber returns into a String for setText; the like and
        // story counters use the same conversion.
        getJoinCountTextView().setText(String.format("%s", CResultNumber.getNumber(nCount)));
    }

    public void setLikeCount(int nCount) {
        getLikeCountTextView().setText(String.format("%s", CResultNumber.getNumber(nCount)));
    }

    public void setStoryCount(int nCount) {
        getStoryCountTextView().setText(String.format("%s", CResultNumber.getNumber(nCount)));
    }

    /**
     * Only the selected state of the edit button changes; the icon chosen by setMyProfile stays as
     * it is.
     */
    public void setLikeState(boolean bLike) {
        getEditButton().setSelected(bLike);
    }

    private boolean isMyProfile() {
        return m_bMyProfile;
    }

    @Override
    public void onClick(View View) {
        // Named ids are checked first; the photo slots match none of them and fall through to the
        // final loop.
        if (View.getId() == R.id.cell_user_info_photo_title_image_view) {
            ((CUserInfoAdapter)getAdapter()).onClickPhotoTitleItem();
        }
        else if (View.getId() == R.id.cell_user_info_edit_button) {
            // Reads the flag set by setMyProfile, so the same button reports an edit on the own
            // profile and a like otherwise.
            if (isMyProfile()) {
                ((CUserInfoAdapter)getAdapter()).onClickUserEditItem();
            } else {
                ((CUserInfoAdapter)getAdapter()).onClickUserLikeItem();
            }
        }
        else if(View.getId() == R.id.cell_user_info_join_info_button) {
            ((CUserInfoAdapter)getAdapter()).onClickJoinListInfo();
        }
        else if(View.getId() == R.id.cell_user_info_like_info_button) {
            ((CUserInfoAdapter)getAdapter()).onClickLikeListInfo();
        }
        else if(View.getId() == R.id.cell_user_info_story_info_button) {
            ((CUserInfoAdapter)getAdapter()).onClickStoryListInfo();
        }
        else {
            // The slot's array position becomes the reported index, so a tap on the third photo
            // view calls onClickPhotoItem(2).
            for (int nCount=0; nCount<PHOTO_IMAGE_LIST.length; nCount++) {
                if (View.getId() == PHOTO_IMAGE_LIST[nCount]) {
                    ((CUserInfoAdapter)getAdapter()).onClickPhotoItem(nCount);
                }
            }
        }
    }
}
