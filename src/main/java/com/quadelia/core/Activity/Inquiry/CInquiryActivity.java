package com.quadelia.core.Activity.Inquiry;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.quadelia.core.Activity.Inquiry.Fragment.CInquiryListFragment;
import com.quadelia.core.Activity.Inquiry.Fragment.CInquiryWriteFragment;
import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/** CInquiryActivity 클래스 */
public class CInquiryActivity extends CAppActivity
{
    /** ViewPager 객체 */
    private ViewPager m_pViewPager;

    /** TabLayout 객체 */
    private TabLayout m_pTabLayout;

    /** CFragmentPagerAdapter 객체 */
    private CFragmentPagerAdapter m_pAdapter;

    /**
     * CInquiryActivity 클래스 시작
     * @param pContext Context 객체
     */
    public static void start(Context pContext)
    {
        // Opens this screen through the shared activity helper, with the caller's context.
        showMoveActivity(pContext, CInquiryActivity.class);
    }

    /**
     * 레이아웃 파일 설정
     * @return 레이아웃 파일
     */
    @Override
    protected int getResourceID()
    {
        return R.layout.activity_inquiry;
    }

    /** onCreate 함수 */
    @Override
    protected void create()
    {
        // All tab content is built here, once per creation.
        createFragment();
    }

    /** Fragment 생성 함수 */
    private void createFragment()
    {
        // Tab order is fixed: index 0 is the write form and index 1 is the list.
        // requestInquiryList relies on index 1.
        getAdapter().addItem(CInquiryWriteFragment.create(), "문의하기");
        getAdapter().addItem(CInquiryListFragment.create(), "문의리스트");

        // The adapter is set before setupWithViewPager so the tabs are built from its items and
        // titles.
        getViewPager().setAdapter(getAdapter());
        getTabLayout().setupWithViewPager(getViewPager());
    }

    /**
     * TabLayout 객체 반환 함수
     * @return TabLayout 객체
     */
    private TabLayout getTabLayout()
    {
        // Caches the view on first use; later calls skip the lookup.
        if(m_pTabLayout == null)
        {
            m_pTabLayout = findViewById(R.id.activity_inquiry_tab_layout);
        }

        return m_pTabLayout;
    }

    /**
     * ViewPager 객체 반환 함수
     * @return ViewPager 객체
     */
    private ViewPager getViewPager()
    {
        if(m_pViewPager == null)
        {
            m_pViewPager = findViewById(R.id.activity_inquiry_view_pager);
        }

        return m_pViewPager;
    }

    /**
     * CFragmentPagerAdapter 객체 반환 함수
     * @return CFragmentPagerAdapter 객체
     */
    private CFragmentPagerAdapter getAdapter()
    {
        if(m_pAdapter == null)
        {
            // Created lazily and reused, so items added in createFragment stay with the pager.
            m_pAdapter = CFragmentPagerAdapter.create(getSupportFragmentManager());
        }

        return m_pAdapter;
    }

    /** 문의리스트 요청 */
    public void requestInquiryList()
    {
        // Switches to the list tab first, so the user sees the result of the reload below.
        getViewPager().setCurrentItem(1);

        // The cast holds only while the list fragment stays at index 1.
        CInquiryListFragment pFragment = (CInquiryListFragment)getAdapter().getItem(1);
        // Reloads the list from 0 rather than continuing from the current position.
        pFragment.requestInquiryList(0);
    }

    /**
     * 타이틀 문자열 반환 함수
     * @return 타이틀 문자열
     */
    @Override
    protected String getTitleText()
    {
        return "문의하기";
    }
}
