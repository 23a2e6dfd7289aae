/*
 * Shows a paged list of members for one user and one of three archive kinds, fetching each page
 * from whichever connect class matches the kind carried in the launch intent. The intent holds the
 * user id and the enum's name, and getArchives parses that name back on every call to choose both
 * the title and the request. Page 0 comes from create or a pull to refresh and empties the list
 * first. Later pages come from the endless-scroll listener, and each result is appended to the
 * member adapter. Every callback from the three connects ends the refresh spinner, whether rows
 * came back or not.
 */
package com.quadelia.core.Activity.Archives;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Member.CMemberAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.JoinList.CMemberJoinListConnect;
import com.quadelia.core.HttpConnect.User.JoinList.IMemberJoinListConnectDelegate;
import com.quadelia.core.HttpConnect.User.LikeList.CMemberLikeListConnect;
import com.quadelia.core.HttpConnect.User.LikeList.IMemberLikeListConnectDelegate;
import com.quadelia.core.HttpConnect.User.StoryLikeList.CMemberStoryLikeListConnect;
import com.quadelia.core.HttpConnect.User.StoryLikeList.IMemberStoryLikeListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

/**
 * Members behind one of a profile's counters: its visitors (JOIN), who liked the profile
 * (PROFILE_LIKE) or who liked its stories (STORY_LIST). A row opens that member's profile.
 */
public class CArchivesActivity extends CAppActivity implements SwipeRefreshLayout.OnRefreshListener,
        IMemberJoinListConnectDelegate, IMemberLikeListConnectDelegate, IMemberStoryLikeListConnectDelegate
{
    /**
     * Intent extra keys. The archive kind travels as the enum's name string, because getArchives
     * rebuilds it with valueOf.
     */
    private static final String KEY_USER_ID = "USER_ID";
    private static final String KEY_ARCHIVES = "ARCHIVES";

    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView m_pListView;
    private CMemberAdapter m_pAdapter;
    private CScrollEvent m_pScrollEvent;

    /**
     * Bridges the toolbox endless-scroll listener to this screen. It asks for the page it names,
     * reads the current row count from the adapter, and returns a fixed 20 from getPreviousTotal.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        public void onLoadMore(int nPage) { requestArchivesList(nPage); }
        public int  getTotalDataSize()    { return getAdapter().size(); }
        public int  getPreviousTotal()    { return 20; }
    }

    public static void start(Context pContext, String strUserID, CAppEnum.E_ARCHIVES eArchives)
    {
        showMoveActivity(pContext, getArchivesIntent(pContext, CArchivesActivity.class, strUserID, eArchives));
    }

    /**
     * Protected and generic over the class, so a subclass of this activity can be launched with
     * the same two extras.
     */
    protected static Intent getArchivesIntent(Context pContext, Class<? extends CArchivesActivity> pClass, String strUserID, CAppEnum.E_ARCHIVES eArchives)
    {
        Intent pIntent = getIntent(pContext, pClass);
        pIntent.putExtra(KEY_USER_ID, strUserID);
        pIntent.putExtra(KEY_ARCHIVES, eArchives.name());
        return pIntent;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_archives;
    }

    @Override
    protected String getTitleText()
    {
        // JOIN falls to the default branch, as does any other constant of the enum.
        switch (getArchives())
        {
            case PROFILE_LIKE:
                return getString(R.string.archives_profile_like_title);
            case STORY_LIST:
                return getString(R.string.archives_story_like_title);
            default:
                return getString(R.string.archives_join_title);
        }
    }

    @Override
    protected void create()
    {
        // The list is wired before the first request, and requestArchivesList(0) then resets the
        // same listener and adapter instances that these lazy getters return.
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);

        requestArchivesList(0);
    }

    private String getUserID()
    {
        return getIntent().getStringExtra(KEY_USER_ID);
    }

    private CAppEnum.E_ARCHIVES getArchives()
    {
        // valueOf throws if the extra is missing or names no constant, so every launch must go
        // through getArchivesIntent.
        return CAppEnum.E_ARCHIVES.valueOf(getIntent().getStringExtra(KEY_ARCHIVES));
    }

    private SwipeRefreshLayout getRefreshLayout()
    {
        if (m_pRefreshLayout == null) m_pRefreshLayout = findViewById(R.id.activity_archives_refresh_layout);
        return m_pRefreshLayout;
    }

    private RecyclerView getListView()
    {
        if (m_pListView == null) m_pListView = findViewById(R.id.activity_archives_list_view);
        return m_pListView;
    }

    private CMemberAdapter getAdapter()
    {
        // Created once and reused, so the scroll listener's size count and all the callbacks see
        // the same rows.
        if (m_pAdapter == null) m_pAdapter = CMemberAdapter.create(this);
        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent()
    {
        if (m_pScrollEvent == null) m_pScrollEvent = new CScrollEvent();
        return m_pScrollEvent;
    }

    private void requestArchivesList(int nPage)
    {
        // Page 0 calls the listener's requestScrollInit and empties the adapter before asking, so
        // a refresh replaces the rows instead of appending to them.
        if (nPage == 0)
        {
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        // The switch has no default, so a kind other than these three sends no request.
        switch (getArchives())
        {
            case JOIN:
                CMemberJoinListConnect.create(this).requestMemberJoinList(getAppType(), getUserID(), nPage);
                break;
            case PROFILE_LIKE:
                CMemberLikeListConnect.create(this).requestMemberLikeList(getAppType(), getUserID(), nPage);
                break;
            case STORY_LIST:
                CMemberStoryLikeListConnect.create(this).requestMemberStoryLikeList(getAppType(), getUserID(), nPage);
                break;
        }
    }

    private void addMemberList(JsonArray pMemberList)
    {
        // Called from all three result callbacks. getAsJsonObject throws if an element is not a
        // JSON object, so each row must be one.
        getRefreshLayout().setRefreshing(false);

        for (int i = 0; i < pMemberList.size(); i++)
            getAdapter().addItem(pMemberList.get(i).getAsJsonObject());
    }

    @Override
    public void onRefresh()
    {
        requestArchivesList(0);
    }

    @Override
    public void didFinishMemberJoinListResult(JsonArray pMemberList)
    {
        addMemberList(pMemberList);
    }

    /**
     * On no data only the spinner stops. The list keeps what it has, which after a page-0 request
     * is nothing.
     */
    @Override
    public void didFinishMemberJoinListNoData()
    {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishMemberJoinListError()
    {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishMemberLikeListResult(JsonArray pMemberList)
    {
        addMemberList(pMemberList);
    }

    @Override
    public void didFinishMemberLikeListNoData()
    {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishMemberLikeListError()
    {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishMemberStoryLikeListResult(JsonArray pMemberList)
    {
        addMemberList(pMemberList);
    }

    @Override
    public void didFinishMemberStoryLikeListNoData()
    {
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishMemberStoryLikeListError()
    {
        getRefreshLayout().setRefreshing(false);
    }
}
