/*
 * Home tab that lists stories from the server in a RecyclerView, with pull-to-refresh,
 * endless-scroll paging and search filters. init wires up the search view, list, scroll listener,
 * refresh listener and register button, then loads page 0. Every fresh load goes through
 * requestStoryList(0): refresh, a finished search and a finished story edit. That call resets the
 * scroll listener and clears the adapter before it sends the request. Later pages come from
 * CScrollEvent.onLoadMore. The result callbacks stop the refresh spinner and append each returned
 * JSON object to the adapter.
 */
package com.quadelia.core.Activity.Main.Home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Activity.Story.Edit.CStoryEditActivity;
import com.quadelia.core.Activity.Story.Edit.IStoryEditActivityDelegate;
import com.quadelia.core.Apapter.Story.CStoryAdapter;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.HttpConnect.Story.List.CStoryListConnect;
import com.quadelia.core.HttpConnect.Story.List.IStoryListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.View.SearchEdit.CSearchEditView;
import com.quadelia.core.View.SearchEdit.ISearchEditViewDelegate;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

public class CHomeFragment extends CBaseFragment implements View.OnClickListener,
                                                            SwipeRefreshLayout.OnRefreshListener,
                                                            ISearchEditViewDelegate,
                                                            IStoryEditActivityDelegate,
                                                            IStoryListConnectDelegate {
    private SwipeRefreshLayout m_pRefreshLayout;
    private RecyclerView       m_pListView;
    private CSearchEditView    m_pSearchEditView;

    private CStoryAdapter      m_pAdapter;
    private CScrollEvent       m_pScrollEvent;

    @Override
    protected int getResourceID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        createView();
        createList();
        createButton();

        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    private void createView() {
        getSearchEditView().setSearch(CAppEnum.E_SEARCH.STORY);
        getSearchEditView().setSearchEditViewDelegate(this);
    }

    private void createList() {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);
    }

    private void createButton() {
        findViewById(R.id.fragment_home_register_button).setOnClickListener(this);
    }

    private CSearchEditView getSearchEditView() {
        if (m_pSearchEditView == null) m_pSearchEditView = findViewById(R.id.fragment_home_search_edit_view);
        return m_pSearchEditView;
    }

    private SwipeRefreshLayout getRefreshLayout() {
        if (m_pRefreshLayout == null) m_pRefreshLayout = findViewById(R.id.fragment_home_refresh_layout);
        return m_pRefreshLayout;
    }

    private RecyclerView getListView() {
        if (m_pListView == null) m_pListView = findViewById(R.id.fragment_home_list_view);
        return m_pListView;
    }

    private CStoryAdapter getAdapter() {
        if (m_pAdapter == null) m_pAdapter = CStoryAdapter.create(getContext());
        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) m_pScrollEvent = new CScrollEvent();
        return m_pScrollEvent;
    }

    /**
     * Supplies the paging inputs that CEndlessRecyclerOnScrollListener uses when it decides to
     * call onLoadMore with a page number. The current adapter size is the data count, and a fixed
     * 20 is the previous total.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {
        public void onLoadMore(int current_page) { requestStoryList(current_page); }
        public int  getTotalDataSize()           { return getAdapter().size();     }
        public int  getPreviousTotal()           { return 20;                      }
    }

    private void requestStoryList(int currentPage) {
        // Page 0 means starting over: the scroll state is reset and the list emptied, so new
        // results do not append to stale ones.
        if (currentPage == 0) {
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        // When an "all" flag is set, both bounds of that range are sent as 0; for example,
        // isAllAge() true sends minAge 0 and maxAge 0 whatever the search view holds. Gender is
        // sent as its enum name. Latitude and longitude come from the application and stay 0.0
        // until a location fix is stored.
        CStoryListConnect.create(this)
                         .requestStoryList(getAppType(),
                                           CMemberFileStory.getInstance().getUserID(),
                                           getSearchEditView().getGender().name(),
                                           getSearchEditView().isAllDistance() ? 0 : getSearchEditView().getMinDistance(),
                                           getSearchEditView().isAllDistance() ? 0 : getSearchEditView().getMaxDistance(),
                                           getSearchEditView().isAllAge()      ? 0 : getSearchEditView().getMinAge(),
                                           getSearchEditView().isAllAge()      ? 0 : getSearchEditView().getMaxAge(),
                                           getSearchEditView().isAllTime()     ? 0 : getSearchEditView().getMinTime(),
                                           getSearchEditView().isAllTime()     ? 0 : getSearchEditView().getMaxTime(),
                                           CBaseApplication.getInstance().getLatitude(),
                                           CBaseApplication.getInstance().getLongitude(),
                                           currentPage,
                                           CMemberFileStory.getInstance().getBlockList());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_home_register_button) {
            // Passing this fragment as the delegate lets didFinishStoryReload reload the list
            // after an edit.
            CStoryEditActivity.start(getContext(), this);
        }
    }

    @Override
    public void onRefresh() {
        requestStoryList(0);
    }

    @Override
    public void didFinishSearchEvent() {
        requestStoryList(0);
    }

    @Override
    public void didFinishStoryReload() {
        requestStoryList(0);
    }

    @Override
    public void didFinishStoryListResult(JsonArray storyArray) {
        // The spinner is stopped before the items are added, whether this result came from a
        // refresh or a later page.
        getRefreshLayout().setRefreshing(false);

        // Items are only appended here. Clearing happens only when page 0 is requested, so a later
        // page extends the list.
        for (int i = 0; i < storyArray.size(); i += 1) getAdapter().addItem(storyArray.get(i).getAsJsonObject());
    }

    @Override
    public void didFinishStoryListNoData() {
        // With no data, the list keeps what it had, which is empty right after a page-0 request.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishStoryListError() {
        // On error, only the spinner stops. Nothing is retried and the current items stay.
        getRefreshLayout().setRefreshing(false);
    }
}
