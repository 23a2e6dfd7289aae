/*
 * Robolectric tests for the screens reached from settings: terms tabs, writing an inquiry, point
 * history, in-app charging, notices, notice switches, and leaving membership with the backend up
 * and with it down. Each test opens a screen through that screen's own static start method, so the
 * intent is built the way the app builds it. The test then drives views and dialogs and waits for
 * asynchronous answers. Member state is set up first with signIn and checkIn from the support
 * rule, since the screens read the stored member when they load.
 */
package com.quadelia.core.Activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.CPlayPaid;
import com.quadelia.core.InAppRequest.CBillingManager;
import com.ohc.freechargex.OhcInitActivity;
import com.quadelia.core.Activity.InApp.CInAppActivity;
import com.quadelia.core.Activity.Inquiry.CInquiryActivity;
import com.quadelia.core.Activity.NoticeSetting.CNoticeSettingActivity;
import com.quadelia.core.Activity.Notification.CNotificationActivity;
import com.quadelia.core.Activity.Secession.CSecessionActivity;
import com.quadelia.core.Activity.Terms.CTermsActivity;
import com.quadelia.core.Activity.User.Inventory.CInventoryActivity;
import com.quadelia.core.Apapter.Reward.CRewardAdapter;
import com.quadelia.core.CTestSupport;
import com.quadelia.core.HttpConnect.User.SignIn.CSignInConnect;
import com.quadelia.core.HttpConnect.User.SignIn.ISignInConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import static com.quadelia.core.CTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CSettingScreensTest
{
    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    private final Application m_pApp = RuntimeEnvironment.getApplication();

    /** Calls the screen's own start() and builds the activity from the intent it sent. */
    private <T extends Activity> ActivityController<T> start(Class<T> pClass, Consumer<Context> pStart)
    {
        pStart.accept(m_pApp);
        // setup() runs create, start, resume and visible, so views are laid out before a test
        // queries them.
        return Robolectric.buildActivity(pClass, nextIntent(pClass)).setup();
    }

    @Test
    public void termsShowAPageUnderEachTab()
    {
        Activity pActivity = start(CTermsActivity.class, CTermsActivity::start).get();
        ViewGroup pTabs = pActivity.findViewById(R.id.activity_terms_tab_layout);
        ViewGroup pPager = pActivity.findViewById(R.id.activity_terms_view_pager);

        // The loop below assumes exactly these three tabs.
        assertEquals(3, pTabs.getChildCount());
        for (int i = 0; i < 3; i++)
        {
            // A pager keeps neighbouring pages attached, but not all of them are visible. So only
            // the visible page is checked against the tab just clicked, and its content must begin
            // with that tab's label.
            pTabs.getChildAt(i).performClick();
            // The label is the first child of the tab view, which must be a TextView or the cast
            // fails.
            String strLabel = ((TextView) ((ViewGroup) pTabs.getChildAt(i)).getChildAt(0)).getText().toString();
            for (int j = 0; j < pPager.getChildCount(); j++)
            {
                View pPage = pPager.getChildAt(j);
                if (pPage.getVisibility() == View.VISIBLE)
                    assertTrue(strLabel, text(pPage, R.id.fragment_terms_content_text_view).startsWith(strLabel));
            }
        }
    }

    @Test
    public void writtenInquiryShowsInListAndBlankTitleSendsNothing()
    {
        // Signs in first so the inquiry screen opens with a stored member.
        signIn("inquiry-device");
        Activity pActivity = start(CInquiryActivity.class, CInquiryActivity::start).get();
        // Category item 0 is picked here; the row asserted at the end must show the first entry of
        // inquiry_category_list.
        pActivity.findViewById(R.id.fragment_inquiry_write_category_button).performClick();
        Dialog pCategoryDialog = ShadowDialog.getLatestDialog();
        ((ListView) pCategoryDialog.findViewById(R.id.dialog_inquiry_category_list_view)).performItemClick(null, 0, 0);
        ((EditText) pActivity.findViewById(R.id.fragment_inquiry_write_content_edit_text)).setText("포인트가 안 들어와요");

        pActivity.findViewById(R.id.fragment_inquiry_write_confirm_button).performClick();
        // With a blank title, the confirm button shows a toast. The category dialog staying the
        // latest dialog shows that no confirmation dialog was opened.
        assertEquals("제목을 입력하세요.", ShadowToast.getTextOfLatestToast());
        assertSame(pCategoryDialog, ShadowDialog.getLatestDialog());

        ((EditText) pActivity.findViewById(R.id.fragment_inquiry_write_title_edit_text)).setText("충전 문의");
        pActivity.findViewById(R.id.fragment_inquiry_write_confirm_button).performClick();
        // This time a notice dialog opens, and confirming it sends the inquiry.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();

        ViewGroup pRows = rows(pActivity.findViewById(R.id.fragment_inquiry_list_list_view));
        // Rows arrive asynchronously. Exactly one row proves that the blank-title attempt sent
        // nothing.
        waitUntil(() -> pRows.getChildCount() > 0, 5000);
        assertEquals(1, pRows.getChildCount());
        assertEquals(m_pApp.getResources().getStringArray(R.array.inquiry_category_list)[0], text(pRows.getChildAt(0), R.id.cell_inquiry_category_text_view));
        assertEquals("충전 문의", text(pRows.getChildAt(0), R.id.cell_inquiry_title_text_view));
        assertEquals("포인트가 안 들어와요", text(pRows.getChildAt(0), R.id.cell_inquiry_content_text_view));
        // A newly written inquiry shows the waiting-for-answer state.
        assertEquals("답변 대기", text(pRows.getChildAt(0), R.id.cell_inquiry_state_text_view));
    }

    @Test
    public void pointHistoryListsServerRows()
    {
        // The check-in is what puts the attendance row worth +50P into the history read below.
        checkIn(signIn("inventory-device"));
        Activity pActivity = start(CInventoryActivity.class, CInventoryActivity::start).get();

        ViewGroup pRows = rows(pActivity.findViewById(R.id.activity_inventory_list_view));
        waitUntil(() -> pRows.getChildCount() > 0, 5000);
        assertEquals("출석 체크", text(pRows.getChildAt(0), R.id.cell_inventory_content_text_view));
        assertEquals("+50P", text(pRows.getChildAt(0), R.id.cell_inventory_point_text_view));
    }

    @Test
    public void chargingAddsPointsOnlyForAPaidPurchase() throws ReflectiveOperationException
    {
        checkIn(signIn("charge-device"));
        ActivityController<CInAppActivity> pController = start(CInAppActivity.class, CInAppActivity::start);
        Activity pActivity = pController.get();
        TextView pPoint = pActivity.findViewById(R.id.activity_inapp_point_text_view);
        // After check-in the balance should be 50.
        waitUntil(() -> "50".equals(pPoint.getText().toString()), 5000);

        // The stand-in answers unpaid: no points are added.
        click(pActivity.findViewById(R.id.activity_inapp_charge_01_button));
        // Blanking the text makes the next wait end only when the restarted screen writes a fresh
        // balance, not on the old 50.
        pPoint.setText("");
        pController.stop().start();
        waitUntil(() -> pPoint.length() > 0, 5000);
        assertEquals("50", pPoint.getText().toString());

        // The test plays Play answering paid: the app sends in_app_compare and point_01 adds 100.
        Field pClient = CBillingManager.class.getDeclaredField("m_pBillingClient");
        pClient.setAccessible(true);
        // Delivers an OK result with one purchase of point_01, order GPA.0001 and token
        // token-GPA.0001.
        CPlayPaid.pay((BillingClient) pClient.get(CBillingManager.getInstance()), "GPA.0001", "point_01");
        // The screen re-reads the balance on every start.
        for (int i = 0; i < 50 && !"150".equals(pPoint.getText().toString()); i++)
        {
            // The loop restarts the screen at most 50 times. 50 plus the 100 that point_01 adds is
            // 150, and the assertion after the loop fails if that value never shows.
            pPoint.setText("");
            pController.stop().start();
            waitUntil(() -> pPoint.length() > 0, 5000);
        }
        assertEquals("150", pPoint.getText().toString());

        // A row bound again, as a list does with a recycled row, shows its own reward once.
        Field pRewards = CInAppActivity.class.getDeclaredField("m_pAdapter");
        pRewards.setAccessible(true);
        ((CRewardAdapter) pRewards.get(pActivity)).notifyItemChanged(0);
        assertEquals("무료 충전: " + m_pApp.getResources().getStringArray(R.array.reward_list)[0],
                text(rows(pActivity.findViewById(R.id.activity_inapp_charge_list_view)).getChildAt(0), R.id.cell_reward_text_view));

        // A reward row's button opens its offerwall (OH_POINT is row 5 of reward_list).
        rows(pActivity.findViewById(R.id.activity_inapp_charge_list_view)).getChildAt(5).findViewById(R.id.cell_reward_button).performClick();
        // Row 5's button was clicked just before this line. The returned intent is unused; the
        // call is made for its check that OhcInitActivity was started.
        nextIntent(OhcInitActivity.class);
    }

    @Test
    public void noticesListServerRows()
    {
        // No sign-in here: the notice list is opened without a member.
        Activity pActivity = start(CNotificationActivity.class, CNotificationActivity::start).get();

        ViewGroup pRows = rows(pActivity.findViewById(R.id.activity_notification_list_view));
        waitUntil(() -> pRows.getChildCount() > 0, 5000);
        // The list must hold exactly two rows, and the first must carry the given title.
        assertEquals(2, pRows.getChildCount());
        assertEquals("포인트 적립 안내", text(pRows.getChildAt(0), R.id.cell_notification_title_text_view));
    }

    @Test
    public void switchSurvivesRestart()
    {
        ActivityController<CNoticeSettingActivity> pController = start(CNoticeSettingActivity.class, CNoticeSettingActivity::start);
        Switch pSound = pController.get().findViewById(R.id.activity_notice_setting_sound_switch);
        // The sound switch starts on, and one click turns it off.
        assertTrue(pSound.isChecked());
        pSound.performClick();
        // The first instance is destroyed, so the new one can learn the switch states only from
        // what was stored.
        pController.pause().stop().destroy();

        Activity pActivity = start(CNoticeSettingActivity.class, CNoticeSettingActivity::start).get();
        assertFalse(((Switch) pActivity.findViewById(R.id.activity_notice_setting_sound_switch)).isChecked());
        // The event and vibration switches stay on, which shows the click changed only the sound
        // setting.
        assertTrue(((Switch) pActivity.findViewById(R.id.activity_notice_setting_event_switch)).isChecked());
        assertTrue(((Switch) pActivity.findViewById(R.id.activity_notice_setting_vibes_switch)).isChecked());
    }

    @Test
    public void leavingRemovesMemberAndClearsLocalData()
    {
        // Signs in with the device's own ID so that the later sign-in with the same ID refers to
        // this member.
        signIn(CDeviceInfo.getDeviceUniqueID(m_pApp));
        Activity pActivity = start(CSecessionActivity.class, CSecessionActivity::start).get();
        ((EditText) pActivity.findViewById(R.id.activity_secession_content_edit_text)).setText("이용하지 않아요");
        pActivity.findViewById(R.id.activity_secession_confirm_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        // The screen finishing marks a completed leave; the stored user ID must then be empty.
        waitUntil(pActivity::isFinishing, 5000);
        assertEquals("", CMemberFileStory.getInstance().getUserID());

        // Signing in with the same device now finds no member.
        assertEquals("didFinishSignInNotData", call(ISignInConnectDelegate.class, d -> CSignInConnect.create(d)
                .requestSignIn(m_pApp.getString(R.string.app_type), CDeviceInfo.getDeviceUniqueID(m_pApp), "", 37.5, 127.0))[0]);
    }

    @Test
    public void failedLeavingKeepsMemberData()
    {
        // The backend is stopped before the screen opens, so the leave request cannot succeed.
        m_pSupport.stopBackend();
        CMemberFileStory.getInstance().setUserID("7");
        // signIn needs the backend, so this case sets the stored member directly.
        Activity pActivity = start(CSecessionActivity.class, CSecessionActivity::start).get();
        // The leave is confirmed with no reason text entered.
        pActivity.findViewById(R.id.activity_secession_confirm_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        // A server-error toast must appear, the stored ID "7" must be kept, and the screen must
        // stay open.
        assertEquals(m_pApp.getString(R.string.ch_error_server), ShadowToast.getTextOfLatestToast());
        assertEquals("7", CMemberFileStory.getInstance().getUserID());
        assertFalse(pActivity.isFinishing());
    }
}
