/*
 * Shows another user's profile screen, combining their user info, story line and a paged comment
 * list in one RecyclerView adapter with pull-to-refresh. On create and on each refresh, three
 * independent requests go out (user info, story line, comment page 0), and each callback updates
 * its own section of the adapter. Comment write, modify and delete stash the posted JSON in one
 * saved-comment field so the matching success callback can apply that same object to the adapter.
 * Chat goes from a room lookup, to a buy dialog when no room exists, to room creation. A static
 * delegate set by start() receives the adapter's user data when the screen finishes.
 */
package com.quadelia.core.Activity.User.Info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Activity.Main.CMainActivity;
import com.quadelia.core.Activity.Room.CRoomActivity;
import com.quadelia.core.Apapter.UserInfo.CUserInfoAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Buy.CBuyDialog;
import com.quadelia.core.Dialog.Buy.IBuyDialogDelegate;
import com.quadelia.core.Dialog.Edit.CEditDialog;
import com.quadelia.core.Dialog.Report.CReportDialog;
import com.quadelia.core.HttpConnect.Comment.Delete.CCommentDeleteConnect;
import com.quadelia.core.HttpConnect.Comment.Delete.ICommentDeleteConnectDelegate;
import com.quadelia.core.HttpConnect.Comment.List.CCommentListConnect;
import com.quadelia.core.HttpConnect.Comment.List.ICommentListConnectDelegate;
import com.quadelia.core.HttpConnect.Comment.Modify.CCommentModifyConnect;
import com.quadelia.core.HttpConnect.Comment.Modify.ICommentModifyConnectDelegate;
import com.quadelia.core.HttpConnect.Comment.Write.CCommentWriteConnect;
import com.quadelia.core.HttpConnect.Comment.Write.ICommentWriteConnectDelegate;
import com.quadelia.core.HttpConnect.Message.Create.CRoomCreateConnect;
import com.quadelia.core.HttpConnect.Message.Create.IRoomCreateConnectDelegate;
import com.quadelia.core.HttpConnect.Message.Info.CRoomInfoConnect;
import com.quadelia.core.HttpConnect.Message.Info.IRoomInfoConnectDelegate;
import com.quadelia.core.HttpConnect.Story.Line.CStoryLineConnect;
import com.quadelia.core.HttpConnect.Story.Line.IStoryLineConnectDelegate;
import com.quadelia.core.HttpConnect.User.Block.CUserBlockConnect;
import com.quadelia.core.HttpConnect.User.Block.IUserBlockConnectDelegate;
import com.quadelia.core.HttpConnect.User.Friend.CUserFriendConnect;
import com.quadelia.core.HttpConnect.User.Friend.IUserFriendConnectDelegate;
import com.quadelia.core.HttpConnect.User.Info.CUserInfoConnect;
import com.quadelia.core.HttpConnect.User.Info.IUserInfoConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.View.CommentEdit.ICommentEditViewDelegate;
import com.quadelia.core.View.UserEdit.CUserEditView;
import com.quadelia.core.View.UserEdit.IUserEditViewDelegate;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

public class CUserInfoActivity extends CAppActivity implements  SwipeRefreshLayout.OnRefreshListener, IUserEditViewDelegate, ICommentEditViewDelegate
        , IUserInfoConnectDelegate, IUserFriendConnectDelegate , IStoryLineConnectDelegate, ICommentListConnectDelegate, ICommentWriteConnectDelegate, ICommentModifyConnectDelegate, ICommentDeleteConnectDelegate, IRoomCreateConnectDelegate, IRoomInfoConnectDelegate, IBuyDialogDelegate
{
    /**
     * Intent extra keys; start() writes them and getUserID()/getUserAppType() read them back, so
     * both sides must use the same constants.
     */
    private static final String                   KEY_USER_ID         =  "USER_ID";
    private static final String                   KEY_APP_TYPE        =  "APP_TYPE";

    /**
     * Static, so it is shared by every instance and replaced on each start() call; finish() reads
     * whichever delegate was set last.
     */
    private static IUserInfoActivityDelegate m_pUserInfoActivityDelegate;
    private SwipeRefreshLayout                  m_pRefreshLayout;
    private RecyclerView                        m_pListView;
    private CUserInfoAdapter                    m_pAdapter;
    private CScrollEvent                        m_pScrollEvent;
    /**
     * Holds the JSON of the latest comment write, modify or delete request, so a later success
     * callback applies the data from the most recent request.
     */
    private JsonObject                          m_pSaveCommentData;
    private CUserEditView        m_pUserEditView;

    /**
     * Drives endless scrolling: when the list nears its end, the base listener calls onLoadMore
     * with the next page, which becomes the index passed to requestCommentList.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public void onLoadMore(int page)
        {
            requestCommentList(page);
        }

        @Override
        public int              getTotalDataSize()
        {
            // Compared by the base listener against its previous total to decide whether a new
            // page has arrived; it counts every adapter item, not only comments.
            return getAdapter().size();
        }

        @Override
        public int               getPreviousTotal()
        {
            return 23;
        }
    }

    /**
     * Stores the delegate before launching, so it is already in place when the new activity reads
     * it in finish().
     */
    public static void              start(Context pContext, String strAppType, String strUserID, IUserInfoActivityDelegate pDelegate)
    {
        setUserInfoActivityDelegate(pDelegate);
        Intent pIntent = new Intent(pContext, CUserInfoActivity.class);
        pIntent.putExtra(KEY_APP_TYPE, strAppType);
        pIntent.putExtra(KEY_USER_ID, strUserID);
        CUserInfoActivity.showMoveActivity(pContext, pIntent);
    }

    @Override
    protected int                   getResourceID()
    {
        // Layout whose views the lazy getters below look up by id.
        return R.layout.activity_user_info;
    }

    @Override
    protected String                getTitleText()
    {
        return "프로필 보기";
    }

    @Override
    protected void                  create()
    {
        // List wiring must come first, because the request callbacks that follow write into the
        // adapter that createList attaches.
        this.createList();
        this.createView();
        this.requestUserInfo();
        this.requestStoryLine();
        this.requestCommentList(0);
    }
    
    private void                    createList()
    {
        this.getListView().setAdapter(this.getAdapter());
        this.getListView().addOnScrollListener(this.getScrollEvent());
        this.getRefreshLayout().setOnRefreshListener(this);
    }

    private void                    createView()
    {
        this.getUserEditView().setCommentEditViewDelegate(this);
        this.getUserEditView().setDelegate(this);

        // On the viewer's own profile the report/block menu is hidden; on anyone else's it is
        // shown and wired.
        if (this.getMemberFileStory().getUserID().equals(getUserID()) == true) {
            this.findViewById(R.id.main_user_info_edit_button).setVisibility(View.GONE);
        }
        else {
            this.findViewById(R.id.main_user_info_edit_button).setVisibility(View.VISIBLE);
            this.findViewById(R.id.main_user_info_edit_button).setOnClickListener(v->  {

                    CEditDialog.create(CUserInfoActivity.this, CEditDialog.E_EDIT_TYPE.REPORT, (type, value) -> {
                        // Menu choice 0 opens a report for this profile; any other value blocks
                        // the user.
                        if (value == 0)
                        {
                            CReportDialog.create(CUserInfoActivity.this, getUserID(), getUserID(), CAppEnum.E_CATEGORY.PROFILE).show();
                        }
                        else
                        {
                            CUserBlockConnect pConnect = CUserBlockConnect.create(new IUserBlockConnectDelegate() {
                                @Override
                                public void didFinishUserBlockResult(boolean isResult)
                                {
                                    // Shown on every block result, whether isResult is true or
                                    // false.
                                    Toast.makeText(getApplicationContext(), "차단 했습니다.", Toast.LENGTH_SHORT).show();

                                    JsonParser pParser = new JsonParser() ;
                                    // The stored block list is a JSON array string; the blocked id
                                    // is appended and written back, e.g. ["a"] becomes ["a","b"]
                                    // after blocking "b". Gson throws if the stored string is not
                                    // a JSON array.
                                    JsonArray pArray = pParser.parse(CMemberFileStory.getInstance().getBlockList()).getAsJsonArray();
                                    pArray.add(getUserID());

                                    CMemberFileStory.getInstance().setBlockList(pArray.toString());

                                    Intent pIntent = new Intent(getApplicationContext(), CMainActivity.class);
                                    // Returning to the main activity with CLEAR_TOP removes the
                                    // blocked user's profile from the back stack.
                                    pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(pIntent);
                                }

                                @Override
                                public void didFinishUserBlockError()
                                {

                                }
                            });

                            pConnect.requestUserBlockAdd(CMemberFileStory.getInstance().getUserID(), getUserID());
                        }
                    }).show();
            });
        }
    }

    private String                  getUserAppType()
    {
        return getIntent().getStringExtra(KEY_APP_TYPE);
    }

    private String                  getUserID()
    {
        return getIntent().getStringExtra(KEY_USER_ID);
    }

    /**
     * Lazily creates an empty object so callers never see null, even before any comment request
     * has been made.
     */
    private JsonObject              getSaveCommentData()
    {
        if (m_pSaveCommentData == null)
        {
            m_pSaveCommentData = new JsonObject();
        }

        return m_pSaveCommentData;
    }

    /**
     * Each view getter looks up its view once with findViewById and caches it; they only return a
     * view after the layout is in place.
     */
    private SwipeRefreshLayout      getRefreshLayout()
    {
        if (m_pRefreshLayout == null)
        {
            m_pRefreshLayout = this.findViewById(R.id.activity_user_info_refresh_layout);
        }

        return m_pRefreshLayout;
    }

    private RecyclerView            getListView()
    {
        if (m_pListView == null)
        {
            m_pListView = this.findViewById(R.id.activity_user_info_list_view);
        }

        return m_pListView;
    }

    private CUserInfoAdapter        getAdapter()
    {
        if (m_pAdapter == null)
        {
            m_pAdapter = CUserInfoAdapter.create(this);
        }

        return m_pAdapter;
    }

    private CScrollEvent            getScrollEvent()
    {
        if (m_pScrollEvent == null)
        {
            m_pScrollEvent = new CScrollEvent();
        }

        return m_pScrollEvent;
    }

    private CUserEditView getUserEditView()
    {
        if (m_pUserEditView == null)
        {
            m_pUserEditView = this.findViewById(R.id.activity_user_info_user_edit_view);
        }

        return m_pUserEditView;
    }

    private IUserInfoActivityDelegate         getUserInfoActivityDelegate()
    {
        return m_pUserInfoActivityDelegate;
    }

    private void                    setSaveCommentData(JsonObject saveCommentData)
    {
        m_pSaveCommentData = saveCommentData;
    }

    private static void             setUserInfoActivityDelegate(IUserInfoActivityDelegate userInfoActivityDelegate)
    {
        m_pUserInfoActivityDelegate = userInfoActivityDelegate;
    }

    private void                    requestUserInfo()
    {
        CUserInfoConnect pConnect = CUserInfoConnect.create(this);
        // Sends the viewer's id, the profile owner's id and the current location; the response
        // drives didFinishUserInfoResult.
        pConnect.requestUserInfo(this.getAppType(), this.getMemberFileStory().getUserID(), this.getUserID(), this.getBaseApplication().getLatitude(), this.getBaseApplication().getLongitude());
    }

    /**
     * 프로필 보기의 경우, user_id를 이용하여 스토리라인을 가져온다.
     */
    private void                    requestStoryLine()
    {
        CStoryLineConnect pConnect = CStoryLineConnect.create(this);
        // Uses the profile owner's app type from the intent, whereas the other requests use this
        // app's own getAppType().
        pConnect.requestStoryLine(this.getUserAppType(), this.getUserID());
    }

    private void                    requestCommentList(int index)
    {
        // Page 0 means a full reload: scroll paging state and adapter contents are reset before
        // the request, so results from didFinishCommentListResult are appended to an empty list.
        // Higher pages only append.
        if (index == 0)
        {
            this.getScrollEvent().requestScrollInit();
            this.getAdapter().clear();
        }

        CCommentListConnect pConnect = CCommentListConnect.create(this);
        // The viewer's block list goes with the request.
        pConnect.requestCommentList(this.getAppType(), this.getUserID(), CAppEnum.E_CATEGORY.PROFILE, index, this.getMemberFileStory().getBlockList());
    }

    public void                     requestCommentSenderData(File[] fileData, JsonObject pPostData)
    {
        // Saved before sending so didFinishCommentWriteResult can add the server ids to this same
        // object and insert it into the list.
        this.setSaveCommentData(pPostData);

        CCommentWriteConnect pConnect = CCommentWriteConnect.create(this);
        // fileData needs at least two entries, either of which may be null; each key read here
        // must be present in pPostData, otherwise Gson's get returns null and getAsString throws.
        pConnect.requestCommentWrite(this.getAppType(), this.getMemberFileStory().getUserID(), this.getUserID(), pPostData.get("family_id").getAsString()
                , pPostData.get("content").getAsString(), pPostData.get("category").getAsString(), pPostData.get("type").getAsString()
                , fileData[0], fileData[1]);
    }

    public void                     requestCommentModify(File[] fileData, JsonObject pPostData)
    {
        this.setSaveCommentData(pPostData);

        CCommentModifyConnect pConnect = CCommentModifyConnect.create(this);
        // The request carries the image paths as they were before this call; the saved object is
        // updated afterwards.
        pConnect.requestCommentModify(this.getAppType(), pPostData.get("comment_id").getAsString(), pPostData.get("content").getAsString(), pPostData.get("comment_o_image_path").getAsString(),
                pPostData.get("comment_t_image_path").getAsString(), fileData[0], fileData[1]);

        // Rewrites the saved paths to match the new attachments for the adapter update on success,
        // e.g. a file named a.jpg gives "comment/a.jpg" and a null slot gives "". Since the saved
        // object is pPostData itself, these changes also land in the caller's object.
        this.getSaveCommentData().addProperty("comment_o_image_path", (fileData[0] == null) ? "" : "comment/" + fileData[0].getName());
        this.getSaveCommentData().addProperty("comment_t_image_path", (fileData[1] == null) ? "" : "comment/" + fileData[1].getName());
    }

    public void                     requestCommentDelete(JsonObject pPostData)
    {
        this.setSaveCommentData(pPostData);

        CCommentDeleteConnect pConnect = CCommentDeleteConnect.create(this);
        // The deleted comment's data is kept so didFinishCommentDeleteResult can find and remove
        // its row.
        pConnect.requestCommentDelete(this.getAppType(), this.getUserID(), pPostData.get("comment_id").getAsString(), pPostData.get("family_id").getAsString(), pPostData.get("category").getAsString(), pPostData.get("type").getAsString());
    }

    @Override
    public void                     onRefresh()
    {
        // Same three requests as create(); the refresh spinner is stopped only by the user-info
        // callbacks.
        this.requestUserInfo();
        this.requestStoryLine();
        this.requestCommentList(0);
    }

    @Override
    public void                     didTouchFriendEvent()
    {
        // Adding yourself as a friend is refused locally with a toast, without any request.
        if (this.getMemberFileStory().getUserID().equals(getUserID()) == false) {
            CUserFriendConnect pConnect = CUserFriendConnect.create(this);
            pConnect.requestUserFriendAdd(this.getMemberFileStory().getUserID(), getUserID());
        }
        else {
            this.showToastMessage("자기 자신에게 친구 추가를 할 수 없습니다.");
        }
    }

    @Override
    public void                     didTouchChatEvent()
    {
        if (this.getMemberFileStory().getUserID().equals(getUserID()) == false) {
            // A room lookup between the two users comes first; an existing room opens directly,
            // and none leads to the buy dialog in didFinishRoomInfoNoData.
            CRoomInfoConnect pConnect = CRoomInfoConnect.create(this);
            pConnect.requestRoomInfo(this.getAppType(), this.getMemberFileStory().getUserID(), getUserID());
        }
        else {
            this.showToastMessage("자기 자신에게 1:1채팅을 할 수 없습니다.");
        }
    }

    @Override
    public void                     didTouchCommentSenderResult(File[] fileData, JsonObject pPostData)
    {
        // Comments from the bottom edit view are always top-level profile comments: TITLE type
        // with family_id 0, so the write result takes the TITLE branch below.
        pPostData.addProperty("category", CAppEnum.E_CATEGORY.PROFILE.name());
        pPostData.addProperty("type", CAppEnum.E_COMMENT_ITEM.TITLE.name());
        pPostData.addProperty("family_id", 0);

        this.requestCommentSenderData(fileData, pPostData);
    }

    @Override
    public void                     didFinishUserInfoResult(JsonObject pResultData)
    {
        // Stops the pull-to-refresh spinner; comment data is reloaded too because its cells are
        // part of the same adapter as the user data.
        this.getRefreshLayout().setRefreshing(false);
        this.getAdapter().setUserData(pResultData);
        this.getAdapter().reloadUserData();
        this.getAdapter().reloadCommentData();
    }

    @Override
    public void                     didFinishUserInfoError()
    {
        this.getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void                     didFinishUserFriendResult(boolean isResult)
    {
        // The server's flag reports the new state, so the same request toggles friendship on or
        // off.
        if (isResult)
        {
            this.showToastMessage("친구 추가 되었습니다");
        }
        else
        {
            this.showToastMessage("친구 해제 되었습니다");
        }
    }

    @Override
    public void                     didFinishUserFriendError()
    {

    }

    @Override
    public void                     didFinishStoryLineResult(JsonObject pResultData)
    {
        this.getAdapter().setStoryData(pResultData);
        this.getAdapter().reloadStoryData();
    }

    @Override
    public void                     didFinishStoryLineNoData()
    {
        // No story data clears the section by setting null rather than keeping the previous story.
        this.getAdapter().setStoryData(null);
        this.getAdapter().reloadStoryData();
    }

    @Override
    public void                     didFinishStoryLineError()
    {

    }

    @Override
    public void                     didFinishCommentListResult(JsonArray pResultData)
    {
        for (int i = 0; i < pResultData.size(); i++)
        {
            JsonObject pCommentData = (JsonObject)pResultData.get(i);
            // TITLE items get the comment cell and every other type gets the reply cell;
            // Enum.valueOf throws if the server sends a type name the enum lacks.
            pCommentData.addProperty("cell_type", CAppEnum.E_COMMENT_ITEM.valueOf(pCommentData.get("type").getAsString()) == CAppEnum.E_COMMENT_ITEM.TITLE ? CUserInfoAdapter.TYPE_COMMENT : CUserInfoAdapter.TYPE_COMMENT_REPLY);

            this.getAdapter().addItem(pCommentData);
        }
    }

    @Override
    public void                     didFinishCommentListNoData()
    {

    }

    @Override
    public void                     didFinishCommentListError()
    {

    }

    @Override
    public void                     didFinishCommentWriteResult(String strCommentID, String strFamilyID, String strOrderID)
    {
        // Reads the type of the comment just sent; the saved object must still hold it, which
        // requestCommentSenderData ensures.
        CAppEnum.E_COMMENT_ITEM eItemType = CAppEnum.E_COMMENT_ITEM.valueOf(this.getSaveCommentData().get("type").getAsString());

        // Server-assigned ids are merged into the saved object, which then becomes the new list
        // row.
        this.getSaveCommentData().addProperty("comment_id", strCommentID);
        this.getSaveCommentData().addProperty("family_id", strFamilyID);
        this.getSaveCommentData().addProperty("order_id", strOrderID);

        switch (eItemType)
        {
            case TITLE:
            {
                this.getSaveCommentData().addProperty("cell_type", CUserInfoAdapter.TYPE_COMMENT);
                this.getSaveCommentData().addProperty("reply_count", 0);

                this.getAdapter().addComment(this.getSaveCommentData(), this.getListView());
                // Only a top-level comment clears the bottom edit view; replies leave it as is.
                this.getUserEditView().clear();
            }
            break;

            case REPLY:
            {
                this.getSaveCommentData().addProperty("cell_type", CUserInfoAdapter.TYPE_COMMENT_REPLY);
                // A new comment starts with no replies, whichever branch adds it.
                this.getSaveCommentData().addProperty("reply_count", 0);

                this.getAdapter().addReply(this.getSaveCommentData(), this.getListView());
            }
            break;
        }

        this.showToastMessage("댓글 등록 완료");
    }

    @Override
    public void                     didFinishCommentWriteError()
    {

    }

    @Override
    public void                     didFinishCommentModifyResult()
    {
        // Applies the saved object, already updated with the new image paths, to the matching row.
        this.getAdapter().modify(this.getSaveCommentData(), this.getListView());
        this.showToastMessage("댓글 수정 완료");
    }

    @Override
    public void                     didFinishCommentModifyError()
    {

    }

    @Override
    public void                     didFinishCommentDeleteResult()
    {
        this.getAdapter().delete(this.getSaveCommentData(), this.getListView());
        this.showToastMessage("댓글 삭제 완료");
    }

    @Override
    public void                     didFinishCommentDeleteError()
    {

    }

    @Override
    public void                     didFinishRoomCreateResult(JsonObject pResultData)
    {
        // Room creation costs 30 points, deducted locally after success, e.g. 100 points become
        // 70.
        this.getMemberFileStory().setPoint(this.getMemberFileStory().getPoint() - 30);
        CRoomActivity.start(this, pResultData, null);
    }

    @Override
    public void                     didFinishRoomCreateError()
    {

    }

    @Override
    public void                     didFinishRoomInfoResult(JsonObject pResultData)
    {
        CRoomActivity.start(this, pResultData, null);
    }

    @Override
    public void                     didFinishRoomInfoNoData()
    {
        // No room yet: the buy dialog offers a ROOM purchase, and confirming calls
        // didTouchBuyResult with this activity as delegate.
        CBuyDialog.create(this, CAppEnum.E_BUY_ITEM.ROOM, this).show();
    }

    @Override
    public void                     didFinishRoomInfoError()
    {

    }

    @Override
    public void                     didTouchBuyResult(CAppEnum.E_BUY_ITEM eType)
    {
        // Only ROOM purchases are handled here; other item types do nothing.
        switch (eType)
        {
            case ROOM:
            {
                CRoomCreateConnect pConnect = CRoomCreateConnect.create(this);
                pConnect.requestRoomCreate(this.getAppType(), this.getMemberFileStory().getUserID(), this.getUserID());
            }  break;

            default:
                break;
        }
    }

    @Override
    public void             finish()
    {
        // Hands back the adapter's current user data, which may reflect updates made since the
        // screen opened, before the activity closes.
        if (this.getUserInfoActivityDelegate() != null)
        {
            this.getUserInfoActivityDelegate().didFinishUserInfoDataResult(this.getAdapter().getUserData());
        }

        super.finish();
    }
}
