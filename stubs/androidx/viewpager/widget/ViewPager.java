// Stand-in for androidx ViewPager: keeps every page of its adapter and shows only the current one; a horizontal drag of a quarter of its width turns one page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final List<Object>               m_pItemList     = new ArrayList<>();
    private final List<OnPageChangeListener> m_pListenerList = new ArrayList<>();
    private PagerAdapter                     m_pAdapter;
    private int                              m_nCurrentItem;
    private float                            m_fDownX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Each pager gets one adapter (the main screen sets it twice); setting it again only adds the pages it gained since.
    public void setAdapter(PagerAdapter adapter) {
        m_pAdapter = adapter;
        while (m_pItemList.size() < adapter.getCount()) m_pItemList.add(adapter.instantiateItem(this, m_pItemList.size()));
        showCurrentPage();
    }

    public PagerAdapter getAdapter() {
        return m_pAdapter;
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, m_pItemList.size() - 1));
        if (item == m_nCurrentItem) return;

        m_nCurrentItem = item;
        showCurrentPage();
        for (OnPageChangeListener listener : m_pListenerList) listener.onPageSelected(item);
    }

    public int getCurrentItem() {
        return m_nCurrentItem;
    }

    // Every page stays alive anyway, so there is no limit to keep.
    public void setOffscreenPageLimit(int limit) {
    }

    // Lets TabLayout (another package) follow page changes.
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        m_pListenerList.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) m_fDownX = event.getX();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isPageDrag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) m_fDownX = event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isPageDrag(event)) setCurrentItem(m_nCurrentItem + (event.getX() < m_fDownX ? 1 : -1));
        return true;
    }

    private boolean isPageDrag(MotionEvent event) {
        return Math.abs(event.getX() - m_fDownX) > getWidth() / 4f;
    }

    // A fragment page's view may arrive later than its item, so each added view is sorted here too.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(isCurrentPage(child) ? VISIBLE : GONE);
    }

    private void showCurrentPage() {
        for (int i = 0; i < getChildCount(); i += 1) {
            View child = getChildAt(i);
            child.setVisibility(isCurrentPage(child) ? VISIBLE : GONE);
        }
    }

    private boolean isCurrentPage(View child) {
        return m_nCurrentItem < m_pItemList.size() && m_pAdapter.isViewFromObject(child, m_pItemList.get(m_nCurrentItem));
    }
}
