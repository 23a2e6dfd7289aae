/*
 * A ViewPager adapter that keeps pages in three parallel lists: fragment, title and a resource ID.
 * addItem appends to all three together, so one position indexes the same page in each list.
 * getItem, getPageTitle and getResourceID therefore agree for a given position. getCount follows
 * the fragment list.
 */
package com.quadelia.toolbox.Custom.Adapter.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CFragmentPagerAdapter extends FragmentPagerAdapter
{
    private final List<Fragment> m_pFragmentList = new ArrayList<>();
    private final List<String> m_pTitleList = new ArrayList<>();
    private final List<Integer> m_pResourceList = new ArrayList<>();

    public static CFragmentPagerAdapter create(FragmentManager pFragmentManager)
    {
        return new CFragmentPagerAdapter(pFragmentManager);
    }

    public CFragmentPagerAdapter(FragmentManager pFragmentManager)
    {
        super(pFragmentManager);
    }

    public void addItem(Fragment pFragment, String strTitle)
    {
        // 0 is the stored resource ID when none is given.
        addItem(pFragment, strTitle, 0);
    }

    public void addItem(Fragment pFragment, String strTitle, int nResourceID)
    {
        m_pFragmentList.add(pFragment);
        m_pTitleList.add(strTitle);
        m_pResourceList.add(nResourceID);
    }

    @Override
    public Fragment getItem(int nPosition)
    {
        // Returns the stored instance instead of building a new one; FragmentPagerAdapter only
        // asks for it when the fragment manager has no fragment for this position yet.
        return m_pFragmentList.get(nPosition);
    }

    @Override
    public int getCount()
    {
        return m_pFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int nPosition)
    {
        return getTitle(nPosition);
    }

    public String getTitle(int nPosition)
    {
        return m_pTitleList.get(nPosition);
    }

    public int getResourceID(int nPosition)
    {
        // Unboxes the stored Integer; a position outside the list throws.
        return m_pResourceList.get(nPosition);
    }
}
