/*
 * Fragment that lists the signed-in member's inquiries page by page. The user id comes from the
 * CMemberFileStory singleton, and each page is fetched by CInquiryListConnect with this fragment
 * as its delegate. init wires the list, the scroll listener and the refresh layout, then asks for
 * page 0. The endless-scroll listener asks for later pages, and a pull to refresh starts over.
 * Results are appended as raw JSON elements, and every callback stops the refresh spinner.
 */
package com.quadelia.core.Activity.Inquiry.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadelia.core.Apapter.Inquiry.CInquiryAdapter;
import com.quadelia.core.HttpConnect.Inquiry.List.CInquiryListConnect;
import com.quadelia.core.HttpConnect.Inquiry.List.IInquiryListConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;
import com.quadelia.toolbox.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.google.gson.JsonArray;

public class CInquiryListFragment extends CBaseFragment implements SwipeRefreshLayout.OnRefreshListener, IInquiryListConnectDelegate
{
    private RecyclerView m_pListView;
    private CInquiryAdapter m_pAdapter;
    private SwipeRefreshLayout m_pRefreshLayout;
    private CScrollEvent m_pScrollEvent;

    /**
     * Reports the adapter's row count to the toolbox listener and turns each page it names into
     * requestInquiryList(nPage).
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        public void onLoadMore(int nPage) { requestInquiryList(nPage); }
        public int  getTotalDataSize()    { return getAdapter().size(); }
        public int  getPreviousTotal()    { return 20; }
    }

    public static CInquiryListFragment create()
    {
        return new CInquiryListFragment();
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_inquiry_list;
    }

    @Override
    protected void init()
    {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
        getRefreshLayout().setOnRefreshListener(this);

        requestInquiryList(0);
    }

    private RecyclerView getListView()
    {
        if (m_pListView == null) m_pListView = findViewById(R.id.fragment_inquiry_list_list_view);
        return m_pListView;
    }

    private SwipeRefreshLayout getRefreshLayout()
    {
        if (m_pRefreshLayout == null) m_pRefreshLayout = findViewById(R.id.fragment_inquiry_list_refresh_layout);
        return m_pRefreshLayout;
    }

    private CInquiryAdapter getAdapter()
    {
        // Built with getActivity(), so it must first be reached while the fragment is attached to
        // an activity.
        if (m_pAdapter == null) m_pAdapter = CInquiryAdapter.create(getActivity());
        return m_pAdapter;
    }

    private CScrollEvent getScrollEvent()
    {
        if (m_pScrollEvent == null) m_pScrollEvent = new CScrollEvent();
        return m_pScrollEvent;
    }

    /**
     * Page 0 starts the list over; CInquiryActivity asks for it after a new inquiry is written.
     */
    public void requestInquiryList(int nPage)
    {
        // Clearing here, before the request, is what makes a refresh or an outside call with 0
        // replace the list rather than extend it.
        if (nPage == 0)
        {
            getScrollEvent().requestScrollInit();
            getAdapter().clear();
        }

        CInquiryListConnect.create(this).requestInquiryList(getAppType(), CMemberFileStory.getInstance().getUserID(), nPage);
    }

    @Override
    public void onRefresh()
    {
        requestInquiryList(0);
    }

    @Override
    public void didFinishInquiryListResult(JsonArray pInquiryList)
    {
        getRefreshLayout().setRefreshing(false);

        // Elements are added as they come, without any check of their type.
        for (int i = 0; i < pInquiryList.size(); ++i)
        {
            getAdapter().addItem(pInquiryList.get(i));
        }
    }

    @Override
    public void didFinishInquiryListNoData()
    {
        // Neither the no-data nor the error callback touches the list. Both only end the spinner.
        getRefreshLayout().setRefreshing(false);
    }

    @Override
    public void didFinishInquiryListError()
    {
        getRefreshLayout().setRefreshing(false);
    }
}
