/*
 * Shows the chat rooms of the stored user with pull to refresh and endless scrolling. Loading
 * starts in onStart rather than init, so the rooms are fetched again from page 0 each time the
 * fragment starts. m_bReload is set when a page 0 request goes out and cleared by each of the
 * three result callbacks, and while it is set, further page 0 calls return at once. Each room from
 * the server gets a count property from the local message store before it is added. reloadMessage
 * and reloadExit let other code pass single message objects straight to the adapter.
 */
package com.quadelia.core.Activity.Main.Message;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Message.CMessageAdapter;
import com.quadelia.core.HttpConnect.Message.List.CRoomListConnect;
import com.quadelia.core.HttpConnect.Message.List.IRoomListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.core.Ulit.FileStory.CMessageFileStory;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class CMessageFragment extends CBaseFragment implements SwipeRefreshLayout.OnRefreshListener, IRoomListConnectDelegate {
    private SwipeRefreshLayout          m_pRefreshLayout;                       // 리프레쉬 뷰객체
    private RecyclerView                m_pListView;                            // 리스트뷰 뷰객체
    private CMessageAdapter             m_pAdapter;                             // 리스트뷰 아답타 객체
    private CScrollEvent                m_pScrollEvent;                         // 스크롤 이벤트 객체
    /**
     * While true, requestMessageList returns early for page 0; requests for pages above 0 are
     * never held back by it.
     */
    private boolean                     m_bReload;                              // 첫 페이지 요청 중

    /************************************************************************/
    /** Override Function **/
    /************************************************************************/
    @Override
    protected int getResourceID() {
        return R.layout.fragment_message;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloads from page 0 on every start, so coming back to this screen fetches the rooms
        // again.
        onRefresh();
    }

    /************************************************************************/
    /** Init Function **/
    /************************************************************************/
    @Override
    protected void init() {

        // No load here; onStart makes the first request.
        createList();
    }

    private void createList() {
        getListView().setAdapter( getAdapter() );
        getListView().addOnScrollListener( getScrollEvent() );

        getRefreshLayout().setOnRefreshListener( this );
    }

    /************************************************************************/
    /** GetterSetter Function **/
    /************************************************************************/
    private SwipeRefreshLayout getRefreshLayout() {
        if( m_pRefreshLayout == null ) {
            m_pRefreshLayout = findViewById( R.id.fragment_message_refresh_layout );
        }
        return m_pRefreshLayout;
    }

    private RecyclerView getListView() {
        if( m_pListView == null ) {
            m_pListView = findViewById( R.id.fragment_message_list_view );
        }
        return m_pListView;
    }

    private CMessageAdapter getAdapter() {
        if( m_pAdapter == null ) {
            m_pAdapter = CMessageAdapter.create( getContext() );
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
    public void reloadMessage(JsonObject message) {
        // Hands the message to the adapter as it is, and what changes in the list is left to the
        // adapter.
        getAdapter().reloadMessage( message );
    }

    public void reloadExit(JsonObject message) {
        getAdapter().reloadExit( message );
    }

    private void requestMessageList(int page) {
        // Page 0 resets the scroll listener and clears the rows before the request, so a reload
        // replaces the list instead of adding to it.
        // A reload already on its way is not asked again, so its rows are not added twice.
        if( page == 0 ) { if( m_bReload ) return; m_bReload = true; getScrollEvent().requestScrollInit(); getAdapter().clear(); }
        // Rooms are requested for the user ID kept in the member store, with page 0 from a refresh
        // or a later page from the scroll listener.
        CRoomListConnect.create( this ).requestRoomList(
                getAppType(),
                CMemberFileStory.getInstance().getUserID(),
                page
        );
    }

    /************************************************************************/
    /** Listener Function **/
    /************************************************************************/
    // 리프레쉬를 시작할때
    @Override
    public void onRefresh() {
        requestMessageList( 0 );
    }

    /************************************************************************/
    /** Delegate Function **/
    /************************************************************************/
    // 메시지 리스트 결과를 받았을때
    @Override
    public void didFinishRoomListResult(JsonArray rooms) {
        getRefreshLayout().setRefreshing( false );
        // Cleared here and in both other callbacks, so the next refresh is allowed to go out.
        m_bReload = false;

        for(int i=0; i<rooms.size(); i++) {
            JsonObject room = rooms.get( i ).getAsJsonObject();
            // Each room must carry room_id, since its value keys the local message count; that
            // count is written into the room under count, replacing any count the server sent.
            room.addProperty( "count", CMessageFileStory.getInstance().getMessageCount( room.get( "room_id" ).getAsString() ) );

            getAdapter().addItem( room );
        }
    }

    // 메시지 리스트 결과가 빈화면일때
    @Override
    public void didFinishRoomListNoData() {
        // The adapter is not touched, so a page 0 clear leaves the list empty.
        getRefreshLayout().setRefreshing( false );
        m_bReload = false;
    }

    // 메시지 리스트 결과가 에러일때
    @Override
    public void didFinishRoomListError() {
        getRefreshLayout().setRefreshing( false );
        m_bReload = false;
    }

    /************************************************************************/
    /** Inner Class **/
    /************************************************************************/
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {
        @Override
        public void onLoadMore(int page) {
            requestMessageList( page );
        }

        @Override
        public int getTotalDataSize() {
            // Row count from the adapter, which holds every page loaded since the last clear.
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            // A fixed value handed to the base listener; the member list returns 21 here.
            return 20;
        }
    }

}
