// Stand-in for androidx FragmentPagerAdapter: each page is a fragment added to the pager container.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager m_pFragmentManager;

    public FragmentPagerAdapter(FragmentManager pFragmentManager) {
        m_pFragmentManager = pFragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        // The platform manager finds the container by id; committing now lets the view exist as
        // soon as the activity's fragments are created.
        m_pFragmentManager.getFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
