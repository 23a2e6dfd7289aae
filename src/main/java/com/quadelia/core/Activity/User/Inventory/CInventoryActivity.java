/*
 * Shows the member's point balance and a paged list of inventory entries loaded from the server.
 * create wires the adapter, the scroll listener and the pull-to-refresh listener, then asks for
 * page 0. A page-0 request resets the scroll listener and empties the adapter, so both the first
 * load and a pull-to-refresh start from a blank list. Later pages are requested from
 * CScrollEvent.onLoadMore. Each of the three delegate callbacks stops the refresh spinner, and
 * only the result callback adds rows.
 */
package com.quadelia.core.Activity.User.Inventory;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Inventory.CInventoryAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.User.InventoryList.CInventoryListConnect;
import com.quadelia.core.HttpConnect.User.InventoryList.IInventoryListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.google.gson.JsonArray;

public class CInventoryActivity extends CAppActivity implements SwipeRefreshLayout.OnRefreshListener, IInventoryListConnectDelegate{

    private RecyclerView m_pListView;
    private CInventoryAdapter m_pAdapter;
    private SwipeRefreshLayout m_pRefreshLayout;
    private CScrollEvent m_pScrollEvent;

    private TextView m_pPointTextView;

    /**
     * Connects the endless-scroll base listener to this screen: it reports the adapter's current
     * item count and hands each page number it asks for to requestInventoryList.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public void onLoadMore(int _nPageCount) {
            requestInventoryList(_nPageCount);
        }

        @Override
        public int getTotalDataSize() {
            return getAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            // The fixed value 20 is handed to the base listener as is.
            return 20;
        }
    }

    public static void start(final Context _context)
    {
        showMoveActivity(_context, CInventoryActivity.class);
    }

    /**
     * Runs each time the screen comes to the front, so the point balance is read again from the
     * stored member data, for example after returning from another screen.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        // The stored point value is formatted by CResultNumber before it is shown.
        getPointTextView().setText(CResultNumber.getNumber(getMemberFileStory().getPoint()));
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_inventory;
    }

    @Override
    protected String getTitleText() {
        return "포인트 적립 / 사용";
    }

    @Override
    protected void create() {
        createList();
        // Page 0 is the first page, so this call also clears the list and resets the scroll state.
        requestInventoryList(0);
    }

    private void createList()
    {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);
    }

    private TextView getPointTextView()
    {
        if(m_pPointTextView == null)
        {
            m_pPointTextView = findViewById(R.id.activity_inventory_point_text_view);
        }
        return m_pPointTextView;
    }

    private SwipeRefreshLayout getRefreshLayout()
    {
        if(m_pRefreshLayout == null)
        {
            m_pRefreshLayout = findViewById(R.id.activity_inventory_refresh_layout);
        }
        return m_pRefreshLayout;
    }

    private RecyclerView getListView()
    {
        if(m_pListView == null)
        {
            m_pListView = findViewById(R.id.activity_inventory_list_view);
        }
        return m_pListView;
    }

    private CInventoryAdapter getAdapter()
    {
        if(m_pAdapter == null)
        {
            m_pAdapter = CInventoryAdapter.create(this);
        }
        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent()
    {
        if(m_pScrollEvent == null)
        {
            m_pScrollEvent = new CScrollEvent();
        }
        return m_pScrollEvent;
    }

    /**
     * Page 0 means a fresh load: the scroll listener's paging is reset and the adapter is cleared
     * before the request goes out, so new results are not appended after old rows. Any other page
     * number leaves the list as it is, and the results are appended to it.
     */
    private void requestInventoryList(final int _nPageCount)
    {
        if(_nPageCount == 0)
        {
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        // The request is keyed by app type, the stored user ID and the page number; the answer
        // comes back through one of the three didFinish callbacks below.
        CInventoryListConnect.create(this).requestInventoryList(getAppType(), CMemberFileStory.getInstance().getUserID(), _nPageCount);
    }

    @Override
    public void onRefresh() {
        requestInventoryList(0);
    }

    /**
     * Appends every element of the array in order; an empty array adds nothing and only stops the
     * spinner.
     */
    @Override
    public void didFinishInventoryListResult(final JsonArray _jsonArray)
    {
        getRefreshLayout().setRefreshing(false);

        for(int i = 0; i < _jsonArray.size(); ++i)
        {
            getAdapter().addItem(_jsonArray.get(i));
        }
    }

    /**
     * Only stops the spinner; after a page-0 request the list stays empty.
     */
    @Override
    public void didFinishInventoryListNoData() {
        getRefreshLayout().setRefreshing(false);
    }

    /**
     * Only stops the spinner; rows already loaded are kept.
     */
    @Override
    public void didFinishInventoryListError() {
        getRefreshLayout().setRefreshing(false);
    }
}
