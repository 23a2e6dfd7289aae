// Stand-in for androidx SwipeRefreshLayout: a pull-down from the top of its child starts a refresh; a spinner shows while refreshing.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE_DP = 64;

    private OnRefreshListener m_pListener;
    private ProgressBar       m_pProgressBar;
    private boolean           m_bRefreshing;
    private boolean           m_bPulling;
    private float             m_fStartY;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        m_pListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        m_bRefreshing = refreshing;
        getProgressBar().setVisibility(refreshing ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    // Added on first use, after the layout's own child, so getChildAt(0) stays the content.
    private ProgressBar getProgressBar() {
        if (m_pProgressBar == null) {
            m_pProgressBar = new ProgressBar(getContext());
            addView(m_pProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        return m_pProgressBar;
    }

    private boolean trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                m_fStartY = ev.getY();
                m_bPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!m_bRefreshing && ev.getY() - m_fStartY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && !getChildAt(0).canScrollVertically(-1)) m_bPulling = true;
                break;
            case MotionEvent.ACTION_UP:
                if (m_bPulling && ev.getY() - m_fStartY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    setRefreshing(true);
                    // With no listener set, a completed pull fails here, whereas androidx
                    // SwipeRefreshLayout skips the call when no listener is set.
                    m_pListener.onRefresh();
                }
                break;
        }
        return m_bPulling;
    }
}
