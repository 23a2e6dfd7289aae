/*
 * Lets the signed-in member change nick name, age, gender, message and up to four photos. The user
 * JSON arrives as a string extra and is parsed once into m_pUserData, which create uses to fill
 * the views. Each edit keeps its value in a pending field and sends a request; the matching
 * success callback copies that value into the JSON and the member store, while photo replies
 * supply their own image fields. A nick name must pass local form checks and a server search
 * before the change is sent. Tapping a photo slot leads to an edit dialog or the crop screen, and
 * m_nPhotoIndex decides whether the cropped bitmap is added or replaces a photo.
 */
package com.quadelia.core.Activity.User.Edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Age.CAgeDialog;
import com.quadelia.core.Dialog.Age.IAgeDialogDelegate;
import com.quadelia.core.Dialog.Edit.CEditDialog;
import com.quadelia.core.Dialog.Edit.IEditDialogDelegate;
import com.quadelia.core.HttpConnect.User.ChangeAge.CChangeAgeConnect;
import com.quadelia.core.HttpConnect.User.ChangeAge.IChangeAgeConnectDelegate;
import com.quadelia.core.HttpConnect.User.ChangeGender.CChangeGenderConnect;
import com.quadelia.core.HttpConnect.User.ChangeGender.IChangeGenderConnectDelegate;
import com.quadelia.core.HttpConnect.User.ChangeMessage.CChangeMessageConnect;
import com.quadelia.core.HttpConnect.User.ChangeMessage.IChangeMessageConnectDelegate;
import com.quadelia.core.HttpConnect.User.ChangeNickName.CChangeNickNameConnect;
import com.quadelia.core.HttpConnect.User.ChangeNickName.IChangeNickNameConnectDelegate;
import com.quadelia.core.HttpConnect.User.NickCheck.CSearchNickConnect;
import com.quadelia.core.HttpConnect.User.NickCheck.ISearchNickConnectDelegate;
import com.quadelia.core.HttpConnect.User.PhotoAdd.CPhotoAddConnect;
import com.quadelia.core.HttpConnect.User.PhotoAdd.IPhotoAddConnectDelegate;
import com.quadelia.core.HttpConnect.User.PhotoDelete.CPhotoDeleteConnect;
import com.quadelia.core.HttpConnect.User.PhotoDelete.IPhotoDeleteConnectDelegate;
import com.quadelia.core.HttpConnect.User.PhotoModify.CPhotoModifyConnect;
import com.quadelia.core.HttpConnect.User.PhotoModify.IPhotoModifyConnectDelegate;
import com.quadelia.core.HttpConnect.User.PhotoTitle.CPhotoTitleConnect;
import com.quadelia.core.HttpConnect.User.PhotoTitle.IPhotoTitleConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

/**
 * Edits the member's own profile. Each field is sent on its own button; a change the server accepts
 * goes into the user object and the stored profile, and finish hands the object back.
 */
public class CUserEditActivity extends CAppActivity implements IUCropDelegate, IAgeDialogDelegate, IEditDialogDelegate,
        ISearchNickConnectDelegate, IChangeNickNameConnectDelegate, IChangeAgeConnectDelegate, IChangeGenderConnectDelegate,
        IChangeMessageConnectDelegate, IPhotoAddConnectDelegate, IPhotoModifyConnectDelegate, IPhotoDeleteConnectDelegate,
        IPhotoTitleConnectDelegate
{
    /**
     * Extra that carries the user JSON as text; start writes it and getUserData parses it.
     */
    private static final String KEY_USER_DATA = "USER_DATA";

    /**
     * Slot i shows entry i of the user's photo lists; the title button below it marks and picks
     * the profile photo.
     */
    private static final int[] PHOTO_IMAGE_LIST = {
            R.id.activity_user_edit_photo_01_image_view,
            R.id.activity_user_edit_photo_02_image_view,
            R.id.activity_user_edit_photo_03_image_view,
            R.id.activity_user_edit_photo_04_image_view
    };
    /**
     * Parallel to PHOTO_IMAGE_LIST: one index addresses one slot in both arrays, and the loops
     * step through both with a single counter, so the two arrays must stay the same length.
     */
    private static final int[] PHOTO_TITLE_LIST = {
            R.id.activity_user_edit_photo_01_title_button,
            R.id.activity_user_edit_photo_02_title_button,
            R.id.activity_user_edit_photo_03_title_button,
            R.id.activity_user_edit_photo_04_title_button
    };
    /**
     * Non-photo controls, matched one by one by id in onClick.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.activity_user_edit_nick_button,
            R.id.activity_user_edit_age_layout,
            R.id.activity_user_edit_man_check_layout,
            R.id.activity_user_edit_female_check_layout,
            R.id.activity_user_edit_message_button
    };

    /**
     * Static because the delegate cannot travel in the Intent; each start replaces it, and finish
     * hands it the user object.
     */
    private static IUserEditActivityDelegate m_pUserEditActivityDelegate;

    /**
     * Working copy of the user, parsed once and then changed in place by the success callbacks, so
     * finish returns every accepted edit.
     */
    private JsonObject m_pUserData;

    private EditText m_pNickNameEditText;
    private EditText m_pMessageEditText;
    private TextView m_pAgeTextView;

    /**
     * The slot that was tapped. A slot past the end of the photo list means a new photo.
     */
    private int m_nPhotoIndex;

    // Values sent and not yet answered; each result callback applies its own.
    private String m_strNickName;
    private String m_strAgeDate;
    private String m_strGender;
    private String m_strMessage;

    /**
     * Serializes pUserData with toString into the extra; pDelegate may be null, since finish
     * checks for that.
     */
    public static void start(Context pContext, JsonObject pUserData, IUserEditActivityDelegate pDelegate)
    {
        m_pUserEditActivityDelegate = pDelegate;
        Intent pIntent = getIntent(pContext, CUserEditActivity.class);
        pIntent.putExtra(KEY_USER_DATA, pUserData.toString());
        showMoveActivity(pContext, pIntent);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_user_edit;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.user_edit_title);
    }

    @Override
    protected void create()
    {
        for (int nID : BUTTON_ID_LIST)
            findViewById(nID).setOnClickListener(this);
        for (int i = 0; i < PHOTO_IMAGE_LIST.length; i++)
        {
            findViewById(PHOTO_IMAGE_LIST[i]).setOnClickListener(this);
            findViewById(PHOTO_TITLE_LIST[i]).setOnClickListener(this);
        }

        // The user JSON must hold nick_name, message, age, gender and the photo keys; each one is
        // read with getAs*.
        getNickNameEditText().setText(getUserData().get("nick_name").getAsString());
        getMessageEditText().setText(getUserData().get("message").getAsString());
        reloadAge();
        reloadGender();
        reloadPhoto();
    }

    private JsonObject getUserData()
    {
        // Parsed on first use only; later calls return the same object, so properties added to it
        // persist until finish.
        if (m_pUserData == null) m_pUserData = JsonParser.parseString(getIntent().getStringExtra(KEY_USER_DATA)).getAsJsonObject();
        return m_pUserData;
    }

    /**
     * Used for the o_image_list and t_image_list arrays; reloadPhotoData sends the o_ path to
     * setOriginalImageURL and the t_ path to setThumbnailImageURL.
     */
    private JsonArray getImageList(String strKey)
    {
        return getUserData().get(strKey).getAsJsonArray();
    }

    private EditText getNickNameEditText()
    {
        if (m_pNickNameEditText == null) m_pNickNameEditText = findViewById(R.id.activity_user_edit_nick_edit_text);
        return m_pNickNameEditText;
    }

    private EditText getMessageEditText()
    {
        if (m_pMessageEditText == null) m_pMessageEditText = findViewById(R.id.activity_user_edit_message_edit_text);
        return m_pMessageEditText;
    }

    private TextView getAgeTextView()
    {
        if (m_pAgeTextView == null) m_pAgeTextView = findViewById(R.id.activity_user_edit_age_text_view);
        return m_pAgeTextView;
    }

    private void reloadAge()
    {
        // The age field is turned into display text by CResultDate.getAsiaAgeToString.
        getAgeTextView().setText(CResultDate.getAsiaAgeToString(getUserData().get("age").getAsString()));
    }

    private void reloadGender()
    {
        String strGender = getUserData().get("gender").getAsString();
        // Compares against the enum names; any other stored value leaves both boxes unselected.
        findViewById(R.id.activity_user_edit_man_check_layout).setSelected(CAppEnum.E_GENDER.MAN.name().equals(strGender));
        findViewById(R.id.activity_user_edit_female_check_layout).setSelected(CAppEnum.E_GENDER.FEMALE.name().equals(strGender));
    }

    private void reloadPhoto()
    {
        JsonArray pOImageList = getImageList("o_image_list");
        JsonArray pTImageList = getImageList("t_image_list");

        // Whether a slot has a photo depends on the size of the thumbnail list. With two
        // thumbnails, slots 0 and 1 load their images, while slots 2 and 3 keep the placeholder
        // and hide their title buttons; INVISIBLE keeps the layout spacing.
        for (int i = 0; i < PHOTO_IMAGE_LIST.length; i++)
        {
            boolean bPhoto = i < pTImageList.size();
            ImageView pImageView = findViewById(PHOTO_IMAGE_LIST[i]);
            View pTitleButton = findViewById(PHOTO_TITLE_LIST[i]);

            // The placeholder is set before each load, so a slot emptied by a delete stops showing
            // its old image.
            pImageView.setImageResource(R.drawable.image_profile_none);
            if (bPhoto)
                Glide.with(this).load(getString(R.string.file_url) + pTImageList.get(i).getAsString()).into(pImageView);

            pTitleButton.setVisibility(bPhoto ? View.VISIBLE : View.INVISIBLE);
            // The title button is marked when the slot's original path equals o_image_path; the
            // original list is indexed with the same i, so it must be at least as long as the
            // thumbnail list.
            pTitleButton.setSelected(bPhoto && pOImageList.get(i).getAsString().equals(getUserData().get("o_image_path").getAsString()));
        }
    }

    /**
     * Takes the image fields of a photo_* reply: the title photo and both lists.
     */
    private void reloadPhotoData(JsonObject pInfo)
    {
        // Replaces all four keys with the reply's values rather than editing single entries, so
        // the slots match the server after add, modify, delete or title changes.
        for (String strKey : new String[] { "o_image_path", "t_image_path", "o_image_list", "t_image_list" })
            getUserData().add(strKey, pInfo.get(strKey));

        // Updates the member store as well, then rebuilds every slot from the new lists.
        getMemberFileStory().setOriginalImageURL(pInfo.get("o_image_path").getAsString());
        getMemberFileStory().setThumbnailImageURL(pInfo.get("t_image_path").getAsString());
        reloadPhoto();
        showToastMessage(getString(R.string.user_edit_changed));
    }

    /**
     * The sign-up rules: not blank, Korean and English letters only, 2 to 12 characters.
     */
    private boolean isNickForm(String strNickName)
    {
        // Checks run in order, and the first one that fails shows its toast and returns false. For
        // example, a one-letter name that passes the blank and letter checks fails here, since 1 <
        // 2.
        if (CResultText.isBlankText(strNickName))
            showToastMessage(getString(R.string.user_edit_nick_blank));
        else if (!CResultText.isNickName(strNickName))
            showToastMessage(getString(R.string.user_edit_nick_letters));
        else if (strNickName.length() < 2 || strNickName.length() > 12)
            showToastMessage(getString(R.string.user_edit_nick_length));
        else
            return true;

        return false;
    }

    /**
     * With three photos, slots 0 to 2 open the edit dialog and slot 3 opens the crop screen. With
     * one photo, tapping slot 3 also opens the crop screen, and the result is added to the end of
     * the list.
     */
    private void onClickPhoto(int nIndex)
    {
        m_nPhotoIndex = nIndex;

        if (nIndex < getImageList("o_image_list").size())
            CEditDialog.create(this, CEditDialog.E_EDIT_TYPE.MY_EDIT, this).show();
        else
            CUCropActivity.start(this, this);
    }

    private void requestGender(CAppEnum.E_GENDER eGender)
    {
        // The pending value is stored before sending, because didFinishChangeGenderResult applies
        // m_strGender, not the reply.
        m_strGender = eGender.name();
        CChangeGenderConnect.create(this).requestChangeGender(getAppType(), getMemberFileStory().getUserID(), m_strGender);
    }

    @Override
    public void onClick(View pView)
    {
        super.onClick(pView);

        if (pView.getId() == R.id.activity_user_edit_nick_button)
        {
            // The name is read at the moment of the tap and kept for didFinishSearchNickResult;
            // the search is sent only if the form checks pass, but the soft key hides either way.
            m_strNickName = getNickNameEditText().getText().toString();
            if (isNickForm(m_strNickName))
                CSearchNickConnect.create(this).requestSearchNick(getAppType(), m_strNickName);
            requestHideSoftKey();
        }
        else if (pView.getId() == R.id.activity_user_edit_age_layout)
        {
            // The chosen year comes back through didTouchAgeResult.
            CAgeDialog.create(this, this).show();
        }
        else if (pView.getId() == R.id.activity_user_edit_man_check_layout)
        {
            requestGender(CAppEnum.E_GENDER.MAN);
        }
        else if (pView.getId() == R.id.activity_user_edit_female_check_layout)
        {
            requestGender(CAppEnum.E_GENDER.FEMALE);
        }
        else if (pView.getId() == R.id.activity_user_edit_message_button)
        {
            // The message is sent without any checks; empty text is sent too.
            m_strMessage = getMessageEditText().getText().toString();
            CChangeMessageConnect.create(this).requestChangeMessage(getAppType(), getMemberFileStory().getUserID(), m_strMessage);
            requestHideSoftKey();
        }
        else
        {
            // A photo view or title button is matched to its slot index; a title tap sends both
            // paths of that slot.
            for (int i = 0; i < PHOTO_IMAGE_LIST.length; i++)
            {
                if (pView.getId() == PHOTO_IMAGE_LIST[i])
                    onClickPhoto(i);
                else if (pView.getId() == PHOTO_TITLE_LIST[i])
                    CPhotoTitleConnect.create(this).requestPhotoTitle(getAppType(), getMemberFileStory().getUserID(),
                            getImageList("o_image_list").get(i).getAsString(), getImageList("t_image_list").get(i).getAsString());
            }
        }
    }

    @Override
    public void didTouchEditResult(CEditDialog.E_EDIT_TYPE eEditType, int nType)
    {
        // The first option replaces the photo, the second deletes it.
        if (nType == 0)
            CUCropActivity.start(this, this);
        else
            CPhotoDeleteConnect.create(this).requestPhotoDelete(getAppType(), getMemberFileStory().getUserID(),
                    getImageList("o_image_list").get(m_nPhotoIndex).getAsString(), getImageList("t_image_list").get(m_nPhotoIndex).getAsString());
    }

    @Override
    public void didFinishBitmapResult(Bitmap pBitmap)
    {
        // CFileManager turns the bitmap into two files at IMAGE_RESIZE_S, and they are sent in the
        // order returned.
        File[] pFileList = CFileManager.getFileChangeBitmap(getMemberFileStory().getUserID(), pBitmap, CFileManager.IMAGE_RESIZE_S);

        // Uses the same test as onClickPhoto: a slot inside the list replaces its photo, and any
        // slot past the end adds a new one.
        if (m_nPhotoIndex < getImageList("o_image_list").size())
            CPhotoModifyConnect.create(this).requestPhotoModify(getAppType(), getMemberFileStory().getUserID(),
                    getImageList("o_image_list").get(m_nPhotoIndex).getAsString(), getImageList("t_image_list").get(m_nPhotoIndex).getAsString(),
                    pFileList[0], pFileList[1]);
        else
            CPhotoAddConnect.create(this).requestPhotoAdd(getAppType(), getMemberFileStory().getUserID(), pFileList[0], pFileList[1]);
    }

    @Override
    public void didTouchAgeResult(String strDisplayText, int nBirthYear)
    {
        // Only the year is kept, e.g. birth year 1995 gives "1995-00-00", which is stored and
        // shown once the server accepts it.
        m_strAgeDate = String.format("%d-00-00", nBirthYear);
        CChangeAgeConnect.create(this).requestChangeAge(getAppType(), getMemberFileStory().getUserID(), m_strAgeDate);
    }

    @Override
    public void didFinishSearchNickResult(boolean bExists)
    {
        // A taken name stops here; otherwise the change is sent with the name saved at the tap.
        if (bExists)
            showToastMessage(getString(R.string.user_edit_nick_exists));
        else
            CChangeNickNameConnect.create(this).requestChangeNickName(getAppType(), getMemberFileStory().getUserID(), m_strNickName);
    }

    @Override
    public void didFinishSearchNickNoData()
    {
        // A search with no data is reported the same way as a failed one.
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishSearchNickError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishChangeNickNameResult()
    {
        // The edit text already shows the new name, so only the JSON and the member store need the
        // change.
        getUserData().addProperty("nick_name", m_strNickName);
        getMemberFileStory().setNickName(m_strNickName);
        showToastMessage(getString(R.string.user_edit_changed));
    }

    @Override
    public void didFinishChangeNickNameError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishChangeAgeResult()
    {
        // The new age goes into the JSON and the member store, and reloadAge redraws the label
        // from the JSON.
        getUserData().addProperty("age", m_strAgeDate);
        getMemberFileStory().setAgeDate(m_strAgeDate);
        reloadAge();
        showToastMessage(getString(R.string.user_edit_changed));
    }

    @Override
    public void didFinishChangeAgeError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishChangeGenderResult()
    {
        getUserData().addProperty("gender", m_strGender);
        getMemberFileStory().setGender(m_strGender);
        reloadGender();
        showToastMessage(getString(R.string.user_edit_changed));
    }

    @Override
    public void didFinishChangeGenderError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishChangeMessageResult()
    {
        // The message box already holds the text, so no view needs to be reloaded.
        getUserData().addProperty("message", m_strMessage);
        getMemberFileStory().setMessage(m_strMessage);
        showToastMessage(getString(R.string.user_edit_changed));
    }

    @Override
    public void didFinishChangeMessageError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishPhotoAddResult(JsonObject pInfo)
    {
        // Every successful photo reply, whether add, modify, delete or title, goes through
        // reloadPhotoData.
        reloadPhotoData(pInfo);
    }

    @Override
    public void didFinishPhotoAddError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishPhotoModifyResult(JsonObject pInfo)
    {
        reloadPhotoData(pInfo);
    }

    @Override
    public void didFinishPhotoModifyError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishPhotoDeleteResult(JsonObject pInfo)
    {
        reloadPhotoData(pInfo);
    }

    @Override
    public void didFinishPhotoDeleteError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishPhotoTitleResult(JsonObject pInfo)
    {
        reloadPhotoData(pInfo);
    }

    @Override
    public void didFinishPhotoTitleError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void finish()
    {
        // Hands back the user object with every accepted change as the screen closes.
        if (m_pUserEditActivityDelegate != null)
            m_pUserEditActivityDelegate.didFinishUserEditDataResult(getUserData());

        // The delegate gets the user object even when nothing changed.
        super.finish();
    }
}
