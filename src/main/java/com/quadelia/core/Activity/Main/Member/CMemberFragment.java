/*
 * Shows a member list that can be filtered from a search bar, pulled to refresh and scrolled
 * without end. init sets up the search bar, attaches the adapter and scroll listener, then loads
 * page 0. Each request reads the filters from the search bar at call time, sends 0 for any range
 * whose all flag is set, and adds the application's coordinates, the page and the block list.
 * Results come back through the delegate methods, which stop the refresh spinner and append rows,
 * while page 0 first resets the scroll listener and empties the adapter. Views are looked up once
 * and kept in the fields.
 */
package com.quadelia.core.Activity.Main.Member;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Member.CMemberAdapter;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.HttpConnect.User.List.CMemberListConnect;
import com.quadelia.core.HttpConnect.User.List.IMemberListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.View.SearchEdit.CSearchEditView;
import com.quadelia.core.View.SearchEdit.ISearchEditViewDelegate;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

public class CMemberFragment extends CBaseFragment implements SwipeRefreshLayout.OnRefreshListener, ISearchEditViewDelegate, IMemberListConnectDelegate {
    private CSearchEditView             m_pSearchEditView;                      // 검색바 뷰객체
    private SwipeRefreshLayout          m_pRefreshLayout;                       // 리프레쉬 뷰객체
    private RecyclerView                m_pListView;                            // 리스트뷰 뷰객체
    private CMemberAdapter              m_pAdapter;                             // 리스트뷰 아답타 객체
    private CScrollEvent                m_pScrollEvent;                         // 스크롤 이벤트 객체

    /************************************************************************/
    /** Override Function **/
    /************************************************************************/
    @Override
    protected int getResourceID() {
        return R.layout.fragment_member;
    }

    /************************************************************************/
    /** Init Function **/
    /************************************************************************/
    @Override
    protected void init() {

        // The search bar is set up and the list wired before the first load, because
        // requestMemberList reads the search bar filters and the results go into the attached
        // adapter.
        createView();
        createList();

        onRefresh();
    }

    private void createView() {
        // Registering this fragment as delegate is what lets a finished search call
        // didFinishSearchEvent and reload the list.
        getSearchEditView().setSearch( CAppEnum.E_SEARCH.MEMBER );
        getSearchEditView().setSearchEditViewDelegate( this );
    }

    private void createList() {
        getListView().setAdapter( getAdapter() );
        getListView().addOnScrollListener( getScrollEvent() );

        getRefreshLayout().setOnRefreshListener( this );
    }

    /************************************************************************/
    /** GetterSetter Function **/
    /************************************************************************/
    private CSearchEditView getSearchEditView() {
        // Looked up on first use and cached, so later calls return the same view without searching
        // again.
        if( m_pSearchEditView == null ) {
            m_pSearchEditView = findViewById( R.id.fragment_member_search_edit_view );
        }
        return m_pSearchEditView;
    }

    private SwipeRefreshLayout getRefreshLayout() {
        if( m_pRefreshLayout == null ) {
            m_pRefreshLayout = findViewById( R.id.fragment_member_refresh_layout );
        }
        return m_pRefreshLayout;
    }

    private RecyclerView getListView() {
        if( m_pListView == null ) {
            m_pListView = findViewById( R.id.fragment_member_list_view );
        }
        return m_pListView;
    }

    private CMemberAdapter getAdapter() {
        if( m_pAdapter == null ) {
            // Created once on first use, so every page of results goes into the same adapter.
            m_pAdapter = CMemberAdapter.create( getContext() );
        }
        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if( m_pScrollEvent == null ) {
            m_pScrollEvent = new CScrollEvent();
        }
        return m_pScrollEvent;
    }

    /************************************************************************/
    /** Custom Function **/
    /************************************************************************/
    public void requestMemberList(int page) {
        // A zero page marks a fresh load: the scroll listener restarts its paging and the old rows
        // are dropped before the request goes out.
        if( page == 0 ) { getScrollEvent().requestScrollInit(); getAdapter().clear(); }
        CMemberListConnect.create( this ).requestMemberList(
                getAppType(),

                getSearchEditView().getGender().name(),
                getSearchEditView().isAllDistance() ? 0 : getSearchEditView().getMinDistance(),
                getSearchEditView().isAllDistance() ? 0 : getSearchEditView().getMaxDistance(),
                getSearchEditView().isAllAge() ? 0 : getSearchEditView().getMinAge(),
                getSearchEditView().isAllAge() ? 0 : getSearchEditView().getMaxAge(),
                getSearchEditView().isAllTime() ? 0 : getSearchEditView().getMinTime(),
                getSearchEditView().isAllTime() ? 0 : getSearchEditView().getMaxTime(),

                CBaseApplication.getInstance().getLatitude(),
                CBaseApplication.getInstance().getLongitude(),

                page,

                CMemberFileStory.getInstance().getBlockList()
        );
    }

    /************************************************************************/
    /** Listener Function **/
    /************************************************************************/
    // 리프레쉬를 시작할때
    @Override
    public void onRefresh() {
        requestMemberList( 0 );
    }

    // 검색바 이벤트가 끝났을때
    @Override
    public void didFinishSearchEvent() {
        // The filters changed, so the list restarts from page 0 with the new values.
        onRefresh();
    }

    /************************************************************************/
    /** Delegate Function **/
    /************************************************************************/
    // 멤버 리스트 결과를 받았을때
    @Override
    public void didFinishMemberListResult(JsonArray members) {
        // Each of the three result callbacks stops the spinner, but only this one adds rows,
        // appending them in array order after the rows already shown.
        getRefreshLayout().setRefreshing( false );

        for(int i=0; i<members.size(); i++) {
            getAdapter().addItem( members.get(i).getAsJsonObject() );
        }
    }

    // 멤버 리스트 결과가 빈화면일때
    @Override
    public void didFinishMemberListNoData() {
        // The adapter is left untouched, so after a page 0 clear the list stays empty.
        getRefreshLayout().setRefreshing( false );
    }

    // 멤버 리스트 결과가 에러일때
    @Override
    public void didFinishMemberListError() {
        getRefreshLayout().setRefreshing( false );
    }

    /************************************************************************/
    /** Inner Class **/
    /************************************************************************/
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {
        @Override
        public void onLoadMore(int page) {
            requestMemberList( page );
        }

        @Override
        public int getTotalDataSize() {
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            // A fixed value handed to the base listener through this override; the message list
            // returns 20 here.
            return 21;
        }
    }

}
