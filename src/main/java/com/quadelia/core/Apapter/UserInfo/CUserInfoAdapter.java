/*
 * Drives a user profile screen as one RecyclerView list: three fixed header rows (profile, latest
 * story, comment bar) followed by comment and reply rows, each row a JsonObject tagged with a
 * "cell_type". The three header holders are created once and cached, and their content is pushed
 * into them by the reload methods rather than by onBindViewHolder; only comment and reply rows are
 * bound per position. Taps from the rows open dialogs and activities that call back into this
 * adapter through its delegate interfaces. Network work for comments is handed to the hosting
 * CUserInfoActivity, whose results come back through addComment, addReply, modify and delete. The
 * row chosen in onClickEditItem is kept in m_nEditIndex and read by every later edit, delete,
 * report and block step.
 */
package com.quadelia.core.Apapter.UserInfo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadelia.core.Activity.Archives.CArchivesActivity;
import com.quadelia.core.Activity.Photo.CPhotoInfoActivity;
import com.quadelia.core.Activity.Story.Info.CStoryInfoActivity;
import com.quadelia.core.Activity.Story.Info.IStoryInfoActivityDelegate;
import com.quadelia.core.Activity.User.Edit.CUserEditActivity;
import com.quadelia.core.Activity.User.Edit.IUserEditActivityDelegate;
import com.quadelia.core.Activity.User.Info.CUserInfoActivity;
import com.quadelia.core.Apapter.Comment.CCommentItem;
import com.quadelia.core.Apapter.Comment.CCommentReplyItem;
import com.quadelia.core.Dialog.CommentModify.CCommentModifyDialog;
import com.quadelia.core.Dialog.CommentModify.ICommentModifyDialogDelegate;
import com.quadelia.core.Dialog.Edit.CEditDialog;
import com.quadelia.core.Dialog.Edit.IEditDialogDelegate;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.Dialog.Reply.CReplyDialog;
import com.quadelia.core.Dialog.Reply.IReplyDialogDelegate;
import com.quadelia.core.Dialog.Report.CReportDialog;
import com.quadelia.core.HttpConnect.User.Block.CUserBlockConnect;
import com.quadelia.core.HttpConnect.User.Block.IUserBlockConnectDelegate;
import com.quadelia.core.HttpConnect.User.Like.CUserLikeConnect;
import com.quadelia.core.HttpConnect.User.Like.IUserLikeConnectDelegate;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Adapter.Recycler.CBaseAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultDate;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;

/**
 * Implements every delegate it hands out, so edit, story, notice, reply, edit-menu and modify
 * dialogs, and the like and block requests, all report back to this one object.
 */
public class CUserInfoAdapter extends CBaseAdapter implements IUserEditActivityDelegate,
        IStoryInfoActivityDelegate, INoticeDialogDelegate, IReplyDialogDelegate,
        IEditDialogDelegate, ICommentModifyDialogDelegate, IUserLikeConnectDelegate,
        IUserBlockConnectDelegate {
    /**
     * Row kinds stored under "cell_type" in each row and read back by getItemViewType; 0 to 2 are
     * the header rows, 3 and 4 are comment and reply rows.
     */
    private static final int TYPE_USER_INFO = 0;
    private static final int TYPE_STORY_LINE = 1;
    private static final int TYPE_COMMENT_BAR = 2;
    public static final int TYPE_COMMENT = 3;
    public static final int TYPE_COMMENT_REPLY = 4;

    /**
     * Request type given to CNoticeDialog for the delete confirmation and matched again in
     * didTouchNoticeDialogResult.
     */
    private static final int DIALOG_MODIFY = 1;
    private static final int DIALOG_DELETE = 2;
    /**
     * Number of header rows that reloadData adds, so it is also the index of the first comment
     * row; the comment scans and scrolls start here.
     */
    public static final int DEFAULT_COUNT = 3;

    /**
     * Profile JSON; comment_cut and like_cut in it are changed in place as comments and likes
     * change, so the header counts stay in step without a reload.
     */
    private JsonObject m_pUserData;
    /**
     * Latest story JSON, or null when the user has none; null switches the story row to its empty
     * state.
     */
    private JsonObject m_pStoryData;

    /**
     * Header holders are kept so onCreateViewHolder returns the same instance each time and the
     * reload methods can update the visible header directly.
     */
    private CUserInfoItem m_pUserInfoItem;
    private CUserInfoStoryItem m_pUserInfoStoryItem;
    private CUserInfoCommentBarItem m_pUserInfoCommentBarItem;

    /**
     * Row index of the comment last opened with onClickEditItem; it must still point at that row
     * when the dialog and network callbacks arrive, or they act on whatever row now sits there.
     */
    private int m_nEditIndex;

    /**
     * The context is set before init so the lazily built header holders have one; a new adapter
     * already holds the three header rows.
     */
    public static CUserInfoAdapter create(Context pContext) {
        CUserInfoAdapter adapter = new CUserInfoAdapter();
        adapter.setContext(pContext);
        adapter.init();
        return adapter;
    }

    private void init() {
        reloadData();
    }

    private int getEditIndex() {
        return m_nEditIndex;
    }

    // getter
    private CUserInfoActivity getUserInfoActivity() { return (CUserInfoActivity) getContext();}

    public JsonObject getUserData() {
        return m_pUserData;
    }

    private JsonObject getStoryData() { return m_pStoryData; }

    /**
     * Built on first use with this adapter as its delegate, so taps in the profile header reach
     * the onClick methods below.
     */
    private CUserInfoItem getUserInfoItem() {
        if (m_pUserInfoItem == null)
            m_pUserInfoItem = CUserInfoItem.create(getContext(), this);
        return m_pUserInfoItem;
    }

    private CUserInfoStoryItem getUserInfoStoryItem() {
        if (m_pUserInfoStoryItem == null)
            m_pUserInfoStoryItem = CUserInfoStoryItem.create(getContext(), this);
        return m_pUserInfoStoryItem;
    }

    /**
     * Unlike the other two headers it gets no delegate, as the comment bar only shows a count.
     */
    private CUserInfoCommentBarItem getUserInfoCommentBarItem() {
        if (m_pUserInfoCommentBarItem == null)
            m_pUserInfoCommentBarItem = CUserInfoCommentBarItem.create(getContext());
        return m_pUserInfoCommentBarItem;
    }

    // Setter
    private void setEditIndex(int nIndex) {
        m_nEditIndex = nIndex;
    }

    public void setUserData(JsonObject pUserData) {
        m_pUserData = pUserData;
    }

    public void setStoryData(JsonObject pStoryData) {
        m_pStoryData = pStoryData;
    }

    /**
     * Moves the total comment_cut by one and refreshes the bar; for example 5 becomes 4 after a
     * delete. Replies are counted in this total as well.
     */
    public void setCommentCount(boolean bPlus) {
        int nCount = getUserData().get("comment_cut").getAsInt();
        nCount = nCount + (bPlus ? 1 : -1);
        getUserData().addProperty("comment_cut", nCount);
        reloadCommentData();
    }

    /**
     * nIndex must be the parent comment row. Its reply_count moves by one, the row is redrawn, and
     * the total comment count moves the same way, so one call keeps both counters in step.
     */
    public void setReplyCount(boolean bPlus, int nIndex) {
        JsonObject pComment = (JsonObject) getList().get(nIndex);
        int nCount = pComment.get("reply_count").getAsInt();
        nCount = nCount + (bPlus ? 1 : -1);
        pComment.addProperty("reply_count", nCount);
        reloadItem(nIndex);
        setCommentCount(bPlus);
    }

    // Add
    public void addComment(JsonObject pData, RecyclerView pRecyclerView) {
        addItem(TYPE_COMMENT, pData);
        setCommentCount(true);
        pRecyclerView.scrollToPosition(DEFAULT_COUNT);
    }

    /**
     * Both indexes default to the first comment slot, used when no row shares the reply's
     * family_id.
     */
    public void addReply(JsonObject pData, RecyclerView pRecyclerView) {
        int nNormalIndex = DEFAULT_COUNT;
        int nFamilyIndex = DEFAULT_COUNT;

        // Walks every comment row: the row with the same family_id and order_id 0 is the parent,
        // and the last matching row ends that family. For example, with a parent at 3 and replies
        // at 4 and 5, nFamilyIndex is 3 and nNormalIndex ends at 5.
        for (int i = DEFAULT_COUNT; i < size(); i++) {
            JsonObject pComment = ((JsonObject) getItem(i));
            int nFamilyId = pComment.get("family_id").getAsInt();
            int nOrderId = pComment.get("order_id").getAsInt();

            if (nFamilyId == pData.get("family_id").getAsInt()) {
                // family index 찾기
                if (nOrderId == 0)
                    nFamilyIndex = i;
                // 추가할 index 찾기
                nNormalIndex = i;
            }
        }
        // Inserts after the family's last row, so in the example above the new reply goes to 6.
        nNormalIndex += 1;

        addItem(nNormalIndex, pData);
        // Raises the parent's reply_count and, through setReplyCount, the total comment count as
        // well.
        setReplyCount(true, nFamilyIndex);
        pRecyclerView.scrollToPosition(nNormalIndex);
    }

    // Change
    public void modify(JsonObject pData, RecyclerView pRecyclerView) {
        setItem(getEditIndex(), pData);
        pRecyclerView.scrollToPosition(getEditIndex());
    }

    // Delete
    public void delete(JsonObject pData, RecyclerView pRecyclerView) {
        // The "type" field of the deleted item picks whether a top-level comment or a reply was
        // removed.
        CAppEnum.E_COMMENT_ITEM eCommentItem = CAppEnum.E_COMMENT_ITEM.valueOf(pData.get("type").getAsString());

        switch (eCommentItem) {
            case TITLE: {
                // A parent comment that still has replies stays in the list as a blanked entry so
                // its replies keep their parent; mode 1 marks it deleted, which onBindViewHolder
                // passes to setDelete and onClickReplyItem checks before opening a reply dialog.
                if (pData.get("reply_count").getAsInt() > 0) {
                    JsonObject pComment = (JsonObject) getItem(getEditIndex());
                    pComment.addProperty("user_id", "");
                    pComment.addProperty("nick_name", "알수없음");
                    pComment.addProperty("gender", "NONE");
                    pComment.addProperty("t_image_path", "");

                    pComment.addProperty("comment_o_image_path", "");
                    pComment.addProperty("comment_t_image_path", "");
                    pComment.addProperty("content","");

                    pComment.addProperty("mode", 1);
                    reloadItem(getEditIndex());
                } else
                    removeItem(getEditIndex());
                // Runs in both branches, so comment_cut drops by one whether the row was blanked
                // or removed.
                setCommentCount(false);
            } break;
            case REPLY: {
                // Finds the parent row by family_id with order_id 0 and lowers its reply_count,
                // which lowers the total comment count too.
                int nFamilyIndex = DEFAULT_COUNT;
                for (int i = DEFAULT_COUNT; i < getList().size(); i++) {
                    JsonObject pComment = ((JsonObject) getItem(i));
                    int nFamilyId = pComment.get("family_id").getAsInt();
                    int nOrderId = pComment.get("order_id").getAsInt();

                    if (nFamilyId == pData.get("family_id").getAsInt()) {
                        // family index 찾기
                        if (nOrderId == 0) {
                            setReplyCount(false, i);
                            nFamilyIndex = i;
                        }
                    }
                }
                // The reply is removed after the scan; replies placed by addReply sit after their
                // parent, so in that case nFamilyIndex still points at the parent.
                removeItem(getEditIndex());

                // Delete 해야 할 데이터 일 경우
                JsonObject pNormalComment = (JsonObject) getItem(nFamilyIndex);
                int nStateId = pNormalComment.get("mode").getAsInt();
                int nReplyCount = pNormalComment.get("reply_count").getAsInt();
                if (nStateId == 1 && nReplyCount == 0)
                    removeItem(nFamilyIndex);
            } break;
        }
        // Scrolls to where the removed or blanked row was.
        pRecyclerView.scrollToPosition(getEditIndex());
    }

    /**
     * Appends the three header marker rows and does not clear first, so it is called only on an
     * empty list: from init and right after super.clear().
     */
    public void reloadData() {
        JsonObject pTypeUserInfo = new JsonObject();
        JsonObject pTypeStoryList = new JsonObject();
        JsonObject pTypeCommentBar = new JsonObject();

        pTypeUserInfo.addProperty("cell_type", TYPE_USER_INFO);
        pTypeStoryList.addProperty("cell_type", TYPE_STORY_LINE);
        pTypeCommentBar.addProperty("cell_type", TYPE_COMMENT_BAR);

        addItem(pTypeUserInfo);
        addItem(pTypeStoryList);
        addItem(pTypeCommentBar);
    }

    /**
     * The profile header is "mine" when the stored member id equals the profile's user_id. Every
     * key read here must be present, because Gson's get returns null for a missing key and the
     * getAs call then throws.
     */
    public void reloadUserData() {
        boolean bIsMyProfile = CMemberFileStory.getInstance().getUserID().equals(getUserData().get("user_id").getAsString());
        getUserInfoItem().setMyProfile(bIsMyProfile);
        getUserInfoItem().setTitleImageURL(getUserData().get("o_image_path").getAsString());
        getUserInfoItem().setPhotoImageURLList(getUserData().get("t_image_list").getAsJsonArray());
        getUserInfoItem().setNickNameText(getUserData().get("nick_name").getAsString());
        getUserInfoItem().setAgeText(getUserData().get("age").getAsString());
        getUserInfoItem().setLocation(getUserData().get("distance").getAsFloat());
        getUserInfoItem().setGender(getUserData().get("gender").getAsString());
        getUserInfoItem().setMessageText(getUserData().get("message").getAsString());
        getUserInfoItem().setJoinCount(getUserData().get("join_cut").getAsInt());
        getUserInfoItem().setLikeCount(getUserData().get("like_cut").getAsInt());
        getUserInfoItem().setStoryCount(getUserData().get("story_like_cut").getAsInt());
        getUserInfoItem().setLikeState(getUserData().get("like_state").getAsBoolean());
    }

    /**
     * With story data the row shows its content and counts; with null it shows the empty state,
     * which also happens after didFinishStoryInfoDelete.
     */
    public void reloadStoryData() {
        if (getStoryData() != null) {
            getUserInfoStoryItem().setStoryNone(false);
            getUserInfoStoryItem().setContentImageURL(getStoryData().get("story_o_image_path").getAsString());
            getUserInfoStoryItem().setContentText(getStoryData().get("content").getAsString());
            getUserInfoStoryItem().setDateText(getStoryData().get("date").getAsString());
            getUserInfoStoryItem().setLikeCount(getStoryData().get("like_cut").getAsInt());
            getUserInfoStoryItem().setJoinCount(getStoryData().get("join_cut").getAsInt());
            getUserInfoStoryItem().setCommentCount(getStoryData().get("comment_cut").getAsInt());
        } else
            getUserInfoStoryItem().setStoryNone(true);
    }

    public void reloadCommentData() {
        getUserInfoCommentBarItem().setCommentCountText(getUserData().get("comment_cut").getAsInt());
    }

    // Delegate Func
    @Override
    public void clear() {
        super.clear();
        reloadData();
    }

    /**
     * Taps do nothing when there is no story; otherwise the story screen opens with this adapter
     * as delegate, so edits and deletes there come back through didFinishStoryInfoDataReturn and
     * didFinishStoryInfoDelete.
     */
    public void onClickStoryItem() {
        if (getStoryData() != null)
            CStoryInfoActivity.start(getContext(),
                    getStoryData().get("app_type").getAsString(),
                    getStoryData().get("story_id").getAsString(),
                    this);
    }

    /**
     * Opens the viewer on o_image_list at the index whose path equals o_image_path. No match opens
     * nothing, and a path that appears twice calls start once for each match.
     */
    public void onClickPhotoTitleItem() {
        // 타이틀 이미지가 상세 이미지에서 위치한 인덱스를 찾음
        JsonArray pPhotoImageList = getUserData().get("o_image_list").getAsJsonArray();
        for (int i = 0; i < pPhotoImageList.size(); i++) {
            if (getUserData().get("o_image_path").getAsString().equals(pPhotoImageList.get(i).getAsString()))
                CPhotoInfoActivity.start(getContext(), getUserData().get("o_image_list").getAsJsonArray(), i);
        }
    }

    /**
     * Checks that the tapped slot exists in o_image_list and shows a toast when it does not.
     */
    public void onClickPhotoItem(int nIndex) {
        if (getUserData().get("o_image_list").getAsJsonArray().size() > nIndex)
            CPhotoInfoActivity.start(getContext(), getUserData().get("o_image_list").getAsJsonArray(), nIndex);
        else
            Toast.makeText(getContext(), "해당 이미지가 없습니다.", Toast.LENGTH_SHORT).show();
    }

    public void onClickUserEditItem() {
        // 사용자 수정하기로 이동
        CUserEditActivity.start(getContext(), getUserData(), this);
    }

    /**
     * Sends a like request from the stored member id to the profile's user_id; the outcome arrives
     * in didFinishUserLikeResult or didFinishUserLikeError.
     */
    public void onClickUserLikeItem() {
        // 좋아요 Connect
        CUserLikeConnect pUserLikeConnect = CUserLikeConnect.create(this);
        pUserLikeConnect.requestUserLike(CMemberFileStory.getInstance().getUserID(),
                getUserData().get("user_id").getAsString());
    }

    /**
     * Only the owner of the profile can open the archive lists; taps on another user's profile are
     * ignored. The two methods below follow the same check.
     */
    public void onClickJoinListInfo() {
        boolean bIsMyProfile = CMemberFileStory.getInstance().getUserID().equals(getUserData().get("user_id").getAsString());
        if (bIsMyProfile)
            CArchivesActivity.start(getContext(),
                    getUserData().get("user_id").getAsString(),
                    CAppEnum.E_ARCHIVES.JOIN);
    }

    public void onClickLikeListInfo() {
        boolean bIsMyProfile = CMemberFileStory.getInstance().getUserID().equals(getUserData().get("user_id").getAsString());
        if (bIsMyProfile)
            CArchivesActivity.start(getContext(),
                    getUserData().get("user_id").getAsString(),
                    CAppEnum.E_ARCHIVES.PROFILE_LIKE);
    }

    public void onClickStoryListInfo() {
        boolean bIsMyProfile = CMemberFileStory.getInstance().getUserID().equals(getUserData().get("user_id").getAsString());
        if (bIsMyProfile)
            CArchivesActivity.start(getContext(),
                    getUserData().get("user_id").getAsString(),
                    CAppEnum.E_ARCHIVES.STORY_LIST);
    }

    /**
     * mode 0 is a live comment and opens the reply dialog; any other mode, such as the 1 set by
     * delete, shows a notice instead.
     */
    public void onClickReplyItem(int nIndex) {
        JsonObject pData = (JsonObject) getItem(nIndex);
        int nCommentMode = pData.get("mode").getAsInt();
        if (nCommentMode == 0) {
            CReplyDialog pDialog = CReplyDialog.create(getContext(), (JsonObject) getItem(nIndex), this);
            pDialog.show();
        } else
            CNoticeDialog.create(getContext(), "삭제된 댓글 입니다.").show();
    }

    /**
     * The index is stored before the dialog opens because every callback from that dialog reads
     * it. The author gets the modify and delete menu, and anyone else gets the report and block
     * menu.
     */
    public void onClickEditItem(int nIndex) {
        JsonObject pData = (JsonObject) getItem(nIndex);
        setEditIndex(nIndex);
        if (pData.get("user_id").getAsString().equals(CMemberFileStory.getInstance().getUserID())) {
            // 수정 & 삭제
            CEditDialog pEditDialog = CEditDialog.create(getContext(), CEditDialog.E_EDIT_TYPE.MY_EDIT, this);
            pEditDialog.show();
        } else {
            // 신고 & 차단
            CEditDialog pEditDialog = CEditDialog.create(getContext(), CEditDialog.E_EDIT_TYPE.REPORT, this);
            pEditDialog.show();
        }
    }

    /**
     * Wraps the comment's single image in a one-element list for the photo viewer.
     */
    public void onClickCommentContentItem(int nIndex) {
        JsonArray pImageList = new JsonArray();
        pImageList.add(((JsonObject) getItem(nIndex)).get("comment_o_image_path"));
        CPhotoInfoActivity.start(getContext(), pImageList);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_USER_INFO:
                return getUserInfoItem();
            case TYPE_STORY_LINE:
                return getUserInfoStoryItem();
            case TYPE_COMMENT_BAR:
                return getUserInfoCommentBarItem();
            case TYPE_COMMENT:
                return CCommentItem.create(getContext(), this, parent);
            case TYPE_COMMENT_REPLY:
                return CCommentReplyItem.create(getContext(), this, parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_COMMENT: {
                JsonObject pData = (JsonObject) getItem(position);

                CCommentItem pCommentItem = (CCommentItem) holder;
                // Appends the age as "name / age text" only when the age field is not blank; the
                // raw value is turned into display text by CResultDate.
                String strNameText = pData.get("nick_name").getAsString();
                if (!CResultText.isBlankText(pData.get("age").getAsString()))
                    strNameText += " / " + CResultDate.getAsiaAgeToString(pData.get("age").getAsString());
                pCommentItem.setNickNameText(strNameText);
                pCommentItem.setPhotoImageURL(pData.get("t_image_path").getAsString());
                pCommentItem.setGender(pData.get("gender").getAsString());
                pCommentItem.setContentText(pData.get("content").getAsString());
                pCommentItem.setContentImageURL(pData.get("comment_o_image_path").getAsString());
                pCommentItem.setReplyCount(pData.get("reply_count").getAsInt());
                pCommentItem.setDateText(pData.get("date").getAsString());
                pCommentItem.setDelete(pData.get("mode").getAsInt());
            } break;
            case TYPE_COMMENT_REPLY: {
                JsonObject pData = (JsonObject) getItem(position);

                CCommentReplyItem pReplyItem = (CCommentReplyItem) holder;
                String strNameText = pData.get("nick_name").getAsString();
                if (!CResultText.isBlankText(pData.get("age").getAsString()))
                    strNameText += " / " + CResultDate.getAsiaAgeToString(pData.get("age").getAsString());
                pReplyItem.setNickNameText(strNameText);
                pReplyItem.setPhotoImageURL(pData.get("t_image_path").getAsString());
                pReplyItem.setGender(pData.get("gender").getAsString());
                pReplyItem.setContentText(pData.get("content").getAsString());
                pReplyItem.setContentImageURL(pData.get("comment_o_image_path").getAsString());
                pReplyItem.setDateText(pData.get("date").getAsString());
            } break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        JsonObject pData = (JsonObject) getItem(position);
        return pData.get("cell_type").getAsInt();
    }

    // Override delegate
    @Override
    public void didFinishUserEditDataResult(JsonObject pUserData) {
        setUserData(pUserData);
        reloadUserData();
    }

    @Override
    public void didFinishStoryInfoDataReturn(JsonObject pStoryData) {
        setStoryData(pStoryData);
        reloadStoryData();
    }

    @Override
    public void didFinishStoryInfoDelete(JsonObject pStoryData) {
        setStoryData(null);
        reloadStoryData();
    }

    @Override
    public void didTouchNoticeDialogResult(int nType, boolean bResult) {
        if (bResult) {
            switch (nType) {
                case DIALOG_DELETE:
                    getUserInfoActivity().requestCommentDelete((JsonObject) getItem(getEditIndex()));
                    break;
            }
        }
    }

    @Override
    public void didTouchCommentResult(File[] pImageList, JsonObject pData) {
        pData.addProperty("category", CAppEnum.E_CATEGORY.PROFILE.name());
        getUserInfoActivity().requestCommentSenderData(pImageList, pData);
    }

    @Override
    public void didTouchEditResult(CEditDialog.E_EDIT_TYPE eEditType, int nType) {
        switch (eEditType) {
            case MY_EDIT:
                if (nType == 0) {
                    CCommentModifyDialog.create(getContext(), (JsonObject) getItem(getEditIndex()), this).show();
                } else {
                    CNoticeDialog.create(getContext(), DIALOG_DELETE,
                            "해당 댓글을 삭제 하시겠습니까?", "삭제", this).show();
                }
                break;
            case REPORT:
                if (nType == 0) {
                    // Report
                    CReportDialog.create(getContext(),
                            ((JsonObject) getItem(getEditIndex())).get("user_id").getAsString(),
                            ((JsonObject) getItem(getEditIndex())).get("comment_id").getAsString(),
                            CAppEnum.E_CATEGORY.COMMENT).show();
                } else {
                    // Block
                    CUserBlockConnect pUserBlockConnect = CUserBlockConnect.create(this);
                    pUserBlockConnect.requestUserBlockAdd(CMemberFileStory.getInstance().getUserID(),
                            ((JsonObject) getItem(getEditIndex())).get("user_id").getAsString());
                }
                break;
        }
    }

    @Override
    public void didTouchCommentModifyResult(File[] pImageList, JsonObject pData) {
        getUserInfoActivity().requestCommentModify(pImageList, pData);
    }

    @Override
    public void didFinishUserLikeResult(boolean bResult) {
        int nLikeCount = getUserData().get("like_cut").getAsInt();
        nLikeCount = nLikeCount + (bResult ? 1 : -1);
        String strMessage = String.format("'좋아요' %s", (bResult ? "하셨습니다." : "취소 하셨습니다."));

        getUserData().addProperty("like_cut", nLikeCount);
        getUserInfoItem().setLikeState(bResult);
        getUserInfoItem().setLikeCount(nLikeCount);

        Toast.makeText(getContext(), strMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didFinishUserLikeError() {
        Toast.makeText(getContext(), "서버 오류", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didFinishUserBlockResult(boolean bResult) {
        if (bResult) {
            String strMessage = String.format("'%s'님을 차단 했습니다.", ((JsonObject) getItem(getEditIndex())).get("nick_name").getAsString());
            Toast.makeText(getContext(), strMessage, Toast.LENGTH_SHORT).show();
        } else {
            String strMessage = String.format("'%s'님을 차단 해제 했습니다.", ((JsonObject) getItem(getEditIndex())).get("nick_name").getAsString());
            Toast.makeText(getContext(), strMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void didFinishUserBlockError() {

    }
}
