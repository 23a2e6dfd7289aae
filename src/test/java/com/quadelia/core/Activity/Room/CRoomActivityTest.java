/*
 * Drives the chat-room screens end to end against the server used by the CTestSupport helpers. The
 * covered paths are opening a paid room from a profile, sending and leaving, the message tab's
 * rows and their update by local broadcast, paging of the room list, and loading older messages
 * after the partner has left. Each test creates its members with signUp and signIn and checks the
 * UI against direct request results. The direct requests go through call, whose returned array
 * holds the delegate's result at index 1. Waits poll with a 5000 ms limit because the requests
 * finish asynchronously.
 */
package com.quadelia.core.Activity.Room;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadelia.core.Activity.Main.CCoreMainTempReceiver;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.CTestSupport;
import com.quadelia.core.HttpConnect.Message.Create.CRoomCreateConnect;
import com.quadelia.core.HttpConnect.Message.Create.IRoomCreateConnectDelegate;
import com.quadelia.core.HttpConnect.Message.Exit.CRoomExitConnect;
import com.quadelia.core.HttpConnect.Message.Exit.IRoomExitConnectDelegate;
import com.quadelia.core.HttpConnect.Message.Info.CRoomInfoConnect;
import com.quadelia.core.HttpConnect.Message.Info.IRoomInfoConnectDelegate;
import com.quadelia.core.HttpConnect.Message.MessageList.CMessageListConnect;
import com.quadelia.core.HttpConnect.Message.MessageList.IMessageListConnectDelegate;
import com.quadelia.core.HttpConnect.Message.Sender.CRoomSenderConnect;
import com.quadelia.core.HttpConnect.Message.Sender.IRoomSenderConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.quadelia.core.CTestSupport.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CRoomActivityTest
{
    /**
     * Wraps each test as a JUnit rule; the static helpers used below come from the same class.
     */
    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    private final Application m_pApp = RuntimeEnvironment.getApplication();
    /**
     * The app type is sent as the first argument of every direct request in this class.
     */
    private final String m_strAppType = m_pApp.getString(R.string.app_type);

    /**
     * Sends strContent into the room as strUserID and returns the server's response object from
     * index 1 of call's result. The second test also uses that object as the broadcast payload of
     * a new message.
     */
    private JsonObject send(String strRoomID, String strUserID, String strContent)
    {
        return (JsonObject) call(IRoomSenderConnectDelegate.class, d -> CRoomSenderConnect.create(d)
                .requestRoomSender(m_strAppType, strRoomID, strUserID, "", strContent, 0, null, null))[1];
    }

    @Test
    public void openingARoomCostsPointsThenAMessageIsSentAndTheRoomLeft()
    {
        String strPartnerID = signUp("상대");
        String strMyID = signIn("나");
        // Storing the check-in balance locally gives the purchase a known starting balance in the
        // member store.
        CMemberFileStory.getInstance().setPoint(checkIn(strMyID));

        CUserInfoActivity.start(m_pApp, m_strAppType, strPartnerID, null);
        CUserInfoActivity pInfo = next(CUserInfoActivity.class);
        pInfo.findViewById(R.id.view_user_edit_chat_button).performClick();
        // Clicking chat on the partner's profile shows a purchase dialog first; the test confirms
        // it once it is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_confirm_button).performClick();
        // The wait expects the balance of 50 to change. The assertion then expects 20, so opening
        // the room costs 50 − 20 = 30 points.
        waitUntil(() -> CMemberFileStory.getInstance().getPoint() != 50, 5000);
        assertEquals(20, CMemberFileStory.getInstance().getPoint());

        CRoomActivity pRoom = next(CRoomActivity.class);
        ((EditText) pRoom.findViewById(R.id.view_comment_edit_content_edit_text)).setText("안녕하세요");
        pRoom.findViewById(R.id.view_comment_edit_sender_button).performClick();

        // Shown at once with its spinner, which goes when the server has it.
        View pList = pRoom.findViewById(R.id.activity_room_list_view);
        // The sent text appears at once in a right-side cell, the side used for the signed-in
        // member's own messages.
        assertEquals("안녕하세요", text(pList, R.id.cell_message_right_content_text_view));
        View pLoading = pList.findViewById(R.id.cell_message_right_loading_progress_bar);
        assertEquals(View.VISIBLE, pLoading.getVisibility());
        waitUntil(() -> pLoading.getVisibility() == View.GONE, 5000);

        // The room id is looked up with the partner's id first. The partner's page 0 must then
        // hold exactly the one message just sent, so the UI send reached the server.
        String strRoomID = ((JsonObject) call(IRoomInfoConnectDelegate.class, d -> CRoomInfoConnect.create(d)
                .requestRoomInfo(m_strAppType, strPartnerID, strMyID))[1]).get("room_id").getAsString();
        JsonArray pPartnerList = (JsonArray) call(IMessageListConnectDelegate.class, d -> CMessageListConnect.create(d)
                .requestMessageList(m_strAppType, strRoomID, strPartnerID, 0))[1];
        assertEquals(1, pPartnerList.size());
        assertEquals("안녕하세요", pPartnerList.get(0).getAsJsonObject().get("content").getAsString());

        // The menu button reveals the room edit view, and its exit button leaves the room; the
        // activity finishing is the sign that leaving succeeded.
        pRoom.findViewById(R.id.activity_room_menu_button).performClick();
        assertEquals(View.VISIBLE, pRoom.findViewById(R.id.activity_room_edit_view).getVisibility());
        pRoom.findViewById(R.id.view_room_edit_exit_button).performClick();
        waitUntil(pRoom::isFinishing, 5000);
    }

    @Test
    public void messageTabListsTheRoomAndABroadcastUpdatesItsRow()
    {
        String strPartnerID = signUp("상대");
        String strMyID = signIn("나");
        checkIn(strMyID);
        // The room is created with the signed-in member as requester, after the check-in above.
        // The partner's first message is then sent directly so the message tab has content to
        // list.
        JsonObject pRoom = (JsonObject) call(IRoomCreateConnectDelegate.class, d -> CRoomCreateConnect.create(d)
                .requestRoomCreate(m_strAppType, strMyID, strPartnerID))[1];
        String strRoomID = pRoom.get("room_id").getAsString();
        send(strRoomID, strPartnerID, "처음 인사");

        CMainActivity.start(m_pApp);
        // The main activity is built by hand from the intent that start fired, so the test can
        // drive its lifecycle (pause, stop, restart) later.
        ActivityController<CMainActivity> pMain = Robolectric.buildActivity(CMainActivity.class, nextIntent(CMainActivity.class)).setup();
        ViewGroup pRows = rows(pMain.get().findViewById(R.id.fragment_message_list_view));
        waitUntil(() -> pRows.getChildCount() == 1, 5000);
        View pRow = pRows.getChildAt(0);
        assertEquals("상대", text(pRow, R.id.cell_message_nick_name_text_view));
        assertEquals("처음 인사", text(pRow, R.id.cell_message_content_text_view));
        // The first listed message shows with its unread-count badge hidden.
        assertEquals(View.GONE, pRow.findViewById(R.id.cell_message_count_text_view).getVisibility());

        // What the push service would send for a new message of the partner.
        Intent pIntent = new Intent("REGISTRATION_MESSAGE_RELOAD");
        pIntent.putExtra(CCoreMainTempReceiver.KEY_TYPE, CCoreMainTempReceiver.TYPE_MESSAGE);
        // The payload is the server's own response to a real send. The row must therefore show "두
        // 번째" and a count of 1, which the next lines check.
        pIntent.putExtra(CCoreMainTempReceiver.KEY_DATA, send(strRoomID, strPartnerID, "두 번째").toString());
        LocalBroadcastManager.getInstance(m_pApp).sendBroadcast(pIntent);
        waitUntil(() -> text(pRows.getChildAt(0), R.id.cell_message_content_text_view).equals("두 번째"), 5000);
        assertEquals("1", text(pRows.getChildAt(0), R.id.cell_message_count_text_view));
        assertEquals(View.VISIBLE, pRows.getChildAt(0).findViewById(R.id.cell_message_count_text_view).getVisibility());

        // The row opens the room; once seen there the badge is gone from the reloaded list.
        pRows.getChildAt(0).performClick();
        // The main screen is paused before the room screen is set up, in the order Android uses
        // when one activity covers another.
        ActivityController<CRoomActivity> pRoomScreen = Robolectric.buildActivity(CRoomActivity.class, nextIntent(CRoomActivity.class));
        pMain.pause();
        pRoomScreen.setup();
        ViewGroup pMessages = rows(pRoomScreen.get().findViewById(R.id.activity_room_list_view));
        // A day separator and the two messages.
        waitUntil(() -> pMessages.getChildCount() == 3, 5000);
        // Index 0 is the day separator, so index 1 is the older message, shown in a left-side cell
        // as the partner's.
        assertEquals("처음 인사", text(pMessages.getChildAt(1), R.id.cell_message_left_content_text_view));
        // The main screen is stopped, the room screen destroyed and the main screen restarted. The
        // list reloads on return, and after the room was seen its badge must be gone.
        pMain.stop();
        pRoomScreen.pause().stop().destroy();
        pMain.restart().start().resume();
        waitUntil(() -> pRows.getChildCount() == 1, 5000);
        assertEquals(View.GONE, pRows.getChildAt(0).findViewById(R.id.cell_message_count_text_view).getVisibility());

        pIntent = new Intent("REGISTRATION_MESSAGE_RELOAD");
        pIntent.putExtra(CCoreMainTempReceiver.KEY_TYPE, CCoreMainTempReceiver.TYPE_EXIT);
        // The exit payload carries only the room id. The row's content must then switch to the
        // chat_list_exit_text string.
        pIntent.putExtra(CCoreMainTempReceiver.KEY_DATA, "{\"room_id\":" + strRoomID + "}");
        LocalBroadcastManager.getInstance(m_pApp).sendBroadcast(pIntent);
        waitUntil(() -> text(pRows.getChildAt(0), R.id.cell_message_content_text_view).equals(m_pApp.getString(R.string.chat_list_exit_text)), 5000);
    }

    @Test
    public void messageTabLoadsTheNextPageAtTheEndOfTheList()
    {
        String strMyID = signIn("나");
        // Twenty-one partners each check in and create a room with the signed-in member. That is
        // one more than the 20 rows the first page is expected to show.
        for (int i = 1; i <= 21; i++)
        {
            String strPartnerID = signUp("상대" + i);
            checkIn(strPartnerID);
            call(IRoomCreateConnectDelegate.class, d -> CRoomCreateConnect.create(d).requestRoomCreate(m_strAppType, strPartnerID, strMyID));
        }

        CMainActivity.start(m_pApp);
        CMainActivity pMain = next(CMainActivity.class);
        // The tab layout's child at index 2 is the message tab clicked here.
        click(((ViewGroup) pMain.findViewById(R.id.main_tab_layout)).getChildAt(2));
        View pList = pMain.findViewById(R.id.fragment_message_list_view);
        ViewGroup pRows = rows(pList);
        // The wait needs both the full first page of 20 rows and a list that can still scroll
        // down, so the scroll below has somewhere to go.
        waitUntil(() -> pRows.getChildCount() == 20 && pList.canScrollVertically(1), 5000);
        ((ViewGroup) pList).getChildAt(0).scrollTo(0, pRows.getHeight());
        waitUntil(() -> pRows.getChildCount() == 21, 5000);
    }

    @Test
    public void afterThePartnerLeftOlderMessagesLoadAboveAndTheExitNoticeStaysLast()
    {
        String strPartnerID = signUp("상대");
        String strMyID = signIn("나");
        checkIn(strMyID);
        String strRoomID = ((JsonObject) call(IRoomCreateConnectDelegate.class, d -> CRoomCreateConnect.create(d)
                .requestRoomCreate(m_strAppType, strMyID, strPartnerID))[1]).get("room_id").getAsString();
        // Twenty-one messages from the partner, followed by the partner leaving, give one more
        // message than a page holds and an exit notice after them.
        for (int i = 1; i <= 21; i++)
            send(strRoomID, strPartnerID, "메시지 " + i);
        call(IRoomExitConnectDelegate.class, d -> CRoomExitConnect.create(d).requestRoomExit(m_strAppType, strRoomID, strPartnerID));

        // The room is opened from the room info as the signed-in member sees it, with that
        // member's id first.
        CRoomActivity.start(m_pApp, (JsonObject) call(IRoomInfoConnectDelegate.class, d -> CRoomInfoConnect.create(d)
                .requestRoomInfo(m_strAppType, strMyID, strPartnerID))[1], null);
        CRoomActivity pRoom = next(CRoomActivity.class);
        ViewGroup pList = pRoom.findViewById(R.id.activity_room_list_view);
        ViewGroup pRows = rows(pList);
        // A day separator, the newest page of 20 and the exit notice.
        waitUntil(() -> pRows.getChildCount() == 22, 5000);
        // With 21 messages and a page of 20, the newest page is messages 2 to 21. Message 2
        // therefore sits at index 1, right after the separator.
        assertEquals("메시지 2", text(pRows.getChildAt(1), R.id.cell_message_left_content_text_view));

        // Scrolling to the top loads the older page above the existing rows. The count grows from
        // 22 to 23 and message 1 takes index 1.
        pList.getChildAt(0).scrollTo(0, 0);
        waitUntil(() -> pRows.getChildCount() == 23, 5000);
        assertEquals("메시지 1", text(pRows.getChildAt(1), R.id.cell_message_left_content_text_view));
        // Index 22 is still the last row: separator at 0, messages 1 to 21 at 1 to 21, then the
        // exit notice.
        assertEquals("상대님이 대화방을 나갔습니다.", text(pRows.getChildAt(22), R.id.cell_message_exit_text_view));
        // Once the partner has left, the message input is hidden.
        assertEquals(View.GONE, pRoom.findViewById(R.id.activity_room_comment_edit_view).getVisibility());
    }
}
