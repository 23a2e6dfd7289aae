package com.quadelia.toolbox.Custom.ScrollEvent;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CEndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
{
    private int m_nCurrentPage = 0;
    private boolean m_bLoading = false;
    private int m_nLoadingTotal = 0;

    public abstract void onLoadMore(int nPage);

    public abstract int getTotalDataSize();

    /**
     * Size of a full first page; fewer rows than this means there is nothing more to ask for.
     */
    public abstract int getPreviousTotal();

    public void requestScrollInit()
    {
        m_nCurrentPage = 0;
        m_bLoading = false;
        m_nLoadingTotal = 0;
    }

    @Override
    public void onScrolled(RecyclerView pRecyclerView, int nDx, int nDy)
    {
        int nTotal = getTotalDataSize();

        // The pending request is answered once rows were added after it.
        if (m_bLoading && nTotal > m_nLoadingTotal)
            m_bLoading = false;

        if (!m_bLoading && !pRecyclerView.canScrollVertically(1) && nTotal >= getPreviousTotal())
        {
            m_bLoading = true;
            m_nLoadingTotal = nTotal;
            m_nCurrentPage += 1;
            onLoadMore(m_nCurrentPage);
        }
    }
}
