package com.quadelia.core.Activity.Intro;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.SignUp.CSignUpActivity;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Certification.CCertificationDialog;
import com.quadelia.core.Dialog.Certification.ICertificationDialogDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.BlockList.CUserBlockListConnect;
import com.quadelia.core.HttpConnect.User.BlockList.IUserBlockListConnectDelegate;
import com.quadelia.core.HttpConnect.User.CertificationJoin.CCertificationJoinConnect;
import com.quadelia.core.HttpConnect.User.CertificationJoin.ICertificationJoinDelegate;
import com.quadelia.core.HttpConnect.User.SignIn.CSignInConnect;
import com.quadelia.core.HttpConnect.User.SignIn.ISignInConnectDelegate;
import com.quadelia.core.HttpConnect.User.SignUp.CSimpleSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.HttpConnect.Version.CVersionConnect;
import com.quadelia.core.HttpConnect.Version.IVersionConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.toolbox.Access.CBasePermission;
import com.quadelia.toolbox.Access.IBasePermissionDelegate;
import com.quadelia.toolbox.Location.CLocation;
import com.quadelia.toolbox.Location.ILocationDelegate;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Result.CResultVersion;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** CIntroActivity 클래스 */
public class CIntroActivity extends CAppActivity implements IBasePermissionDelegate, ILocationDelegate, INoticeDialogDelegate, ICertificationDialogDelegate, IVersionConnectDelegate, ISignUpConnectDelegate, ISignInConnectDelegate, ICertificationJoinDelegate, IUserBlockListConnectDelegate
{
    /** 앱 설정 확인 요청 아이디 */
    private static final int REQUEST_SETTING = 1;

    /** 위치 설정 확인 요청 아이디 */
    private static final int REQUEST_LOCATION_SETTING = 2;

    /** 디테일 권한 아이디 리스트 */
    private static final Set<String> ACCESS_MANI_FEST_LIST = new HashSet<>(Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.GET_ACCOUNTS"));

    /** 앱 종료 Dialog 아이디 */
    private final static int DIALOG_NOTICE_EXIT = 1;

    /** 앱 설정 Dialog 아이디 */
    private final static int DIALOG_NOTICE_SETTING = 2;

    /** 위치 Dialog 아이디 */
    private final static int DIALOG_NOTICE_LOCATION = 3;

    /** 차단Dialog 아이디 */
    private final static int DIALOG_NOTICE_BLOCK = 4;

    /** 로그인 에러 Dialog 아이디 */
    private final static int DIALOG_NOTICE_LOGIN_ERROR = 1;

    /** 디바이스 아이디 에러 Dialog 아이디 */
    private final static int DIALOG_NOTICE_DEVICE_ID_ERROR = 0;

    /** 앱권한 에러 Dialog 아이디 */
    private final static int DIALOG_NOTICE_PERMISSION_ERROR = 2;

    /** 버전 에러 Dialog 아이디 */
    private final static int DIALOG_NOTICE_VERSION_ERROR = 3;

    /** 앱 권한 설정 권한 Dialog 아이디 */
    private final static int DIALOG_NOTICE_PERMISSION = 4;

    /** CBasePermission 객체 */
    private CBasePermission m_pBasePermission;

    /** CLocation 객체 */
    private CLocation m_pLocation;

    /**
     * 다른 화면에서 돌아왔을때의 결과 함수
     * @param nRequestCode 요청 아이디
     * @param nResultCode 결과 아이디
     * @param pIntent Intent 객체
     */
    @Override
    protected void onActivityResult(int nRequestCode, int nResultCode, Intent pIntent)
    {
        // Startup flow: permissions, then location, version, certification join, sign-in, block
        // list and main screen. Results from other screens re-enter that flow here.
        super.onActivityResult(nRequestCode, nResultCode, pIntent);

        switch(nRequestCode)
        {
            case REQUEST_SETTING:
            {
                // After returning from app settings, permissions are checked again with the same
                // set used in create.
                getBasePermission().requestMultiplePermissionState(ACCESS_MANI_FEST_LIST.toArray(new String[0]));
                break;
            }
            case REQUEST_LOCATION_SETTING:
            {
                // Handles the return from the location settings screen opened by
                // DIALOG_NOTICE_LOCATION.
                if(getLocation().isLocationEnabled() == true)
                {
                    getLocation().registerLocationUpdates(2000);
                }
                else
                {
                    // Location is still off: this branch skips the location and version steps and
                    // goes straight to certification.
                    requestCertification();
                    showToastMessage(getString(R.string.ch_error_location));
                }
                break;
            }
        }
    }

    /**
     * 레이아웃 파일 설정
     * @return 레이아웃 파일
     */
    @Override
    protected int getResourceID()
    {
        return R.layout.activity_intro;
    }

    /** onCreate 함수 */
    @Override
    protected void create()
    {
        // From API 33 the media image permission is requested. Older versions request the storage
        // read and write permissions instead.
        if(Build.VERSION.SDK_INT >= 33)
        {
            // The list is a Set, so adding the same permission again on a later create has no
            // effect.
            ACCESS_MANI_FEST_LIST.add("android.permission.READ_MEDIA_IMAGES");
        }
        else
        {
            ACCESS_MANI_FEST_LIST.add("android.permission.READ_EXTERNAL_STORAGE");
            ACCESS_MANI_FEST_LIST.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }

        // The outcome arrives in resultPermissionGrantedList or resultPermissionDeniedList.
        getBasePermission().requestMultiplePermissionState(ACCESS_MANI_FEST_LIST.toArray(new String[0]));
    }

    /**
     * CBasePermission 객체 반환 함수
     * @return CBasePermission 객체
     */
    private CBasePermission getBasePermission()
    {
        if(m_pBasePermission == null)
        {
            m_pBasePermission = CBasePermission.create(this, this);
        }

        return m_pBasePermission;
    }

    /**
     * CLocation 객체 반환 함수
     * @return CLocation 객체
     */
    private CLocation getLocation()
    {
        if(m_pLocation == null)
        {
            m_pLocation = CLocation.create(this, this);
        }

        return m_pLocation;
    }

    /** 버전 요청 함수 */
    private void requestVersion()
    {
        // The platform string sent with the request is fixed to "ANDROID".
        CVersionConnect.create(this).requestVersionInfo(getAppType(), "ANDROID");
    }

    /** 휴대폰 인증 요청 함수 */
    private void requestCertification()
    {
        // The device unique ID identifies the user for certification. Success leads to sign-in,
        // and an error opens the certification dialog.
        CCertificationJoinConnect.create(this).requestCertificationJoin(getAppType(), CDeviceInfo.getDeviceUniqueID(this));
    }

    /** 로그인 요청 함수 */
    private void requestSigIn()
    {
        // Sends the latitude and longitude held by the application. After a location timeout these
        // were not set in this activity.
        CSignInConnect.create(this).requestSignIn(getAppType(), CDeviceInfo.getDeviceUniqueID(this), getMemberFileStory().getDeviceToken(), getBaseApplication().getLatitude(), getBaseApplication().getLongitude());
    }

    /**
     * 차단 리스트 요청 함수
     * @param sMyID 내 아이디
     */
    private void requestBlockList(String sMyID)
    {
        CUserBlockListConnect.create(this).requestUserBlockList(sMyID);
    }

    /** 앱 종료 Dialog 호출 함수 */
    private void showAppExitDialog()
    {
        CNoticeDialog.create(this, DIALOG_NOTICE_EXIT, getString(R.string.ch_popup_notice_access_message_text), getString(R.string.ch_popup_confirm), this).show();
    }

    /** 앱 설정 Dialog 호출 함수 */
    private void showAppSetting()
    {
        // Shown with warning styling. Accepting opens the system app settings; declining closes
        // the app.
        CNoticeDialog.create(this, DIALOG_NOTICE_SETTING, getString(R.string.permission_rationale_title), getString(R.string.permission_rationale_message), getString(R.string.permission_rationale_settings_button_text), this).setWarning(true).show();
    }

    /** 위치 설정 Dialog 호출 함수 */
    private void showLocationSetting()
    {
        CNoticeDialog.create(this, DIALOG_NOTICE_LOCATION, getString(R.string.ch_popup_notice_location_text), getString(R.string.ch_popup_location_move), this).setWarning(true).show();
    }

    /**
     * 권한 허용이 완료됨을 전달하는 함수
     * @param pList 허용된 권한 리스트
     */
    @Override
    public void resultPermissionGrantedList(List<String> pList)
    {
        // Runs only after every requested permission has been granted.
        if(getLocation().isLocationEnabled() == false)
        {
            showLocationSetting();
        }
        else
        {
            getLocation().registerLocationUpdates(2000);
        }
    }

    /**
     * 권한 허용이 실패함을 전달하는 함수
     * @param pList 거부된 권한 리스트
     */
    @Override
    public void resultPermissionDeniedList(List<String> pList)
    {
        // Permissions denied permanently can only be changed in system settings, so the settings
        // dialog is shown instead of the exit dialog.
        if(AndPermission.hasAlwaysDeniedPermission(this, pList) == true)
        {
            showAppSetting();
        }
        else
        {
            showAppExitDialog();
        }
    }

    /**
     * 위치 정보 결과 반환 함수
     * @param pLocation Location 객체
     * @param sProvider Provider 문자열
     */
    @Override
    public void requestLocationResult(Location pLocation, String sProvider)
    {
        // Updates are removed first so that only one location result continues the flow to
        // requestVersion.
        getLocation().unRegisterLocationUpdates();
        getBaseApplication().setLatitude(pLocation.getLatitude());
        getBaseApplication().setLongitude(pLocation.getLongitude());

        requestVersion();
    }

    /** 위치 정보에 에러가 발생했음을 전달하는 함수 */
    @Override
    public void requestLocationError()
    {

    }

    /** 위치 정보에 타임아웃이 발생했음를 전달하는 함수 */
    @Override
    public void requestLocationTimeout()
    {
        // A timeout still continues the flow without storing a location.
        requestVersion();
    }

    /**
     * Dialog 결과 반환 함수
     * @param nDialogID Dialog 아이디
     * @param bResult 수락 결과
     */
    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean bResult)
    {
        switch (nDialogID)
        {
            case DIALOG_NOTICE_EXIT:
            {
                finish();
                break;
            }
            case DIALOG_NOTICE_SETTING:
            {
                if(bResult == true)
                {
                    // Returns through onActivityResult with REQUEST_SETTING.
                    AndPermission.defineSettingDialog(this, REQUEST_SETTING).execute();
                }
                else
                {
                    // Declining either settings dialog ends the activity.
                    finish();
                }
                break;
            }
            case DIALOG_NOTICE_LOCATION:
            {
                if(bResult == true)
                {
                    Intent pIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Returns through onActivityResult with REQUEST_LOCATION_SETTING.
                    startActivityForResult(pIntent, REQUEST_LOCATION_SETTING);
                }
                else
                {
                    finish();
                }
                break;
            }
            case DIALOG_NOTICE_PERMISSION:
            {
                // Closes the activity whether the dialog was accepted or declined.
                finish();
                break;
            }
        }
    }

    /** 휴대폰 번호 인증이 완료됨을 전달하는 함수 */
    @Override
    public void didFinishCertificationResult()
    {
        requestSigIn();
    }

    /** 휴대폰 번호 자동 인증이 완료됨을 전달하는 함수 */
    @Override
    public void didFinishCertificationAutoEvent()
    {
        // Automatic certification loads the user data first, then registers through simple
        // sign-up.
        getMemberFileStory().requestAutoUserData();

        CSimpleSignUpConnect.create(this).requestUserSignUp(getAppType(), CDeviceInfo.getDeviceUniqueID(this));
    }

    /** 휴대폰 번호 인증이 취소됨을 전달하는 함수 */
    @Override
    public void didFinishCertificationCancel()
    {
        finish();
    }

    /**
     * 간편 회원가입 결과 반환 함수
     * @param nUserID 회원 아이디
     */
    @Override
    public void didFinishSignUpResult(int nUserID)
    {
        // The numeric ID is stored as a string, matching what sign-in stores.
        getMemberFileStory().setUserID(String.valueOf(nUserID));

        // Sign-up goes straight to the block list and skips the sign-in request.
        requestBlockList(String.valueOf(nUserID));
    }

    /** 간편 회원가입 에러 전달 함수 */
    @Override
    public void didFinishSignUpError()
    {
        Log.i("TEST", "didFinishSignUpError");
        showToastMessage(getString(R.string.ch_error_server));
    }

    /**
     * 로그인 정보를 전달하는 함수
     * @param pResult JsonObject 객체
     */
    @Override
    public void didFinishSignInResult(JsonObject pResult)
    {
        // Each of these keys is read from the response and stored before the block list is
        // requested.
        getMemberFileStory().setUserID(pResult.get("user_id").getAsString());
        getMemberFileStory().setNickName(pResult.get("nick_name").getAsString());
        getMemberFileStory().setAgeDate(pResult.get("age").getAsString());
        getMemberFileStory().setGender(pResult.get("gender").getAsString());
        getMemberFileStory().setMessage(pResult.get("message").getAsString());
        getMemberFileStory().setPoint(pResult.get("point").getAsInt());
        getMemberFileStory().setOriginalImageURL(pResult.get("o_image_path").getAsString());
        getMemberFileStory().setThumbnailImageURL(pResult.get("t_image_path").getAsString());

        // The block list request uses the same user_id just stored.
        requestBlockList(pResult.get("user_id").getAsString());
    }

    /** 데이터가 없음을 전달하느 함수 */
    @Override
    public void didFinishSignInNotData()
    {
        // No account exists for this device, so the sign-up screen opens in place of the main
        // screen.
        CSignUpActivity.start(this);

        delayFinish();
    }

    /** 로그인 실패 전달하는 함수 */
    @Override
    public void didFinishSignInError()
    {

    }

    /** 차단된 유저임을 알리는 Dialog 호출 */
    @Override
    public void didFinishSignInBlock()
    {
        // No case handles DIALOG_NOTICE_BLOCK, so the flow stops at this dialog.
        CNoticeDialog.create(this, DIALOG_NOTICE_BLOCK, "경고", "해당 유저는 차단된 상태 입니다.", "확인", this).show();
    }

    /** 인증 가입이 완료되어 로그인 요청 */
    @Override
    public void didFinishCertificationJoinResult()
    {
        requestSigIn();
    }

    /** 에러가 발생했음을 전달하는 함수 */
    @Override
    public void didFinishCertificationJoinError()
    {
        // Falls back to manual certification; its outcome returns through the
        // didFinishCertification callbacks.
        CCertificationDialog.create(this, this, this).show();
    }

    /**
     * 버전 정보 결과 반환 함수
     * @param bForce 강제 업데이트 여부
     * @param sMessage 전달 메시지
     * @param sVersion 버전
     */
    @Override
    public void didFinishVersionInfo(boolean bForce, String sMessage, String sVersion)
    {
        // The server version is saved before comparing, whatever the comparison result.
        CSettingFileStory.getInstance().setVersion(sVersion);

        // Compared part by part, so "1.1.9" is older than "1.2".
        if(CResultVersion.compare(CResultVersion.getVersionNumber(this), sVersion) < 0)
        {
            // When an update is available and forced, certification is not requested, so startup
            // stops here.
            if(bForce == false)
            {
                requestCertification();
            }
        }
        else
        {
            requestCertification();
        }
    }

    /** 버전 정보가 없음을 전달하는 함수 */
    @Override
    public void didFinishVersionNotData()
    {
        // A missing version, or a version error, does not block startup.
        requestCertification();
    }

    /** 버전 정보에 에러가 발생했음을 전달하는 함수 */
    @Override
    public void didFinishVersionError()
    {
        requestCertification();
    }

    /**
     * 유저 차단 리스트 결과 반환 함수
     * @param pResult JsonArray 객체
     */
    @Override
    public void didFinishUserBlockListResult(JsonArray pResult)
    {
        // The block list is stored as its JSON text before the main screen opens.
        CMemberFileStory.getInstance().setBlockList(pResult.toString());

        // The main screen opens only after the block list succeeds. On error the activity shows a
        // toast and stays open.
        CMainActivity.start(this);

        delayFinish();
    }

    /** 에러 메시지 출력 */
    @Override
    public void didFinishUserBlockListError()
    {
        showToastMessage("서버 오류 발생");
    }
}
