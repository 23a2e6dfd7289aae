/*
 * Paged list of notifications for the current app type, with pull to refresh and load-more on
 * scroll. create attaches the adapter and scroll listener, sets this activity as the refresh
 * listener and asks for page 0. CNotificationListConnect then calls back with rows, with no data
 * or with an error. Page 0 clears the adapter first, so a refresh replaces the list while later
 * pages append. Every callback ends the refresh spinner.
 */
package com.quadelia.core.Activity.Notification;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Notification.CNotificationAdapter;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.HttpConnect.Notification.List.CNotificationListConnect;
import com.quadelia.core.HttpConnect.Notification.List.INotificationListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

public class CNotificationActivity extends CAppActivity implements SwipeRefreshLayout.OnRefreshListener, INotificationListConnectDelegate
{
    private RecyclerView m_pListView;
    private CNotificationAdapter m_pAdapter;
    private SwipeRefreshLayout m_pRefreshLayout;
    private CScrollEvent m_pScrollEvent;

    /**
     * Maps the toolbox listener onto this screen. It requests the page it is given, measures
     * progress by the adapter's size, and returns a fixed 20 from getPreviousTotal.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        public void onLoadMore(int nPage) { requestNotificationList(nPage); }
        public int  getTotalDataSize()    { return getAdapter().size(); }
        public int  getPreviousTotal()    { return 20; }
    }

    public static void start(Context pContext)
    {
        showMoveActivity(pContext, CNotificationActivity.class);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_notification;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.notification_title);
    }

    @Override
    protected void create()
    {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);

        requestNotificationList(0);
    }

    private RecyclerView getListView()
    {
        if (m_pListView == null) m_pListView = findViewById(R.id.activity_notification_list_view);
        return m_pListView;
    }

    private SwipeRefreshLayout getRefreshLayout()
    {
        if (m_pRefreshLayout == null) m_pRefreshLayout = findViewById(R.id.activity_notification_refresh_layout);
        return m_pRefreshLayout;
    }

    private CNotificationAdapter getAdapter()
    {
        // One adapter for the activity's life, shared by the list view, the scroll listener and
        // the result callback.
        if (m_pAdapter == null) m_pAdapter = CNotificationAdapter.create(this);
        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent()
    {
        if (m_pScrollEvent == null) m_pScrollEvent = new CScrollEvent();
        return m_pScrollEvent;
    }

    private void requestNotificationList(int nPage)
    {
        if (nPage == 0)
        {
            // Page 0 calls the listener's requestScrollInit and empties the adapter, so the first
            // page fills an empty list.
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        // Only the app type and the page number go out. No user id is passed from here.
        CNotificationListConnect.create(this).requestNotificationList(getAppType(), nPage);
    }

    @Override
    public void onRefresh()
    {
        requestNotificationList(0);
    }

    @Override
    public void didFinishNotificationListResult(JsonArray pNotificationList)
    {
        getRefreshLayout().setRefreshing(false);

        // Each element is appended as the raw JsonElement it arrived as.
        for (int i = 0; i < pNotificationList.size(); ++i)
        {
            getAdapter().addItem(pNotificationList.get(i));
        }
    }

    @Override
    public void didFinishNotificationListNoData()
    {
        // The list is left unchanged on no data or error, and only the spinner stops.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishNotificationListError()
    {
        getRefreshLayout().setRefreshing(false);
    }
}
