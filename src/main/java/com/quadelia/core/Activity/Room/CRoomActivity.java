/*
 * Runs one chat room: it pages the message history, sends new messages and acts on the partner
 * menu (profile, friend, block, report, exit). The room object arrives as JSON text in the intent
 * and is parsed once. It fills the title, the menu view and the adapter, and its exit_state hides
 * the composer. History pages are requested from page 0 upwards as the user reaches the top, with
 * m_nPage and m_bMorePage stopping repeat requests while one is pending. A sent message is shown
 * at once with a loading flag and its send time, and the server's reply finds the row again by
 * that time.
 */
package com.quadelia.core.Activity.Room;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Apapter.Room.CRoomAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Report.CReportDialog;
import com.quadelia.core.HttpConnect.Message.Exit.CRoomExitConnect;
import com.quadelia.core.HttpConnect.Message.Exit.IRoomExitConnectDelegate;
import com.quadelia.core.HttpConnect.Message.MessageList.CMessageListConnect;
import com.quadelia.core.HttpConnect.Message.MessageList.IMessageListConnectDelegate;
import com.quadelia.core.HttpConnect.Message.Sender.CRoomSenderConnect;
import com.quadelia.core.HttpConnect.Message.Sender.IRoomSenderConnectDelegate;
import com.quadelia.core.HttpConnect.User.Block.CUserBlockConnect;
import com.quadelia.core.HttpConnect.User.Block.IUserBlockConnectDelegate;
import com.quadelia.core.HttpConnect.User.Friend.CUserFriendConnect;
import com.quadelia.core.HttpConnect.User.Friend.IUserFriendConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.View.CommentEdit.CCommentEditView;
import com.quadelia.core.View.CommentEdit.ICommentEditViewDelegate;
import com.quadelia.core.View.RoomEdit.CRoomEditView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

/**
 * 1:1 chat room. The room object (room_list, room_info or room_create) names the partner in
 * user_id, nick_name, age, gender, message and t_image_path, and its state in friend_state,
 * block_state and exit_state.
 */
public class CRoomActivity extends CAppActivity implements ICommentEditViewDelegate, IMessageListConnectDelegate,
        IRoomSenderConnectDelegate, IRoomExitConnectDelegate, IUserFriendConnectDelegate, IUserBlockConnectDelegate
{
    /**
     * Intent extra that holds the room object as JSON text.
     */
    private static final String KEY_ROOM_DATA = "ROOM_DATA";
    /**
     * Rows in a full page. A smaller page means the history has ended.
     */
    private static final int    PAGE_LIMIT    = 20;

    /**
     * Static, so it outlives the intent and is shared by every instance. Each start replaces it,
     * and it may be null.
     */
    private static IRoomActivityDelegate m_pRoomActivityDelegate;

    /**
     * Parsed from the intent on first use and reused for every field read.
     */
    private JsonObject       m_pRoomData;
    private RecyclerView     m_pListView;
    private CRoomAdapter     m_pAdapter;
    private CRoomEditView    m_pRoomEditView;
    private CCommentEditView m_pCommentEditView;
    private CScrollEvent     m_pScrollEvent;

    /**
     * The page last requested. The scroll listener reads it to ask for the next page, and the
     * callbacks read it to treat page 0 specially.
     */
    private int              m_nPage;
    private boolean          m_bMorePage;                       // the last page was full and no next one is being asked for

    /**
     * Older messages sit above the newer ones, so reaching the top of the list asks for the next
     * page (the toolbox listener only watches the bottom).
     */
    private class CScrollEvent extends RecyclerView.OnScrollListener
    {
        @Override
        public void onScrolled(RecyclerView pRecyclerView, int nDx, int nDy)
        {
            // canScrollVertically(-1) is false at the top. Because requestMessageList clears
            // m_bMorePage, later scroll events send nothing until that page arrives.
            if (m_bMorePage && !pRecyclerView.canScrollVertically(-1))
            {
                requestMessageList(m_nPage + 1);
            }
        }
    }

    /**
     * The delegate is kept in a static field, as the intent cannot carry it; it hears of an exit.
     */
    public static void start(Context pContext, JsonObject pRoomData, IRoomActivityDelegate pDelegate)
    {
        m_pRoomActivityDelegate = pDelegate;

        Intent pIntent = getIntent(pContext, CRoomActivity.class);
        pIntent.putExtra(KEY_ROOM_DATA, pRoomData.toString());
        showMoveActivity(pContext, pIntent);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_room;
    }

    @Override
    protected String getTitleText()
    {
        return getRoomData().get("nick_name").getAsString();
    }

    @Override
    protected void create()
    {
        createList();
        createView();
        requestMessageList(0);
    }

    private void createList()
    {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
    }

    private void createView()
    {
        findViewById(R.id.activity_room_menu_button).setOnClickListener(this);

        // The composer hands each message straight to this screen, without asking first.
        getCommentEditView().setNoticeEvent(false);
        getCommentEditView().setDelegate(this);

        // Each key must be present and non-null, since get returns null for a missing member and
        // the accessor call then throws.
        getRoomEditView().setPhotoImageURL(getRoomData().get("t_image_path").getAsString());
        getRoomEditView().setGender(getRoomData().get("gender").getAsString());
        getRoomEditView().setNickName(getRoomData().get("nick_name").getAsString());
        getRoomEditView().setAge(getRoomData().get("age").getAsString());
        getRoomEditView().setMessageText(getRoomData().get("message").getAsString());
        getRoomEditView().setFriend(getRoomData().get("friend_state").getAsBoolean());
        getRoomEditView().setBlock(getRoomData().get("block_state").getAsBoolean());

        // Nothing sent reaches a partner who left, so the composer goes and the exit row stays last.
        getAdapter().setExit(isExit());
        if (isExit())
            getCommentEditView().setVisibility(View.GONE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Names this room as the open one on the application while it is in front, and onPause
        // clears it again.
        getBaseApplication().setRoomID(getRoomID());
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        getBaseApplication().setRoomID(null);
        // The stored count is the room's unread messages; everything in it has been seen now.
        getMessageFileStory().setMessageCount(getRoomID(), 0);
    }

    private JsonObject getRoomData()
    {
        if (m_pRoomData == null) m_pRoomData = JsonParser.parseString(getIntent().getStringExtra(KEY_ROOM_DATA)).getAsJsonObject();
        return m_pRoomData;
    }

    private String getRoomID()
    {
        return getRoomData().get("room_id").getAsString();
    }

    private String getTargetID()
    {
        return getRoomData().get("user_id").getAsString();
    }

    private boolean isExit()
    {
        return getRoomData().get("exit_state").getAsBoolean();
    }

    private RecyclerView getListView()
    {
        if (m_pListView == null) m_pListView = findViewById(R.id.activity_room_list_view);
        return m_pListView;
    }

    private CRoomAdapter getAdapter()
    {
        if (m_pAdapter == null) m_pAdapter = CRoomAdapter.create(this, getRoomData());
        return m_pAdapter;
    }

    private CRoomEditView getRoomEditView()
    {
        if (m_pRoomEditView == null) m_pRoomEditView = findViewById(R.id.activity_room_edit_view);
        return m_pRoomEditView;
    }

    private CCommentEditView getCommentEditView()
    {
        if (m_pCommentEditView == null) m_pCommentEditView = findViewById(R.id.activity_room_comment_edit_view);
        return m_pCommentEditView;
    }

    private CScrollEvent getScrollEvent()
    {
        if (m_pScrollEvent == null) m_pScrollEvent = new CScrollEvent();
        return m_pScrollEvent;
    }

    /**
     * Records the page before sending, so the callback knows which page it answers. It also drops
     * the more flag until the result decides it anew.
     */
    private void requestMessageList(int nPage)
    {
        m_nPage = nPage;
        m_bMorePage = false;

        CMessageListConnect.create(this).requestMessageList(getAppType(), getRoomID(), getMemberFileStory().getUserID(), nPage);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        // Read once here for the friend, block and exit requests below.
        String strUserID = getMemberFileStory().getUserID();

        if (v.getId() == R.id.activity_room_menu_button)
        {
            getRoomEditView().setVisibility(View.VISIBLE);
        }
        else if (v.getId() == R.id.view_room_edit_cancel_button)
        {
            getRoomEditView().setVisibility(View.GONE);
        }
        else if (v.getId() == R.id.view_room_edit_profile_button)
        {
            // Uses the room's own app_type rather than getAppType(), and passes null as the last
            // argument.
            CUserInfoActivity.start(this, getRoomData().get("app_type").getAsString(), getTargetID(), null);
        }
        else if (v.getId() == R.id.view_room_edit_friend_button)
        {
            // The request only adds. The menu then shows whatever state the server returns in
            // didFinishUserFriendResult.
            CUserFriendConnect.create(this).requestUserFriendAdd(strUserID, getTargetID());
        }
        else if (v.getId() == R.id.view_room_edit_block_button)
        {
            CUserBlockConnect.create(this).requestUserBlockAdd(strUserID, getTargetID());
        }
        else if (v.getId() == R.id.view_room_edit_report_button)
        {
            // No report category exists for rooms, so the partner is reported as a profile.
            CReportDialog.create(this, getTargetID(), getTargetID(), CAppEnum.E_CATEGORY.PROFILE).show();
        }
        else if (v.getId() == R.id.view_room_edit_exit_button)
        {
            CRoomExitConnect.create(this).requestRoomExit(getAppType(), getRoomID(), strUserID);
        }
    }

    @Override
    public void didTouchCommentSenderResult(File[] pFileData, JsonObject pPostData)
    {
        // The send time is the request code the server echoes, so the reply finds this row again.
        long lTime = System.currentTimeMillis();

        // loading marks the row as still sending until requestStopLoading ends it, matching on
        // this same time.
        pPostData.addProperty("time", lTime);
        pPostData.addProperty("loading", true);
        // The server stores an upload as "message/" plus its file name.
        pPostData.addProperty("message_o_image_path", pFileData[0] != null ? "message/" + pFileData[0].getName() : "");

        getAdapter().addMessage(pPostData);
        // New rows go at the bottom, so the list scrolls to the last position.
        getListView().scrollToPosition(getAdapter().size() - 1);

        // Both file slots go to the request as they are. The first slot is the one named in
        // message_o_image_path.
        CRoomSenderConnect.create(this).requestRoomSender(getAppType(), getRoomID(), getMemberFileStory().getUserID(), getTargetID(),
                pPostData.get("content").getAsString(), lTime, pFileData[0], pFileData[1]);
    }

    @Override
    public void didFinishMessageListResult(JsonArray pMessageList)
    {
        getAdapter().addMessageList(pMessageList);
        // Its rows go in without notice, so the list is redrawn.
        getAdapter().notifyDataSetChanged();

        // For example, 20 rows set the flag, so reaching the top asks for m_nPage + 1. 13 rows
        // leave it false, and paging stops.
        m_bMorePage = pMessageList.size() >= PAGE_LIMIT;

        // The first page opens at the newest message.
        if (m_nPage == 0)
            getListView().scrollToPosition(getAdapter().size() - 1);
    }

    @Override
    public void didFinishMessageListNoData()
    {
        // An empty room still tells that the partner left.
        if (m_nPage == 0 && isExit())
            getAdapter().addExit();
    }

    /**
     * m_bMorePage stays false after an error, so reaching the top asks for nothing more.
     */
    @Override
    public void didFinishMessageListError()
    {

    }

    @Override
    public void didFinishRoomSenderResult(JsonObject pMessage)
    {
        // The echoed time identifies the pending row whose loading state the adapter ends.
        getAdapter().requestStopLoading(pMessage.get("time").getAsLong());
    }

    @Override
    public void didFinishRoomSenderError()
    {
        showToastMessage(getString(R.string.chat_send_error));
    }

    @Override
    public void didFinishRoomExitResult()
    {
        // If a delegate was given, it receives the room id before the screen closes.
        if (m_pRoomActivityDelegate != null)
            m_pRoomActivityDelegate.didFinishRoomExit(getRoomID());

        finish();
    }

    @Override
    public void didFinishRoomExitError()
    {

    }

    @Override
    public void didFinishUserFriendResult(boolean bFriend)
    {
        // The menu shows the state the server returned, not the one the button assumed.
        getRoomEditView().setFriend(bFriend);
    }

    @Override
    public void didFinishUserFriendError()
    {

    }

    @Override
    public void didFinishUserBlockResult(boolean bBlock)
    {
        // Shows the block state as the server reports it.
        getRoomEditView().setBlock(bBlock);
    }

    @Override
    public void didFinishUserBlockError()
    {

    }
}
