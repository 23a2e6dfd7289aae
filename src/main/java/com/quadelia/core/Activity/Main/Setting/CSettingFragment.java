/*
 * Settings screen with a profile summary, a version status and eleven buttons that open other
 * screens or run the attendance check. The profile is read again from CMemberFileStory on every
 * onStart, while the version status is worked out once in init from local values only and kept in
 * m_bVersionState for the version button. onClick dispatches on the view id. The attendance button
 * is the only one that sends a request, and its success callback stores the returned point, asks
 * the main activity to reload its point display and shows a toast. The host activity has to be
 * CMainActivity, since getMainActivity casts to it.
 */
package com.quadelia.core.Activity.Main.Setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.bumptech.glide.Glide;
import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.Activity.Inquiry.CInquiryActivity;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.NoticeSetting.CNoticeSettingActivity;
import com.quadelia.core.Activity.Notification.CNotificationActivity;
import com.quadelia.core.Activity.Secession.CSecessionActivity;
import com.quadelia.core.Activity.Terms.CTermsActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Activity.User.Inventory.CInventoryActivity;
import com.quadelia.core.Activity.User.Session.CSessionActivity;
import com.quadelia.core.HttpConnect.User.Today.CTodayConnect;
import com.quadelia.core.HttpConnect.User.Today.ITodayConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.core.Ulit.Image.CGenderIconImage;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.quadelia.toolbox.Ulit.Result.CResultVersion;

public class CSettingFragment extends CBaseFragment implements View.OnClickListener, ITodayConnectDelegate {
    /**
     * Each id here gets this fragment as its click listener, so a new button needs its id added
     * here and a branch in onClick.
     */
    private static final @IdRes
    int[]               BUTTON_ID_LIST = {
                                            R.id.fragment_setting_01_button, R.id.fragment_setting_02_button, R.id.fragment_setting_03_button, R.id.fragment_setting_04_button,
                                            R.id.fragment_setting_05_button, R.id.fragment_setting_06_button, R.id.fragment_setting_07_button, R.id.fragment_setting_08_button,
                                            R.id.fragment_setting_09_button, R.id.fragment_setting_10_button, R.id.fragment_setting_11_button
                                        };

    /**
     * The view fields are filled on first use by their getters and then reused.
     */
    private ImageView                   m_pPhotoImageView;
    private TextView                    m_pNickNameTextView;
    private TextView                    m_pAgeTextView;
    private TextView                    m_pMessageTextView;
    private TextView                    m_pVersionInfoTextView;
    private TextView                    m_pVersionStateTextView;
    /**
     * True when the stored version is newer than the installed one; only requestVersionCheck
     * writes it.
     */
    private boolean                     m_bVersionState;

    /************************************************************************/
    /** Override Function **/
    /************************************************************************/
    @Override
    public void onStart() {
        super.onStart();

        // Reloading on each start shows changes made to the profile in other screens once the user
        // comes back.
        reloadProfile();
    }

    @Override
    protected int getResourceID() {
        return R.layout.fragment_setting;
    }

    /************************************************************************/
    /** Init Function **/
    /************************************************************************/
    @Override
    protected void init() {

        createButton();

        // Runs once per init and sends no request; it only compares the installed version with the
        // one kept in CSettingFileStory.
        requestVersionCheck();

    }

    private void createButton() {
        for( @IdRes int id : BUTTON_ID_LIST ) {
            // Every id in the list must exist in fragment_setting, or findViewById returns null
            // and this line throws.
            findViewById( id ).setOnClickListener( this );
        }
    }

    /************************************************************************/
    /** GetterSetter Function **/
    /************************************************************************/
    private CMainActivity getMainActivity() {
        // Assumes the host activity is CMainActivity; any other host throws ClassCastException
        // here.
        return (CMainActivity) getActivity();
    }

    private ImageView getPhotoImageView() {
        if( m_pPhotoImageView == null ) {
            m_pPhotoImageView = findViewById( R.id.fragment_setting_photo_image_view );
        }
        return m_pPhotoImageView;
    }

    private TextView getNickNameTextView() {
        if( m_pNickNameTextView == null ) {
            m_pNickNameTextView = findViewById( R.id.fragment_setting_nick_name_text_view );
        }
        return m_pNickNameTextView;
    }

    private TextView getAgeTextView() {
        if( m_pAgeTextView == null ) {
            m_pAgeTextView = findViewById( R.id.fragment_setting_age_text_view );
        }
        return m_pAgeTextView;
    }

    private TextView getMessageTextView() {
        if( m_pMessageTextView == null ) {
            m_pMessageTextView = findViewById( R.id.fragment_setting_message_text_view );
        }
        return m_pMessageTextView;
    }

    private TextView getVersionInfoTextView() {
        if( m_pVersionInfoTextView == null ) {
            m_pVersionInfoTextView = findViewById( R.id.fragment_setting_version_info_text_view );
        }
        return m_pVersionInfoTextView;
    }

    private TextView getVersionStateTextView() {
        if( m_pVersionStateTextView == null ) {
            m_pVersionStateTextView = findViewById( R.id.fragment_setting_version_state_text_view );
        }
        return m_pVersionStateTextView;
    }

    private void setVersionState(boolean state) { m_bVersionState = state; }
    private boolean isVersionState() { return m_bVersionState; }

    /************************************************************************/
    /** Custom Function **/
    /************************************************************************/
    private void reloadProfile() {
        String gender = CMemberFileStory.getInstance().getGender();
        String photo = CMemberFileStory.getInstance().getThumbnailImageURL();
        String nick_name = CMemberFileStory.getInstance().getNickName();
        String age = CMemberFileStory.getInstance().getAgeDate();
        String message = CMemberFileStory.getInstance().getMessage();

        // The gender icon goes on the background and Glide loads the photo as the image, so the
        // icon sits behind the photo.
        getPhotoImageView().setBackgroundResource( CGenderIconImage.getGenderSmallImage( gender ) );
        // The full URL is the file_url string resource with the stored thumbnail path appended
        // directly, with no separator added.
        Glide.with( getContext() ).load( getContext().getString( R.string.file_url ) + photo ).into( getPhotoImageView() );
        getNickNameTextView().setText( nick_name );
        // The stored age date is turned into display text by CResultDate.
        getAgeTextView().setText( CResultDate.getAsiaAgeToString( age ) );
        // A blank greeting is replaced by a fixed placeholder text.
        getMessageTextView().setText( CResultText.isBlankText( message ) ? "인사말이 없습니다." : message );
    }

    private void requestVersionCheck() {
        String version_info = CResultVersion.getVersionNumber( getContext() );
        // A blank stored version falls back to the installed one; for example, installed 1.2 with
        // nothing stored compares 1.2 with 1.2, gives 0, and marks no update.
        String version_state = CResultText.isBlankText( CSettingFileStory.getInstance().getVersion() ) ? version_info : CSettingFileStory.getInstance().getVersion();
        // Compared part by part, so "1.1.9" is older than "1.2" and marks an update.
        boolean update_state = CResultVersion.compare( version_info, version_state ) < 0;

        getVersionInfoTextView().setText( version_info );
        // Picks one of two fixed labels, update or latest version.
        getVersionStateTextView().setText( update_state ? "업데이트" : "최신버전" );
        setVersionState( update_state );
    }

    /************************************************************************/
    /** Listener Function **/
    /************************************************************************/
    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id, in the same order as BUTTON_ID_LIST.
        if( view.getId() == R.id.fragment_setting_01_button ) {         // 프로필 보기
            CUserInfoActivity.start( getContext(), getAppType(), CMemberFileStory.getInstance().getUserID(), null );
        } else if( view.getId() == R.id.fragment_setting_02_button ) { // 방문자 보기
            CSessionActivity.start( getContext() );
        } else if( view.getId() == R.id.fragment_setting_03_button ) { // 출석체크
            // The result comes back through didFinishTodayResult or didFinishTodayError.
            CTodayConnect.create( this ).requestToday( getAppType(), CMemberFileStory.getInstance().getUserID() );
        } else if( view.getId() == R.id.fragment_setting_04_button ) { // 인앱 구매
            CInAppActivity.start( getContext() );
        } else if( view.getId() == R.id.fragment_setting_05_button ) { // 인벤토리
            CInventoryActivity.start( getContext() );
        } else if( view.getId() == R.id.fragment_setting_06_button ) { // 공지사항
            CNotificationActivity.start( getContext() );
        } else if( view.getId() == R.id.fragment_setting_07_button ) { // 1:1 문의하기
            CInquiryActivity.start( getContext() );
        } else if( view.getId() == R.id.fragment_setting_08_button ) { // 서비스 약관
            CTermsActivity.start( getContext() );
        } else if( view.getId() == R.id.fragment_setting_09_button ) { // 알림 설정
            CNoticeSettingActivity.start( getContext() );
        } else if( view.getId() == R.id.fragment_setting_10_button ) { // 버전 체크
            // The toast shows only when requestVersionCheck found no newer stored version.
            if( isVersionState() == false ) { getMainActivity().showToastMessage("최신 버전입니다."); }
        } else if( view.getId() == R.id.fragment_setting_11_button ) { // 탈퇴하기
            CSecessionActivity.start( getContext() );
        }
    }

    /************************************************************************/
    /** Delegate Function **/
    /************************************************************************/
    // 출석체크
    @Override
    public void didFinishTodayResult(int point) {
        // The returned point is stored before the main activity is asked to reload its point
        // display.
        CMemberFileStory.getInstance().setPoint( point );

        getMainActivity().reloadPoint();
        // The toast text is fixed and does not use the returned point.
        getMainActivity().showToastMessage( "출석 체크가 확인 되었습니다 (+ 50P)" );
    }

    // 이미 체크한 사용자의 응답
    @Override
    public void didFinishTodayError() {
        // Reached when the attendance was already checked; the stored point is left unchanged.
        getMainActivity().showToastMessage( "이미 출석 체크를 하셨습니다." );
    }

}
