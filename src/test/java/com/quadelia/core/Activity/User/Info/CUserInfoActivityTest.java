/*
 * Tests member profiles against the server through CUserInfoActivity and the screens around it.
 * The covered paths are the member list, comments with replies and deletion, liking and blocking,
 * editing nickname and greeting (including a taken nickname), and the visitors list in settings.
 * Test members come from signUp and signIn. userInfo reads a profile directly from the server for
 * comparison, and openProfile opens a profile and waits until its nickname has loaded.
 */
package com.quadelia.core.Activity.User.Info;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.Edit.CUserEditActivity;
import com.quadelia.core.Activity.User.Session.CSessionActivity;
import com.quadelia.core.CTestSupport;
import com.quadelia.core.HttpConnect.User.Info.CUserInfoConnect;
import com.quadelia.core.HttpConnect.User.Info.IUserInfoConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quadelia.core.CTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CUserInfoActivityTest
{
    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    private final Application m_pApp = RuntimeEnvironment.getApplication();
    private final String m_strAppType = m_pApp.getString(R.string.app_type);

    /**
     * Requests strUserID's profile as seen by strViewerID at fixed coordinates and returns index 1
     * of call's result. The visitors test relies on this request also recording the viewer.
     */
    private JsonObject userInfo(String strViewerID, String strUserID)
    {
        return (JsonObject) call(IUserInfoConnectDelegate.class, d -> CUserInfoConnect.create(d)
                .requestUserInfo(m_strAppType, strViewerID, strUserID, 37.5, 127.0))[1];
    }

    /**
     * Starts the profile screen for strUserID and returns it once the nickname cell shows strNick,
     * so callers can act on loaded data.
     */
    private CUserInfoActivity openProfile(String strUserID, String strNick)
    {
        CUserInfoActivity.start(m_pApp, m_strAppType, strUserID, null);
        CUserInfoActivity pInfo = next(CUserInfoActivity.class);
        waitUntil(() -> text(pInfo, R.id.cell_user_info_nick_name_text_view).equals(strNick), 5000);
        return pInfo;
    }

    @Test
    public void memberListOpensAProfileAndTakesItBack()
    {
        signUp("상대");
        signIn("나");

        CMainActivity.start(m_pApp);
        CMainActivity pMain = next(CMainActivity.class);
        ViewGroup pRows = rows(pMain.findViewById(R.id.fragment_member_list_view));
        // Both the partner and the signed-in member are listed, giving two rows.
        waitUntil(() -> pRows.getChildCount() == 2, 5000);
        // Latest connection first: the member signed in last.
        assertTrue(text(pRows.getChildAt(1), R.id.cell_member_nick_text_view).startsWith("상대 / "));

        // Opening the partner's row must show the partner's nickname and "1" in the join field.
        pRows.getChildAt(1).performClick();
        CUserInfoActivity pInfo = next(CUserInfoActivity.class);
        waitUntil(() -> text(pInfo, R.id.cell_user_info_nick_name_text_view).equals("상대"), 5000);
        assertEquals("1", text(pInfo, R.id.cell_user_info_join_text_view));

        // The profile's data replaces the row it was opened from.
        pInfo.finish();
        // After the profile closes, the list keeps its two rows and the partner's row stays at
        // index 1.
        assertEquals(2, pRows.getChildCount());
        assertTrue(text(pRows.getChildAt(1), R.id.cell_member_nick_text_view).startsWith("상대 / "));
    }

    @Test
    public void commentReplyAndDeleteOnAProfile()
    {
        String strOtherID = signUp("상대");
        signIn("나");
        CUserInfoActivity pInfo = openProfile(strOtherID, "상대");
        ViewGroup pRows = rows(pInfo.findViewById(R.id.activity_user_info_list_view));
        // A new profile starts with a comment count of 0.
        waitUntil(() -> text(pInfo, R.id.cell_user_info_comment_bar_count_text_view).equals("댓글 0"), 5000);

        pInfo.findViewById(R.id.view_user_edit_comment_button).performClick();
        ((EditText) pInfo.findViewById(R.id.view_comment_edit_content_edit_text)).setText("첫 댓글");
        pInfo.findViewById(R.id.view_comment_edit_sender_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        // The profile's list holds 3 rows before any comment, so the first comment lands at index
        // 3 and the count becomes 4.
        waitUntil(() -> pRows.getChildCount() == 4, 5000);
        assertEquals("첫 댓글", text(pRows.getChildAt(3), R.id.cell_comment_content_text_view));
        assertEquals("댓글 1", text(pInfo, R.id.cell_user_info_comment_bar_count_text_view));

        pRows.getChildAt(3).findViewById(R.id.cell_comment_reply_button).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reply_content_edit_text)).setText("답글");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_reply_confirm_button).performClick();
        // The reply goes right under its comment at index 4, and the comment's reply button shows
        // "답글 1".
        waitUntil(() -> pRows.getChildCount() == 5, 5000);
        assertEquals("답글", text(pRows.getChildAt(4), R.id.cell_comment_reply_content_text_view));
        assertEquals("답글 1", text(pRows.getChildAt(3), R.id.cell_comment_reply_button));
        // The comment bar counts the reply as well, so one comment plus one reply shows "댓글 2".
        assertEquals("댓글 2", text(pInfo, R.id.cell_user_info_comment_bar_count_text_view));

        // A deleted comment with a reply stays as a placeholder, here and on the server.
        pRows.getChildAt(3).findViewById(R.id.cell_comment_edit_button).performClick();
        // The edit dialog's second button deletes, and the notice dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_second_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        // The count drops to 1 while the reply remains.
        waitUntil(() -> text(pInfo, R.id.cell_user_info_comment_bar_count_text_view).equals("댓글 1"), 5000);
        // onRefresh reloads from the server; the row count of 5 shows the placeholder was kept
        // there too.
        pInfo.onRefresh();
        waitUntil(() -> pRows.getChildCount() == 5, 5000);
        View pDeleted = pRows.getChildAt(3);
        assertEquals(View.VISIBLE, pDeleted.findViewById(R.id.cell_comment_delete_text_view).getVisibility());
        assertEquals(View.GONE, pDeleted.findViewById(R.id.cell_comment_edit_button).getVisibility());
        assertEquals(View.GONE, pDeleted.findViewById(R.id.cell_comment_content_text_view).getVisibility());

        // Its last reply gone, the placeholder goes too.
        pRows.getChildAt(4).findViewById(R.id.cell_comment_reply_edit_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_second_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_confirm_button).performClick();
        // Deleting the reply removes the placeholder as well, leaving the 3 base rows and a count
        // of 0.
        waitUntil(() -> pRows.getChildCount() == 3, 5000);
        assertEquals("댓글 0", text(pInfo, R.id.cell_user_info_comment_bar_count_text_view));
    }

    @Test
    public void likeThenBlockFromTheProfileMenu()
    {
        String strOtherID = signUp("상대");
        signIn("나");
        CUserInfoActivity pInfo = openProfile(strOtherID, "상대");

        // On another member's profile this edit button likes the member; the like count becomes 1
        // and the button is selected.
        pInfo.findViewById(R.id.cell_user_info_edit_button).performClick();
        waitUntil(() -> text(pInfo, R.id.cell_user_info_like_text_view).equals("1"), 5000);
        assertTrue(pInfo.findViewById(R.id.cell_user_info_edit_button).isSelected());

        pInfo.findViewById(R.id.main_user_info_edit_button).performClick();
        // The menu's second button blocks the member. The local block list becomes a JSON array
        // holding just that member's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_second_button).performClick();
        waitUntil(() -> CMemberFileStory.getInstance().getBlockList().equals("[\"" + strOtherID + "\"]"), 5000);

        // Back on the main screen the blocked member is left out of the member list.
        CMainActivity pMain = next(CMainActivity.class);
        ViewGroup pRows = rows(pMain.findViewById(R.id.fragment_member_list_view));
        waitUntil(() -> pRows.getChildCount() == 1, 5000);
        assertTrue(text(pRows.getChildAt(0), R.id.cell_member_nick_text_view).startsWith("나 / "));
    }

    @Test
    public void editedNicknameAndGreetingReachTheServerAndTheProfile()
    {
        String strMyID = signIn("나");
        CUserInfoActivity pInfo = openProfile(strMyID, "나");

        // On your own profile the same button opens the edit screen, prefilled with the current
        // nickname.
        pInfo.findViewById(R.id.cell_user_info_edit_button).performClick();
        CUserEditActivity pEdit = next(CUserEditActivity.class);
        assertEquals("나", text(pEdit, R.id.activity_user_edit_nick_edit_text));
        ((EditText) pEdit.findViewById(R.id.activity_user_edit_nick_edit_text)).setText("새이름");
        pEdit.findViewById(R.id.activity_user_edit_nick_button).performClick();
        // Each field has its own button, and each change is awaited in the local member store
        // before the next is made.
        waitUntil(() -> CMemberFileStory.getInstance().getNickName().equals("새이름"), 5000);
        ((EditText) pEdit.findViewById(R.id.activity_user_edit_message_edit_text)).setText("반갑습니다");
        pEdit.findViewById(R.id.activity_user_edit_message_button).performClick();
        waitUntil(() -> CMemberFileStory.getInstance().getMessage().equals("반갑습니다"), 5000);

        pEdit.finish();
        // The check runs right after finish with no wait, so the profile must already show both
        // values. The server read confirms they were saved.
        assertEquals("새이름", text(pInfo, R.id.cell_user_info_nick_name_text_view));
        assertEquals("반갑습니다", text(pInfo, R.id.cell_user_info_message_text_view));
        JsonObject pServer = userInfo(strMyID, strMyID);
        assertEquals("새이름", pServer.get("nick_name").getAsString());
        assertEquals("반갑습니다", pServer.get("message").getAsString());
    }

    @Test
    public void aTakenNicknameIsRefused()
    {
        signUp("상대");
        String strMyID = signIn("나");
        CUserEditActivity.start(m_pApp, userInfo(strMyID, strMyID), null);
        CUserEditActivity pEdit = next(CUserEditActivity.class);

        ((EditText) pEdit.findViewById(R.id.activity_user_edit_nick_edit_text)).setText("상대");
        pEdit.findViewById(R.id.activity_user_edit_nick_button).performClick();
        // A nickname already used by another member brings up the toast. The local store and the
        // server both keep "나".
        waitUntil(() -> "이미 존재한 닉네임 입니다.".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("나", CMemberFileStory.getInstance().getNickName());
        assertEquals("나", userInfo(strMyID, strMyID).get("nick_name").getAsString());
    }

    @Test
    public void settingsVisitorsListsWhoOpenedTheProfile()
    {
        String strOtherID = signUp("상대");
        String strMyID = signIn("나");
        // The partner viewing the signed-in member's profile leaves a visit, which the settings
        // visitors list must show.
        userInfo(strOtherID, strMyID);

        CMainActivity.start(m_pApp);
        // The settings button fragment_setting_02_button opens the session activity that holds the
        // visitors list.
        next(CMainActivity.class).findViewById(R.id.fragment_setting_02_button).performClick();
        CSessionActivity pSession = next(CSessionActivity.class);
        ViewGroup pRows = rows(pSession.findViewById(R.id.activity_archives_list_view));
        waitUntil(() -> pRows.getChildCount() == 1, 5000);
        assertTrue(text(pRows.getChildAt(0), R.id.cell_member_nick_text_view).startsWith("상대 / "));
    }
}
