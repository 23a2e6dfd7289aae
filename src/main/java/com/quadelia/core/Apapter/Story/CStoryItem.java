/*
 * Holds one story row, inflated from R.layout.cell_story and filled by the adapter's
 * onBindViewHolder through the public setters. Each setter reaches its view through a getter that
 * calls findViewById on first use and caches the result in a field. Images load through Glide from
 * the file_url string resource with the row's relative path appended, and blank content hides its
 * view. A tap is passed back to the owning CStoryAdapter.
 */
package com.quadelia.core.Apapter.Story;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.ViewHolder.CBaseViewHolder;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CStoryItem extends CBaseViewHolder implements View.OnClickListener {
    /**
     * Layout inflated for every story row; create hands it to the base constructor.
     */
    private static final int RESOURCE_ID = R.layout.cell_story;

    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;
    private TextView m_pNickNameTextView;
    private ImageView m_pContentImageView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;
    private TextView m_pLikeCountTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pCommentCountTextView;

    public CStoryItem(Context context, int nResourceID) {
        super(context, nResourceID);
    }

    /**
     * The adapter must be set here, because onClick casts getAdapter to CStoryAdapter to report
     * the tap.
     */
    public static CStoryItem create(Context context, CStoryAdapter pAdapter) {
        CStoryItem item = new CStoryItem(context, RESOURCE_ID);
        item.setAdapter(pAdapter);
        return item;
    }

    @Override
    protected void create() {
        // Hands this holder to setOnClickEvent as the listener, so onClick can forward taps to the
        // adapter.
        setOnClickEvent(this);
    }

    private ImageView getPhotoImageView() {
        // Each lookup runs once per holder; RecyclerView reuses holders, so later binds hit the
        // cached view.
        if (m_pPhotoImageView == null) m_pPhotoImageView = findViewById(R.id.cell_story_photo_image_view);
        return m_pPhotoImageView;
    }

    private ImageView getGenderImageView() {
        if (m_pGenderImageView == null) m_pGenderImageView = findViewById(R.id.cell_story_gender_image_view);
        return m_pGenderImageView;
    }

    private TextView getNickNameTextView() {
        if (m_pNickNameTextView == null) m_pNickNameTextView = findViewById(R.id.cell_story_nick_text_view);
        return m_pNickNameTextView;
    }

    private ImageView getContentImageView() {
        if (m_pContentImageView == null) m_pContentImageView = findViewById(R.id.cell_story_content_image_view);
        return m_pContentImageView;
    }

    private TextView getContentTextView() {
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.cell_story_content_text_view);
        return m_pContentTextView;
    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) m_pDateTextView = findViewById(R.id.cell_story_date_text_view);
        return m_pDateTextView;
    }

    private TextView getLikeCountTextView() {
        if (m_pLikeCountTextView == null) m_pLikeCountTextView = findViewById(R.id.cell_story_like_count_text_view);
        return m_pLikeCountTextView;
    }

    private TextView getJoinCountTextView() {
        if (m_pJoinCountTextView == null) m_pJoinCountTextView = findViewById(R.id.cell_story_join_count_text_view);
        return m_pJoinCountTextView;
    }

    private TextView getCommentCountTextView() {
        if (m_pCommentCountTextView == null) m_pCommentCountTextView = findViewById(R.id.cell_story_comment_count_text_view);
        return m_pCommentCountTextView;
    }

    public void setPhotoImageURL(String strImageURL) {
        // The full URL is the file_url resource with the row's relative path appended directly,
        // with nothing inserted between the two.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strImageURL).into(getPhotoImageView());
    }

    public void setGender(String strGender) {
        // One gender string picks both the small icon and the larger background drawn behind the
        // photo.
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(strGender));
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderBigImage(strGender));
    }

    public void setTitleText(String strNickName, String strAge) {
        // The text is the nickname, a slash and the number from CResultDate.getAsiaAge. The %d
        // pattern requires that result to be an integral number.
        getNickNameTextView().setText(String.format("%s / %d", strNickName, CResultDate.getAsiaAge(strAge)));
    }

    public void setContentImageURL(String strImageURL) {
        // Visibility is set on every bind, so a holder reused from a row with an image hides the
        // view when this story has none.
        getContentImageView().setVisibility(CResultText.isBlankText(strImageURL) ? View.GONE : View.VISIBLE);
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + strImageURL).into(getContentImageView());
    }

    public void setContentText(String strContent) {
        // Blank content collapses the text view to GONE, so the row takes no space for it instead
        // of showing an empty gap.
        getContentTextView().setVisibility(CResultText.isBlankText(strContent) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(strContent);
    }

    public void setDateText(String strDate) {
        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", strDate));
    }

    public void setLikeCount(int nCount) {
        // CResultNumber.getNumber turns the count into its display string; the join and comment
        // counters below use it the same way.
        getLikeCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    public void setJoinCount(int nCount) {
        getJoinCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    public void setCommentCount(int nCount) {
        getCommentCountTextView().setText(CResultNumber.getNumber(nCount));
    }

    /**
     * Passes this holder itself, so the adapter can read its current adapter position.
     */
    @Override
    public void onClick(View v) {
        ((CStoryAdapter) getAdapter()).onClickItem(this);
    }
}
