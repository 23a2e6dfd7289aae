// Stand-in for material TabLayout: a row of tabs, one per ViewPager page, that selects pages.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // Called once per tab row, after the pager has its adapter.
    public void setupWithViewPager(final ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // Tabs are built once from the adapter; unlike material TabLayout, later adapter changes
        // do not rebuild them and a null adapter throws.
        for (int i = 0; i < adapter.getCount(); i += 1) {
            final int nPosition = i;
            FrameLayout tabView = new FrameLayout(getContext());
            tabView.addView(createLabelView(adapter.getPageTitle(i)));
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(nPosition));
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }

        viewPager.addOnPageChangeListener(this::selectTab);
        selectTab(viewPager.getCurrentItem());
    }

    public int getTabCount() {
        return getChildCount();
    }

    public Tab getTabAt(int index) {
        // An index with no tab wraps null here, where material TabLayout returns null.
        return new Tab((FrameLayout) getChildAt(index));
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i += 1) getChildAt(i).setSelected(i == position);
    }

    private TextView createLabelView(CharSequence title) {
        int nPadding = (int) (12 * getResources().getDisplayMetrics().density);
        TextView labelView = new TextView(getContext());
        labelView.setText(title);
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(nPadding, nPadding, nPadding, nPadding);
        // Selected tab dark, the others grey.
        labelView.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_selected }, {} },
                                                  new int[] { 0xFF212121, 0xFF9E9E9E }));
        return labelView;
    }

    public static class Tab {
        private final FrameLayout m_pView;

        private Tab(FrameLayout pView) {
            m_pView = pView;
        }

        public void setCustomView(View view) {
            m_pView.removeAllViews();
            m_pView.addView(view);
            // A view added later does not inherit the selected state by itself.
            view.setSelected(m_pView.isSelected());
        }
    }
}
