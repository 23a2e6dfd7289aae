/*
 * Shows one story, fetched by the app type and story id carried in the Intent, and lets the member
 * open the author's profile or edit or delete the story. create wires the three buttons and sends
 * the info request. The reply lands in didFinishStoryInfoResult, which stores the JSON and fills
 * every view; clicks do nothing before that. A finished edit comes back through
 * didFinishStoryReload, which fetches the story again. Delete goes from a confirm dialog to the
 * server and then reports the story to the static delegate; any other close returns the loaded
 * story through finish.
 */
package com.quadelia.core.Activity.Story.Info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.Story.Edit.CStoryEditActivity;
import com.quadelia.core.Activity.Story.Edit.IStoryEditActivityDelegate;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.Story.Delete.CStoryDeleteConnect;
import com.quadelia.core.HttpConnect.Story.Delete.IStoryDeleteConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Info.CStoryInfoConnect;
import com.quadelia.core.HttpConnect.Story.Info.IStoryInfoConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonObject;

public class CStoryInfoActivity extends CAppActivity implements IStoryInfoConnectDelegate,
                                                                IStoryDeleteConnectDelegate,
                                                                IStoryEditActivityDelegate,
                                                                INoticeDialogDelegate {
    /**
     * Intent extra keys written by start and read back by getStoryAppType and getStoryId.
     */
    private static final String KEY_APP_TYPE = "APP_TYPE";
    private static final String KEY_STORY_ID = "STORY_ID";

    /**
     * Views that create registers this activity on as click listener; onClick tells them apart by
     * id.
     */
    private static final int[] RESOURCE_BUTTON_ID_LIST = new int[]{
            R.id.activity_story_info_user_layout,
            R.id.activity_story_info_modify_button,
            R.id.activity_story_info_delete_button
    };

    /**
     * Request code given to the delete dialog and checked again in didTouchNoticeDialogResult, so
     * only a confirm from that dialog deletes.
     */
    private static final int DIALOG_DELETE = 1;

    /**
     * Held statically because the delegate cannot travel in the Intent. Each start() call replaces
     * it, so only the most recent caller gets the result.
     */
    private static IStoryInfoActivityDelegate m_pStoryInfoActivityDelegate;

    /**
     * Each view field is filled by its getter on first use and then reused, so findViewById runs
     * once per view.
     */
    private View m_pEditLayout;
    private ImageView m_pPhotoImageView;
    private ImageView m_pGenderImageView;
    private TextView m_pNickNameTextView;
    private ImageView m_pContentImageView;
    private TextView m_pContentTextView;
    private TextView m_pDateTextView;
    private TextView m_pLikeCountTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pCommentCountTextView;

    /**
     * Last story JSON from the server, null until the first reply; onClick and finish both test
     * for null before using it.
     */
    private JsonObject m_pStoryData;
    /**
     * Set only after the server accepts a delete, so finish skips returning the story a second
     * time.
     */
    private boolean m_bDelete;

    /**
     * Stores the delegate before launching; a null delegate is allowed, because both places that
     * call it check for null.
     */
    public static void start(Context context, String strAppType, String strStoryId, IStoryInfoActivityDelegate storyInfoActivityDelegate) {
        m_pStoryInfoActivityDelegate = storyInfoActivityDelegate;

        Intent intent = getIntent(context, CStoryInfoActivity.class);
        intent.putExtra(KEY_APP_TYPE, strAppType);
        intent.putExtra(KEY_STORY_ID, strStoryId);

        showMoveActivity(context, intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.activity_story_info_title);
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_story_info;
    }

    @Override
    protected void create() {
        // Buttons are wired before the request goes out, so they can be tapped while the story is
        // still loading.
        createButton();
        requestStoryInfo();
    }

    private void createButton() {
        for (int id : RESOURCE_BUTTON_ID_LIST) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private String getStoryAppType() {
        return getIntent().getStringExtra(KEY_APP_TYPE);
    }

    private String getStoryId() {
        return getIntent().getStringExtra(KEY_STORY_ID);
    }

    private JsonObject getStoryData() {
        return m_pStoryData;
    }

    private View getEditLayout() {
        if (m_pEditLayout == null) m_pEditLayout = findViewById(R.id.activity_story_info_edit_layout);
        return m_pEditLayout;
    }

    private ImageView getPhotoImageView() {
        if (m_pPhotoImageView == null) m_pPhotoImageView = findViewById(R.id.activity_story_info_photo_image_view);
        return m_pPhotoImageView;
    }

    private ImageView getGenderImageView() {
        if (m_pGenderImageView == null) m_pGenderImageView = findViewById(R.id.activity_story_info_gender_image_view);
        return m_pGenderImageView;
    }

    private TextView getNickNameTextView() {
        if (m_pNickNameTextView == null) m_pNickNameTextView = findViewById(R.id.activity_story_info_nick_text_view);
        return m_pNickNameTextView;
    }

    private ImageView getContentImageView() {
        if (m_pContentImageView == null) m_pContentImageView = findViewById(R.id.activity_story_info_content_image_view);
        return m_pContentImageView;
    }

    private TextView getContentTextView() {
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.activity_story_info_content_text_view);
        return m_pContentTextView;
    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) m_pDateTextView = findViewById(R.id.activity_story_info_date_text_view);
        return m_pDateTextView;
    }

    private TextView getLikeCountTextView() {
        if (m_pLikeCountTextView == null) m_pLikeCountTextView = findViewById(R.id.activity_story_info_like_count_text_view);
        return m_pLikeCountTextView;
    }

    private TextView getJoinCountTextView() {
        if (m_pJoinCountTextView == null) m_pJoinCountTextView = findViewById(R.id.activity_story_info_join_count_text_view);
        return m_pJoinCountTextView;
    }

    private TextView getCommentCountTextView() {
        if (m_pCommentCountTextView == null) m_pCommentCountTextView = findViewById(R.id.activity_story_info_comment_count_text_view);
        return m_pCommentCountTextView;
    }

    private void setStoryData(JsonObject pStoryData) {
        m_pStoryData = pStoryData;
    }

    /**
     * Compares the signed-in member's id with the story's user_id; a match shows the edit layout
     * in reloadStoryData.
     */
    private boolean isMyStory() {
        return getMemberFileStory().getUserID().equals(getStoryData().get("user_id").getAsString());
    }

    /**
     * Reads every field with get(...).getAs*, so the story JSON must carry each of these keys.
     */
    private void reloadStoryData() {
        String strImagePath = getStoryData().get("story_o_image_path").getAsString();
        String strContent = getStoryData().get("content").getAsString();

        // The author's thumbnail is loaded from file_url plus t_image_path, and the gender value
        // picks both the small icon and the photo's background.
        Glide.with(this).load(getString(R.string.file_url) + getStoryData().get("t_image_path").getAsString()).into(getPhotoImageView());
        getGenderImageView().setImageResource(CGenderIconImage.getGenderIConImage(getStoryData().get("gender").getAsString()));
        getPhotoImageView().setBackgroundResource(CGenderIconImage.getGenderBigImage(getStoryData().get("gender").getAsString()));
        // For example, with nick_name "sky" and an age that CResultDate.getAsiaAge turns into 25,
        // the label reads "sky / 25".
        getNickNameTextView().setText(String.format("%s / %d",
                getStoryData().get("nick_name").getAsString(),
                CResultDate.getAsiaAge(getStoryData().get("age").getAsString())));

        // A blank image path or blank content hides its view instead of showing an empty box.
        getContentImageView().setVisibility(CResultText.isBlankText(strImagePath) ? View.GONE : View.VISIBLE);
        Glide.with(this).load(getString(R.string.file_url) + strImagePath).into(getContentImageView());
        getContentTextView().setVisibility(CResultText.isBlankText(strContent) ? View.GONE : View.VISIBLE);
        getContentTextView().setText(strContent);

        getDateTextView().setText(CResultDate.getEveryDate("yyyy-MM-dd HH:mm:ss", getStoryData().get("date").getAsString()));
        // The like, join and comment counts come from the like_cut, join_cut and comment_cut
        // integers, formatted by CResultNumber.getNumber.
        getLikeCountTextView().setText(CResultNumber.getNumber(getStoryData().get("like_cut").getAsInt()));
        getJoinCountTextView().setText(CResultNumber.getNumber(getStoryData().get("join_cut").getAsInt()));
        getCommentCountTextView().setText(CResultNumber.getNumber(getStoryData().get("comment_cut").getAsInt()));

        // Modify and delete appear only on the member's own story.
        getEditLayout().setVisibility(isMyStory() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the member id and the app's current latitude and longitude with the story id; the
     * answer arrives in didFinishStoryInfoResult or didFinishStoryInfoError.
     */
    private void requestStoryInfo() {
        CStoryInfoConnect.create(this).requestStoryInfo(
                getStoryAppType(),
                getMemberFileStory().getUserID(),
                getStoryId(),
                getBaseApplication().getLatitude(),
                getBaseApplication().getLongitude());
    }

    /**
     * Answered in didFinishStoryDeleteResult or didFinishStoryDeleteError.
     */
    private void requestStoryDelete() {
        CStoryDeleteConnect.create(this).requestStoryDelete(getStoryAppType(), getMemberFileStory().getUserID(), getStoryId());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The buttons are live before the story arrives, so each needs the loaded story.
        if (getStoryData() == null) return;

        if (view.getId() == R.id.activity_story_info_user_layout) {
            // Opens the author's profile with the story's own app type and user id, and no
            // delegate.
            CUserInfoActivity.start(this, getStoryData().get("app_type").getAsString(), getStoryData().get("user_id").getAsString(), null);
        } else if (view.getId() == R.id.activity_story_info_modify_button) {
            // Passes this screen as the edit delegate, so a finished edit calls
            // didFinishStoryReload.
            CStoryEditActivity.start(this, CAppEnum.E_STORY_EDIT.MODIFY, getStoryData(), this);
        } else if (view.getId() == R.id.activity_story_info_delete_button) {
            // Shows a warning dialog tagged DIALOG_DELETE; the answer comes back through
            // didTouchNoticeDialogResult.
            CNoticeDialog.create(this, DIALOG_DELETE, getString(R.string.activity_story_info_delete_message),
                    getString(R.string.activity_story_info_delete), this).setWarning(true).show();
        }
    }

    @Override
    public void didTouchNoticeDialogResult(int requestCode, boolean isConfirm) {
        if (isConfirm && requestCode == DIALOG_DELETE) requestStoryDelete();
    }

    @Override
    public void didFinishStoryReload() {
        // Fetches the story again instead of patching the local copy; the fresh reply goes through
        // didFinishStoryInfoResult like the first one.
        requestStoryInfo();
    }

    @Override
    public void didFinishStoryInfoResult(JsonObject pStory) {
        // Stores the story first, because reloadStoryData reads everything from m_pStoryData.
        setStoryData(pStory);
        reloadStoryData();
    }

    /**
     * A deleted or unknown story is an error as well, so there is nothing to show.
     */
    @Override
    public void didFinishStoryInfoError() {
        showToastMessage(getString(R.string.activity_story_info_error_message));
        finish();
    }

    @Override
    public void didFinishStoryDeleteResult() {
        showToastMessage(getString(R.string.activity_story_info_delete_result_message));

        // The flag must be set before finish, whose override checks it and would otherwise also
        // hand back the deleted story as data.
        m_bDelete = true;
        if (m_pStoryInfoActivityDelegate != null) m_pStoryInfoActivityDelegate.didFinishStoryInfoDelete(getStoryData());
        finish();
    }

    @Override
    public void didFinishStoryDeleteError() {
        // The screen stays open with the story still shown, so the member can try again.
        showToastMessage(getString(R.string.activity_story_info_delete_error_message));
    }

    /**
     * Hands the current story back as the screen closes; a deleted story was already reported by
     * didFinishStoryInfoDelete, and a story that never loaded has nothing to return.
     */
    @Override
    public void finish() {
        if (!m_bDelete && getStoryData() != null && m_pStoryInfoActivityDelegate != null)
            m_pStoryInfoActivityDelegate.didFinishStoryInfoDataReturn(getStoryData());
        super.finish();
    }
}
