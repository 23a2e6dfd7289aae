package com.quadelia.core.Activity.Room;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadelia.core.Activity.Main.CCoreMainTempReceiver;
import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Application.CBaseApplication;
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
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.HttpConnect.User.Today.CTodayConnect;
import com.quadelia.core.HttpConnect.User.Today.ITodayConnectDelegate;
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

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CRoomActivityTest
{
    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    private final Application m_pApp = RuntimeEnvironment.getApplication();
    private final String m_strAppType = m_pApp.getString(R.string.app_type);

    /** Hands a recording delegate to pRequest and returns the arguments of its first call. */
    @SuppressWarnings("unchecked")
    private static <T> Object[] call(Class<T> pType, Consumer<T> pRequest)
    {
        List<Object[]> pCalls = new ArrayList<>();
        pRequest.accept((T) Proxy.newProxyInstance(pType.getClassLoader(), new Class<?>[]{pType},
                (pProxy, pMethod, pArgs) -> pCalls.add(pArgs == null ? new Object[0] : pArgs)));
        CTestSupport.waitUntil(() -> !pCalls.isEmpty(), 5000);
        return pCalls.get(0);
    }

    private String signUp(String strNick)
    {
        return String.valueOf(call(ISignUpConnectDelegate.class, d -> CSignUpConnect.create(d)
                .requestUserSignUp(m_strAppType, strNick + "-device", "", strNick, "1995-00-00", "FEMALE", 37.5, 127.0, null, null))[0]);
    }

    /** Makes the member the signed-in one as start-up does, with the 50 points of a day's attendance. */
    private String signIn(String strNick)
    {
        String strID = signUp(strNick);
        CMemberFileStory.getInstance().setUserID(strID);
        CMemberFileStory.getInstance().setNickName(strNick);
        CMemberFileStory.getInstance().setBlockList("[]");
        CBaseApplication.getInstance().setLatitude(37.5);
        CBaseApplication.getInstance().setLongitude(127.0);
        CMemberFileStory.getInstance().setPoint((Integer) call(ITodayConnectDelegate.class, d -> CTodayConnect.create(d).requestToday(m_strAppType, strID))[0]);
        return strID;
    }

    private JsonObject send(String strRoomID, String strUserID, String strContent)
    {
        return (JsonObject) call(IRoomSenderConnectDelegate.class, d -> CRoomSenderConnect.create(d)
                .requestRoomSender(m_strAppType, strRoomID, strUserID, "", strContent, 0, null, null))[0];
    }

    /** The next started activity of that class (loading popups sit in the same queue). */
    private Intent next(Class<? extends Activity> pClass)
    {
        Intent pIntent;
        do { pIntent = shadowOf(m_pApp).getNextStartedActivity(); } while (!pIntent.getComponent().getClassName().equals(pClass.getName()));
        return pIntent;
    }

    private static String text(View pView, int nID)
    {
        return ((TextView) pView.findViewById(nID)).getText().toString();
    }

    @Test
    public void openingARoomCostsPointsThenAMessageIsSentAndTheRoomLeft()
    {
        String strPartnerID = signUp("상대");
        String strMyID = signIn("나");

        CUserInfoActivity.start(m_pApp, m_strAppType, strPartnerID, null);
        CUserInfoActivity pInfo = Robolectric.buildActivity(CUserInfoActivity.class, next(CUserInfoActivity.class)).setup().get();
        pInfo.findViewById(R.id.view_user_edit_chat_button).performClick();
        CTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buy_confirm_button).performClick();
        CTestSupport.waitUntil(() -> CMemberFileStory.getInstance().getPoint() != 50, 5000);
        assertEquals(20, CMemberFileStory.getInstance().getPoint());

        CRoomActivity pRoom = Robolectric.buildActivity(CRoomActivity.class, next(CRoomActivity.class)).setup().get();
        ((EditText) pRoom.findViewById(R.id.view_comment_edit_content_edit_text)).setText("안녕하세요");
        pRoom.findViewById(R.id.view_comment_edit_sender_button).performClick();

        // Shown at once with its spinner, which goes when the server has it.
        View pList = pRoom.findViewById(R.id.activity_room_list_view);
        assertEquals("안녕하세요", text(pList, R.id.cell_message_right_content_text_view));
        View pLoading = pList.findViewById(R.id.cell_message_right_loading_progress_bar);
        assertEquals(View.VISIBLE, pLoading.getVisibility());
        CTestSupport.waitUntil(() -> pLoading.getVisibility() == View.GONE, 5000);

        String strRoomID = ((JsonObject) call(IRoomInfoConnectDelegate.class, d -> CRoomInfoConnect.create(d)
                .requestRoomInfo(m_strAppType, strPartnerID, strMyID))[0]).get("room_id").getAsString();
        JsonArray pPartnerList = (JsonArray) call(IMessageListConnectDelegate.class, d -> CMessageListConnect.create(d)
                .requestMessageList(m_strAppType, strRoomID, strPartnerID, 0))[0];
        assertEquals(1, pPartnerList.size());
        assertEquals("안녕하세요", pPartnerList.get(0).getAsJsonObject().get("content").getAsString());

        pRoom.findViewById(R.id.activity_room_menu_button).performClick();
        assertEquals(View.VISIBLE, pRoom.findViewById(R.id.activity_room_edit_view).getVisibility());
        pRoom.findViewById(R.id.view_room_edit_exit_button).performClick();
        CTestSupport.waitUntil(pRoom::isFinishing, 5000);
    }

    @Test
    public void messageTabListsTheRoomAndABroadcastUpdatesItsRow()
    {
        String strPartnerID = signUp("상대");
        String strMyID = signIn("나");
        JsonObject pRoom = (JsonObject) call(IRoomCreateConnectDelegate.class, d -> CRoomCreateConnect.create(d)
                .requestRoomCreate(m_strAppType, strMyID, strPartnerID))[0];
        String strRoomID = pRoom.get("room_id").getAsString();
        send(strRoomID, strPartnerID, "처음 인사");

        CMainActivity.start(m_pApp);
        ActivityController<CMainActivity> pMain = Robolectric.buildActivity(CMainActivity.class, next(CMainActivity.class)).setup();
        // Rows of the RecyclerView stand-in sit in its inner list layout.
        ViewGroup pRows = (ViewGroup) ((ViewGroup) ((ViewGroup) pMain.get().findViewById(R.id.fragment_message_list_view)).getChildAt(0)).getChildAt(0);
        CTestSupport.waitUntil(() -> pRows.getChildCount() == 1, 5000);
        View pRow = pRows.getChildAt(0);
        assertEquals("상대", text(pRow, R.id.cell_message_nick_name_text_view));
        assertEquals("처음 인사", text(pRow, R.id.cell_message_content_text_view));
        assertEquals(View.GONE, pRow.findViewById(R.id.cell_message_count_text_view).getVisibility());

        // What the push service would send for a new message of the partner.
        Intent pIntent = new Intent("REGISTRATION_MESSAGE_RELOAD");
        pIntent.putExtra(CCoreMainTempReceiver.KEY_TYPE, CCoreMainTempReceiver.TYPE_MESSAGE);
        pIntent.putExtra(CCoreMainTempReceiver.KEY_DATA, send(strRoomID, strPartnerID, "두 번째").toString());
        LocalBroadcastManager.getInstance(m_pApp).sendBroadcast(pIntent);
        CTestSupport.waitUntil(() -> text(pRows.getChildAt(0), R.id.cell_message_content_text_view).equals("두 번째"), 5000);
        assertEquals("1", text(pRows.getChildAt(0), R.id.cell_message_count_text_view));
        assertEquals(View.VISIBLE, pRows.getChildAt(0).findViewById(R.id.cell_message_count_text_view).getVisibility());

        // The row opens the room; once seen there the badge is gone from the reloaded list.
        pRows.getChildAt(0).performClick();
        ActivityController<CRoomActivity> pRoomScreen = Robolectric.buildActivity(CRoomActivity.class, next(CRoomActivity.class));
        pMain.pause();
        pRoomScreen.setup();
        ViewGroup pMessages = (ViewGroup) ((ViewGroup) ((ViewGroup) pRoomScreen.get().findViewById(R.id.activity_room_list_view)).getChildAt(0)).getChildAt(0);
        // A day separator and the two messages.
        CTestSupport.waitUntil(() -> pMessages.getChildCount() == 3, 5000);
        assertEquals("처음 인사", text(pMessages.getChildAt(1), R.id.cell_message_left_content_text_view));
        pMain.stop();
        pRoomScreen.pause().stop().destroy();
        pMain.restart().start().resume();
        CTestSupport.waitUntil(() -> pRows.getChildCount() == 1, 5000);
        assertEquals(View.GONE, pRows.getChildAt(0).findViewById(R.id.cell_message_count_text_view).getVisibility());

        pIntent = new Intent("REGISTRATION_MESSAGE_RELOAD");
        pIntent.putExtra(CCoreMainTempReceiver.KEY_TYPE, CCoreMainTempReceiver.TYPE_EXIT);
        pIntent.putExtra(CCoreMainTempReceiver.KEY_DATA, "{\"room_id\":" + strRoomID + "}");
        LocalBroadcastManager.getInstance(m_pApp).sendBroadcast(pIntent);
        CTestSupport.waitUntil(() -> text(pRows.getChildAt(0), R.id.cell_message_content_text_view).equals(m_pApp.getString(R.string.chat_list_exit_text)), 5000);
    }

    @Test
    public void afterThePartnerLeftOlderMessagesLoadAboveAndTheExitNoticeStaysLast()
    {
        String strPartnerID = signUp("상대");
        String strMyID = signIn("나");
        String strRoomID = ((JsonObject) call(IRoomCreateConnectDelegate.class, d -> CRoomCreateConnect.create(d)
                .requestRoomCreate(m_strAppType, strMyID, strPartnerID))[0]).get("room_id").getAsString();
        for (int i = 1; i <= 21; i++)
            send(strRoomID, strPartnerID, "메시지 " + i);
        call(IRoomExitConnectDelegate.class, d -> CRoomExitConnect.create(d).requestRoomExit(m_strAppType, strRoomID, strPartnerID));

        CRoomActivity.start(m_pApp, (JsonObject) call(IRoomInfoConnectDelegate.class, d -> CRoomInfoConnect.create(d)
                .requestRoomInfo(m_strAppType, strMyID, strPartnerID))[0], null);
        CRoomActivity pRoom = Robolectric.buildActivity(CRoomActivity.class, next(CRoomActivity.class)).setup().get();
        ViewGroup pList = pRoom.findViewById(R.id.activity_room_list_view);
        ViewGroup pRows = (ViewGroup) ((ViewGroup) pList.getChildAt(0)).getChildAt(0);
        // A day separator, the newest page of 20 and the exit notice.
        CTestSupport.waitUntil(() -> pRows.getChildCount() == 22, 5000);
        assertEquals("메시지 2", text(pRows.getChildAt(1), R.id.cell_message_left_content_text_view));

        pList.getChildAt(0).scrollTo(0, 0);
        CTestSupport.waitUntil(() -> pRows.getChildCount() == 23, 5000);
        assertEquals("메시지 1", text(pRows.getChildAt(1), R.id.cell_message_left_content_text_view));
        assertEquals("상대님이 대화방을 나갔습니다.", text(pRows.getChildAt(22), R.id.cell_message_exit_text_view));
        assertEquals(View.GONE, pRoom.findViewById(R.id.activity_room_comment_edit_view).getVisibility());
    }
}
