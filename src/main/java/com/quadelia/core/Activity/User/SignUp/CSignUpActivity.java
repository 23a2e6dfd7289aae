/*
 * Collects a nickname, birth year, gender, terms agreement and an optional photo, then registers
 * the member with the server and stores the returned profile locally. onClick routes taps on the
 * eight views in LIST_BUTTON_RESOURCE_ID. The confirm button runs the nickname, age, gender and
 * terms checks in that order and stops at the first failing one. When all pass, it asks for
 * confirmation in a notice dialog, and the dialog's positive answer sends the sign-up request. The
 * nickname counts only after a server duplicate check that reports it free, and only while the
 * field still holds the checked text. On success the server's sequence number becomes the stored
 * user ID, and the main screen opens in place of this one.
 */
package com.quadelia.core.Activity.User.SignUp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Terms.CTermsActivity;
import com.quadelia.core.Activity.UCrop.CUCropActivity;
import com.quadelia.core.Activity.UCrop.IUCropDelegate;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Age.CAgeDialog;
import com.quadelia.core.Dialog.Age.IAgeDialogDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.NickCheck.CSearchNickConnect;
import com.quadelia.core.HttpConnect.User.NickCheck.ISearchNickConnectDelegate;
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.File.CFileManager;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.makeramen.roundedimageview.RoundedDrawable;

import java.io.File;

public class CSignUpActivity extends CAppActivity implements IUCropDelegate, INoticeDialogDelegate, IAgeDialogDelegate, ISearchNickConnectDelegate, ISignUpConnectDelegate{

    /**
     * Passed to the notice dialog and matched in didTouchNoticeDialogResult, so only this dialog's
     * positive answer starts sign-up.
     */
    private static final int DIALOG_SIGN_UP_TYPE = 1;

    /**
     * Index 0 is uploaded as the original image and index 1 as the thumbnail; stays null until
     * first requested.
     */
    private File[] m_pPhotoImageList;

    private EditText m_pNickNameEditText;
    private ImageView m_pPhotoImageView;
    private ImageButton m_pTermsCheckImageButton;

    private TextView m_pAgeTextView;
    private TextView m_pTermsTextView;

    private LinearLayout m_pManCheckLayout;
    private LinearLayout m_pFemaleCheckLayout;

    /**
     * True only after the server reports the checked nickname as free; cleared again each time a
     * new check is sent.
     */
    private boolean m_bNickCheck;
    private boolean m_bAgeCheck;
    private boolean m_bTermsCheck;

    /**
     * The nickname sent in the most recent duplicate check; compared with the field at confirm
     * time and sent at sign-up.
     */
    private String m_pNickName;
    /**
     * Birth date string built from the selected year.
     */
    private String m_pAgeDate;

    /**
     * Every view here gets this activity as its click listener, and onClick acts only on views
     * that have a branch there, so a new button needs both an entry here and a branch there.
     */
    private static final int[] LIST_BUTTON_RESOURCE_ID =
            {
                    R.id.sign_up_photo_add_button,
                    R.id.sign_up_nick_check_button,
                    R.id.sign_up_age_layout,
                    R.id.activity_sign_up_man_check_layout,
                    R.id.activity_sign_up_female_check_layout,
                    R.id.sign_up_terms_check_image_button,
                    R.id.sign_up_terms_text_view,
                    R.id.sign_up_confirm_button
            };

    @Override
    protected int getResourceID()  {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void create()
    {
        createText();
        createButton();
    }

    private void createText()
    {
        // The text is parsed as HTML so the three terms names render underlined; tapping the view
        // opens the terms screen.
        getThermsTextView().setText(CResultText.getHtmlText("<u>이용약관</u>, <u>개인 정보취득</u>, <u>위치 정보</u>에 동의를 해주세요."));
    }

    private void createButton()
    {
        for(int nViewID : LIST_BUTTON_RESOURCE_ID)
        {
            // findViewById returns null for an id that is not in the layout, and this line would
            // then throw.
            findViewById(nViewID).setOnClickListener(this);
        }
    }

    private String getNickName()
    {
        return m_pNickName;
    }

    private String getAgeDate()
    {
        return m_pAgeDate;
    }

    private String getDeviceToken()
    {
        return getMemberFileStory().getDeviceToken();
    }

    /**
     * Returns an empty string when there is no file at index 0, otherwise the file name behind
     * "user/", so a file named a.jpg gives "user/a.jpg". Calling this builds the file list first
     * if needed.
     */
    private String getOriginalFileName()
    {
        return getPhotoImageList()[0] == null ? "" : "user/" + getPhotoImageList()[0].getName();
    }

    private String getThumbnailFileName()
    {
        return getPhotoImageList()[1] == null ? "" : "user/" + getPhotoImageList()[1].getName();
    }

    /**
     * Gets the bitmap from either a plain or a rounded drawable; any other drawable type, or no
     * drawable, gives null.
     */
    protected Bitmap getPhotoImage()
    {
        final Drawable _drawable = getPhotoImageView().getDrawable();

        if (_drawable instanceof BitmapDrawable)
            return ((BitmapDrawable)_drawable).getBitmap();
        else if (_drawable instanceof RoundedDrawable)
            return ((RoundedDrawable)_drawable).getSourceBitmap();
        return null;
    }

    private File[] getPhotoImageList()
    {
        if(m_pPhotoImageList == null)
        {
            // Built on the first call from whatever image the view holds at that moment, then
            // cached until another photo is picked.
            m_pPhotoImageList = CFileManager.getFileChangeBitmap(CDeviceInfo.getDeviceUniqueID(this), getPhotoImage(), CFileManager.IMAGE_RESIZE_S);
        }

        return m_pPhotoImageList;
    }

    private ImageView getPhotoImageView()
    {
        if(m_pPhotoImageView == null)
        {
            m_pPhotoImageView = findViewById(R.id.sign_up_photo_image_view);
        }
        return m_pPhotoImageView;
    }

    private EditText getNickNameEditText()
    {
        if(m_pNickNameEditText == null)
        {
            m_pNickNameEditText = findViewById(R.id.sign_up_nick_edit_text);
        }
        return m_pNickNameEditText;
    }

    private TextView getAgeTextView()
    {
        if(m_pAgeTextView == null)
        {
            m_pAgeTextView = findViewById(R.id.sign_up_age_text_view);
        }

        return m_pAgeTextView;
    }

    private TextView getThermsTextView()
    {
        if(m_pTermsTextView == null)
        {
            m_pTermsTextView = findViewById(R.id.sign_up_terms_text_view);
        }

        return m_pTermsTextView;
    }

    private ImageButton getThermsCheckImageButton()
    {
        if(m_pTermsCheckImageButton == null)
        {
            m_pTermsCheckImageButton = findViewById(R.id.sign_up_terms_check_image_button);
        }
        return m_pTermsCheckImageButton;
    }

    private LinearLayout getManCheckLayout()
    {
        if(m_pManCheckLayout == null)
        {
            m_pManCheckLayout = findViewById(R.id.activity_sign_up_man_check_layout);
        }
        return m_pManCheckLayout;
    }

    private LinearLayout getFemaleCheckLayout()
    {
        if(m_pFemaleCheckLayout == null)
        {
            m_pFemaleCheckLayout = findViewById(R.id.activity_sign_up_female_check_layout);
        }
        return m_pFemaleCheckLayout;
    }

    private void setNickCheck(final boolean _bCheck)
    {
        m_bNickCheck = _bCheck;
    }

    private void setAgeCheck(final boolean _bCheck)
    {
        m_bAgeCheck = _bCheck;
    }

    private void setTermsCheck(final boolean _bCheck)
    {
        m_bTermsCheck = _bCheck;
    }

    /**
     * Stores the gender in the shared enum holder and marks only the matching layout as selected,
     * so choosing one side deselects the other.
     */
    private void setGenderType(final CAppEnum.E_GENDER _eGenderType)
    {
        getAppEnum().setGender(_eGenderType);
        getManCheckLayout().setSelected(_eGenderType.equals(CAppEnum.E_GENDER.MAN));
        getFemaleCheckLayout().setSelected(_eGenderType.equals(CAppEnum.E_GENDER.FEMALE));
    }

    private void setNickName(final String _pNickName)
    {
        m_pNickName = _pNickName;
    }

    private void setAgeData(final String _pAgeDate)
    {
        m_pAgeDate = _pAgeDate;
    }

    private boolean isNickCheck()
    {
        return m_bNickCheck;
    }

    private boolean isAgeCheck()
    {
        return m_bAgeCheck;
    }

    private boolean isTermsCheck()
    {
        return m_bTermsCheck;
    }

    /**
     * Checks run in order: blanks, then allowed characters, then a length of 2 to 12 inclusive.
     * Each failure shows one toast and returns false. For example, a one-letter name passes the
     * first two checks and fails on length.
     */
    private boolean isNickForm()
    {
        final String pNickName = getNickNameEditText().getText().toString();

        if(CResultText.isBlankText(pNickName))
        {
            showToastMessage("공백이 존재 합니다.");
            return false;
        }
        else if(!CResultText.isNickName(pNickName))
        {
            showToastMessage("한글 및 영어만 작성해 주십시오.");
            return false;
        }
        else if(pNickName.length() < 2 || pNickName.length() > 12)
        {
            showToastMessage("최소 2자 또는 12자 이하로 입력하세요.");
            return false;
        }

        return true;
    }

    /**
     * Both must hold: a check that found the name free, and unchanged text. For example, if "abc"
     * is checked and the field is then edited to "abcd", the second test fails.
     */
    private boolean isNickConfirm()
    {
        if(!isNickCheck())
        {
            showToastMessage("닉네임 중복 확인을 안했습니다.");
            return false;
        }
        else if(!getNickNameEditText().getText().toString().equals(getNickName()))
        {
            showToastMessage("중복 확인 후 닉네임을 변경 하시면 안됩니다.");
            return false;
        }

        return true;
    }

    private boolean isAgeConfirm()
    {
        if(!isAgeCheck())
        {
            showToastMessage("나이를 선택하세요.");
        }

        return isAgeCheck();
    }

    /**
     * NONE means no gender was chosen yet; a toast is shown and false returned.
     */
    private boolean isGenderConfirm()
    {
        if(getAppEnum().getGender().equals(CAppEnum.E_GENDER.NONE))
        {
            showToastMessage("성별을 선택하세요.");
        }

        return !getAppEnum().getGender().equals(CAppEnum.E_GENDER.NONE);
    }

    private boolean isTermsConfirm()
    {
        if(!isTermsCheck())
        {
            showToastMessage("약관에 동의 하세요.");
        }

        return isTermsCheck();
    }

    /**
     * An invalid name sends nothing and leaves the previous check state as it was; the soft
     * keyboard is hidden in either case.
     */
    private void requestNickCheck()
    {
        if(isNickForm())
        {
            // The name sent is the one the result vouches for; a pending check confirms nothing yet.
            setNickCheck(false);
            setNickName(getNickNameEditText().getText().toString());
            CSearchNickConnect.create(this).requestSearchNick(getAppType(), getNickNameEditText().getText().toString());
        }

        requestHideSoftKey();
    }

    /**
     * Sends the checked nickname, the chosen birth date, the gender enum's name and the
     * application's current location. If the photo files were not built yet, getPhotoImageList
     * builds them here from the image currently in the view.
     */
    private void requestSignUp()
    {
        CSignUpConnect.create(this).requestUserSignUp(getAppType()
                , CDeviceInfo.getDeviceUniqueID(this)
                , getDeviceToken()
                , getNickName()
                , getAgeDate()
                , getAppEnum().getGender().name()
                , getBaseApplication().getLatitude()
                , getBaseApplication().getLongitude()
                , getPhotoImageList()[0]
                , getPhotoImageList()[1]);
    }

    private void showSignUp()
    {
        CNoticeDialog.create(this, DIALOG_SIGN_UP_TYPE, "회원 가입을 진행 하시겠습니까?", "가입", this).show();
    }

    public static void start(final Context _context)
    {
        showMoveActivity(_context, CSignUpActivity.class);
    }

    @Override
    public void onClick(final View _view)
    {
        super.onClick(_view);

        if(_view.getId() == R.id.sign_up_photo_add_button)
        {
            // The cropped bitmap comes back through didFinishBitmapResult, because this activity
            // is passed as the delegate.
            CUCropActivity.start(this, CUCropActivity.E_UCROP_TYPE.PICTURES, this);
        }
        else if(_view.getId() == R.id.sign_up_nick_check_button)
        {
            requestNickCheck();
        }
        else if(_view.getId() == R.id.sign_up_age_layout)
        {
            CAgeDialog.create(this, this).show();
        }
        else if(_view.getId() == R.id.activity_sign_up_man_check_layout)
        {
            setGenderType(CAppEnum.E_GENDER.MAN);
        }
        else if(_view.getId() == R.id.activity_sign_up_female_check_layout)
        {
            setGenderType(CAppEnum.E_GENDER.FEMALE);
        }
        else if(_view.getId() == R.id.sign_up_terms_check_image_button)
        {
            // Toggles the agreement and mirrors it on the button's selected state.
            setTermsCheck(!isTermsCheck());
            getThermsCheckImageButton().setSelected(isTermsCheck());
        }
        else if(_view.getId() == R.id.sign_up_terms_text_view)
        {
            CTermsActivity.start(this);
        }
        else if(_view.getId() == R.id.sign_up_confirm_button)
        {
            // The && chain short-circuits, so only the first failing check shows its toast.
            if(isNickConfirm() && isAgeConfirm() && isGenderConfirm() && isTermsConfirm())
            {
                showSignUp();
            }
        }
    }

    @Override
    public void didFinishBitmapResult(Bitmap bitmap)
    {
        getPhotoImageView().setImageBitmap(bitmap);
        // The new bitmap is set before the cache is dropped, so the next getPhotoImageList call
        // builds the files from the newly shown photo.
        m_pPhotoImageList = null;
    }

    @Override
    public void didTouchNoticeDialogResult(int _nDialogType, boolean _bResult)
    {
        // A negative answer, or any other dialog type, does nothing.
        if(_bResult)
        {
            if(_nDialogType == DIALOG_SIGN_UP_TYPE)
            {
                requestSignUp();
            }
        }
    }

    @Override
    public void didTouchAgeResult(final String _strDisplayText, int _nBirthYear)
    {
        setAgeCheck(true);
        // The selected value goes into the first field with month and day zero, e.g. 1999 becomes
        // "1999-00-00".
        setAgeData(String.format("%d-00-00", _nBirthYear));
        // The dialog's display text is shown as given; only the year goes into the stored date.
        getAgeTextView().setText(_strDisplayText);
    }

    @Override
    public void didFinishSearchNickResult(boolean _bExists)
    {
        // A duplicate clears the flag. The name stored when the check was sent is what
        // isNickConfirm compares against.
        setNickCheck(!_bExists);

        if(_bExists)
        {
            showToastMessage("이미 존재한 닉네임 입니다.");
        }
        else
        {
            showToastMessage("사용 가능한 닉네임 입니다.");
        }
    }

    /**
     * The flag stays false from when the request was sent, so confirm still refuses this name.
     */
    @Override
    public void didFinishSearchNickNoData()
    {
        showToastMessage("닉네임 정보 값이 없습니다.");
    }

    /**
     * Like no-data, this leaves the nickname unconfirmed; the user must run the check again.
     */
    @Override
    public void didFinishSearchNickError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    public void didFinishSignUpResult(int _nSeq)
    {
        // The sequence number is stored as decimal text, for example 42 becomes "42". The
        // remaining values come from this form, and the point balance starts at zero with an empty
        // message.
        getMemberFileStory().setUserID(String.format("%d", _nSeq));
        getMemberFileStory().setNickName(getNickName());
        getMemberFileStory().setAgeDate(getAgeDate());
        getMemberFileStory().setGender(getAppEnum().getGender().name());
        getMemberFileStory().setMessage("");
        getMemberFileStory().setPoint(0);
        getMemberFileStory().setOriginalImageURL(getOriginalFileName());
        getMemberFileStory().setThumbnailImageURL(getThumbnailFileName());
        // A new member has blocked no one; the lists parse this as a JSON array.
        getMemberFileStory().setBlockList("[]");
        // finish closes this form, so Back from the main screen does not return to it.
        CMainActivity.start(this);
        finish();
    }

    /**
     * Only shows a toast; the form keeps its state, so the user can confirm again.
     */
    @Override
    public void didFinishSignUpError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }

    @Override
    protected String getTitleText()
    {
        return "회원가입";
    }
}
