/*
 * Robolectric tests that drive CIntroActivity as a user would, from launch through certification
 * and sign-up to the main screen. They also cover the blocked member, a denied permission,
 * location switched off, and version answers. Each test calls launch, which sets the device ID,
 * the permission grants and the GPS state, builds the intro screen and feeds one position. Later
 * steps wait for dialogs with waitDialog and take the next screen with next or mainScreen.
 * m_bLocationOn is shared state read by launch, so a test that needs location off sets it before
 * launching.
 */
package com.quadelia.core.Activity.Intro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.PhoneAuthProvider;
import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.Activity.Inquiry.CInquiryActivity;
import com.quadelia.core.Activity.NoticeSetting.CNoticeSettingActivity;
import com.quadelia.core.Activity.Notification.CNotificationActivity;
import com.quadelia.core.Activity.Secession.CSecessionActivity;
import com.quadelia.core.Activity.Terms.CTermsActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Activity.User.Inventory.CInventoryActivity;
import com.quadelia.core.Activity.User.Session.CSessionActivity;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.SignUp.CSignUpActivity;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.CTestSupport;
import com.quadelia.core.Dialog.Certification.CCertificationDialog;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Popup.CLoadingPopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quadelia.core.CTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up from the launcher as a user meets it. The host's part (permissions, position) is played
 * here; each screen reached is printed, so `mvn test -Dtest=CIntroActivityTest` also shows the app
 * starting.
 */
@RunWith(RobolectricTestRunner.class)
public class CIntroActivityTest
{
    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    private final Application m_pApp = RuntimeEnvironment.getApplication();
    /**
     * Its shadow is used both to switch the GPS provider and to deliver simulated positions.
     */
    private final LocationManager m_pLocationManager = m_pApp.getSystemService(LocationManager.class);
    /**
     * Read only inside launch; set it first to start with location off.
     */
    private boolean m_bLocationOn = true;

    private CIntroActivity launch(String strDeviceID, String... pDenied)
    {
        // CDeviceInfo returns ANDROID_ID whenever it is non-null, so this string is the device ID
        // the app uses. knownDeviceLandsOnTheMainScreen passes the same string to signUp and to
        // launch.
        Settings.Secure.putString(m_pApp.getContentResolver(), Settings.Secure.ANDROID_ID, strDeviceID);
        shadowOf(m_pApp).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_MEDIA_IMAGES);
        // Denials come after the blanket grant so they override it. With no arguments nothing is
        // denied.
        shadowOf(m_pApp).denyPermissions(pDenied);
        shadowOf(m_pLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, m_bLocationOn);

        // setup() runs the lifecycle through resume, so the intro's start-up has already begun
        // before the position below is given.
        CIntroActivity pIntro = Robolectric.buildActivity(CIntroActivity.class).setup().get();
        show(pIntro);
        givePosition();
        return pIntro;
    }

    private void givePosition()
    {
        Location pLocation = new Location(LocationManager.GPS_PROVIDER);
        // The locationTurnedOnFromItsSettingsLetsStartUpGoOn test asserts exactly this latitude.
        pLocation.setLatitude(37.5665);
        pLocation.setLongitude(126.978);
        shadowOf(m_pLocationManager).simulateLocation(pLocation);
    }

    private static void show(Object pScreen)
    {
        // Activities print their title in quotes when it is non-null; dialogs print only their
        // class name.
        System.out.println("screen: " + pScreen.getClass().getSimpleName()
                + (pScreen instanceof Activity && ((Activity) pScreen).getTitle() != null ? " \"" + ((Activity) pScreen).getTitle() + "\"" : ""));
    }

    private static Dialog waitDialog()
    {
        // The latest dialog may already be dismissed, so the wait also requires it to be showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        show(ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    private static CMainActivity mainScreen()
    {
        CMainActivity pMain = next(CMainActivity.class);
        show(pMain);
        TabLayout pTabs = pMain.findViewById(R.id.main_tab_layout);
        for (int i = 0; i < pTabs.getTabCount(); i++)
            System.out.println("  tab: " + text(pTabs.getChildAt(i), R.id.view_tab_title_text_view));
        return pMain;
    }

    @Test
    public void newDeviceCertifiesSignsUpAndReachesTheMainScreen()
    {
        // For a device with no member, start-up opens the certification dialog.
        launch("new-device");

        Dialog pCertification = waitDialog();
        ((EditText) pCertification.findViewById(R.id.dialog_certification_phone_number_edit_text)).setText("01012345678");
        click(pCertification.findViewById(R.id.dialog_certification_phone_number_button));
        ((EditText) pCertification.findViewById(R.id.dialog_certification_send_number_edit_text)).setText(PhoneAuthProvider.getLastSentCode());
        click(pCertification.findViewById(R.id.dialog_certification_send_number_button));
        click(pCertification.findViewById(R.id.dialog_certification_confirm_button));

        CSignUpActivity pSignUp = next(CSignUpActivity.class);
        show(pSignUp);
        ((EditText) pSignUp.findViewById(R.id.sign_up_nick_edit_text)).setText("설레임");
        click(pSignUp.findViewById(R.id.sign_up_nick_check_button));
        // The nickname check answers asynchronously, so the test waits for the available-nickname
        // toast before filling in the rest.
        waitUntil(() -> "사용 가능한 닉네임 입니다.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        click(pSignUp.findViewById(R.id.sign_up_age_layout));
        ListView pAges = waitDialog().findViewById(R.id.dialog_age_list_view);
        // Picks age list position 10.
        pAges.performItemClick(pAges, 10, 10);
        click(pSignUp.findViewById(R.id.activity_sign_up_female_check_layout));
        click(pSignUp.findViewById(R.id.sign_up_confirm_button));
        // Confirming before ticking the terms must only show the agree-to-terms toast.
        assertEquals("약관에 동의 하세요.", ShadowToast.getTextOfLatestToast());
        click(pSignUp.findViewById(R.id.sign_up_terms_check_image_button));
        click(pSignUp.findViewById(R.id.sign_up_confirm_button));
        click(waitDialog().findViewById(R.id.dialog_notice_confirm_button));

        // The sign-up screen finishes after its notice is confirmed, and the main screen follows.
        waitUntil(pSignUp::isFinishing, 5000);
        CMainActivity pMain = mainScreen();
        assertEquals("설레임", CMemberFileStory.getInstance().getNickName());
        // A new member starts with 0 points.
        assertEquals("0", text(pMain, R.id.main_user_point_text_view));
    }

    @Test
    public void knownDeviceLandsOnTheMainScreen()
    {
        signUp("아는사람");

        launch("아는사람");
        mainScreen();
        assertEquals("아는사람", CMemberFileStory.getInstance().getNickName());
        // The stored block list is the text "[]", an empty list.
        assertEquals("[]", CMemberFileStory.getInstance().getBlockList());
    }

    @Test
    public void settingsTabAttendsOnceADayAndOpensEachScreen()
    {
        signUp("아는사람");
        launch("아는사람");
        CMainActivity pMain = mainScreen();
        TextView pPoint = pMain.findViewById(R.id.main_user_point_text_view);
        click(((TabLayout) pMain.findViewById(R.id.main_tab_layout)).getChildAt(3));

        // The first attendance raises the balance to 50. The second press on the same button must
        // only show the already-checked toast and leave the balance at 50.
        click(pMain.findViewById(R.id.fragment_setting_03_button));
        waitUntil(() -> pPoint.getText().toString().equals("50"), 5000);
        click(pMain.findViewById(R.id.fragment_setting_03_button));
        waitUntil(() -> "이미 출석 체크를 하셨습니다.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("50", pPoint.getText().toString());

        click(pMain.findViewById(R.id.fragment_setting_10_button));
        assertEquals("최신 버전입니다.", ShadowToast.getTextOfLatestToast());

        // Buttons and screens pair up by index. Buttons 03 and 10 are left out because they are
        // tested above.
        int[] pButtons = {R.id.fragment_setting_01_button, R.id.fragment_setting_02_button, R.id.fragment_setting_04_button,
                R.id.fragment_setting_05_button, R.id.fragment_setting_06_button, R.id.fragment_setting_07_button,
                R.id.fragment_setting_08_button, R.id.fragment_setting_09_button, R.id.fragment_setting_11_button};
        Class<?>[] pScreens = {CUserInfoActivity.class, CSessionActivity.class, CInAppActivity.class, CInventoryActivity.class,
                CNotificationActivity.class, CInquiryActivity.class, CTermsActivity.class, CNoticeSettingActivity.class, CSecessionActivity.class};
        for (int i = 0; i < pButtons.length; i++)
        {
            while (shadowOf(m_pApp).getNextStartedActivity() != null);
            // The empty loop just above drains earlier started activities, so the next one read
            // comes from this click.
            click(pMain.findViewById(pButtons[i]));
            assertEquals(pScreens[i].getName(), shadowOf(m_pApp).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void blockedMemberGetsTheNotice()
    {
        // For this device, start-up shows the blocked notice instead of going on.
        launch("blocked-device");

        Dialog pNotice = waitDialog();
        assertEquals("해당 유저는 차단된 상태 입니다.", ((TextView) pNotice.findViewById(R.id.dialog_notice_message_text_view)).getText().toString());
        click(pNotice.findViewById(R.id.dialog_notice_confirm_button));
        Intent pIntent;
        // The loop drains every started activity and allows only the loading popup, so confirming
        // the notice opens no next screen.
        while ((pIntent = shadowOf(m_pApp).getNextStartedActivity()) != null)
            assertEquals(CLoadingPopup.class.getName(), pIntent.getComponent().getClassName());
    }

    @Test
    public void permissionDeniedOnceOffersToExitAndConfirmingExits()
    {
        CIntroActivity pIntro = launch("new-device", Manifest.permission.CAMERA);
        // A rationale flag of true makes the denial look like a first refusal rather than a
        // permanent one.
        shadowOf(pIntro.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // The result is delivered by hand with the request code of the intro's last permission
        // request, as the system would deliver it after the user answers.
        pIntro.onRequestPermissionsResult(shadowOf(pIntro).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        Dialog pNotice = waitDialog();
        assertEquals(pIntro.getString(R.string.ch_popup_notice_access_message_text), ((TextView) pNotice.findViewById(R.id.dialog_notice_message_text_view)).getText().toString());
        click(pNotice.findViewById(R.id.dialog_notice_confirm_button));
        // Confirming the exit notice finishes the intro.
        assertTrue(pIntro.isFinishing());
    }

    @Test
    public void locationTurnedOnFromItsSettingsLetsStartUpGoOn()
    {
        // Must be set before launch, which reads it to switch GPS off.
        m_bLocationOn = false;
        CIntroActivity pIntro = launch("new-device");

        Dialog pNotice = waitDialog();
        assertEquals(pIntro.getString(R.string.ch_popup_notice_location_text), ((TextView) pNotice.findViewById(R.id.dialog_notice_message_text_view)).getText().toString());
        click(pNotice.findViewById(R.id.dialog_notice_confirm_button));
        // Confirming opens the system location settings and waits for a result.
        ShadowActivity.IntentForResult pSettings = shadowOf(pIntro).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, pSettings.intent.getAction());

        shadowOf(m_pLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider is turned on before the return, and the result code is canceled. So the
        // test expects start-up to go on from the provider state alone.
        shadowOf(pIntro).receiveResult(pSettings.intent, Activity.RESULT_CANCELED, null);
        givePosition();

        // The position is kept and start-up goes on to certification.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CCertificationDialog, 5000);
        // A delta of 0 means the latitude from the simulated position must be stored exactly.
        assertEquals(37.5665, CBaseApplication.getInstance().getLatitude(), 0);
    }

    @Test
    public void aForcedUpdateToANewerVersionStopsStartUp() throws InterruptedException
    {
        // Start-up waits on the permission answer here, and the version answers are played.
        CIntroActivity pIntro = launch("new-device", Manifest.permission.CAMERA);
        // Both answers are delivered while start-up still waits on the denied CAMERA permission:
        // first 1.2, then 1.1.9.
        pIntro.didFinishVersionInfo(true, "", "1.2");
        pIntro.didFinishVersionInfo(true, "", "1.1.9");

        waitDialog();
        // The sleep lets background work finish, and idling the main looper then runs what that
        // work posted before the dialogs are counted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Across both version answers, exactly one certification dialog must have been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CCertificationDialog).count());
    }
}
