package com.quadelia.core.Activity.Terms;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * @todo 약관 액티비티
 */
public class CTermsActivity extends CAppActivity {

    /**
     * @todo 멤버변수
     */
    private CFragmentPagerAdapter m_pAdapter;
    private TabLayout m_pTabLayout;
    private ViewPager m_pViewPager;


    /**
     * @param context 컨텍스트
     * @todo 시작메소드
     */
    public static void start(Context context) { showMoveActivity(context, CTermsActivity.class); }

    /* (non-Javadoc)
     * @see CAppActivity#getResourceID()
     * @todo 리소스아이디 리턴
     */
    @Override
    protected int getResourceID() { return R.layout.activity_terms; }

    /* (non-Javadoc)
     * @see CAppActivity#create()
     * @todo 액티비티 생성 & 초기화
     */
    @Override
    protected void create() { createFragment(); }

    /**
     * @todo 프라그먼트 생성
     */
    private void createFragment() {
        // Pages and tabs follow the order of these addItem calls, and each title string becomes
        // that page's tab label.
        getAdapter().addItem(CTermsFragment.create(CTermsFragment.E_TERMS_TYPE.SERVICE), "서비스 이용약관");
        getAdapter().addItem(CTermsFragment.create(CTermsFragment.E_TERMS_TYPE.PRIVATE), "개인정보 취급방침");
        getAdapter().addItem(CTermsFragment.create(CTermsFragment.E_TERMS_TYPE.LOCATION), "위치 서비스");
        getViewPager().setAdapter(getAdapter());
        // The tabs are built from the pager's adapter, so the adapter must be set on the pager
        // before this call.
        getTabLayout().setupWithViewPager(getViewPager());
    }

    /**
     * @return 탭레이아웃 리턴
     * @todo 리소스매니저
     */
    private TabLayout getTabLayout() {
        // This is looked up once and then cached, so it must not be called before the layout is
        // set.
        if (m_pTabLayout == null) { m_pTabLayout = findViewById(R.id.activity_terms_tab_layout); }
        return m_pTabLayout;
    }
    /**
     * @return 뷰페이저
     * @todo 뷰페이저 리턴
     */
    private ViewPager getViewPager() {
        if (m_pViewPager == null) { m_pViewPager = findViewById(R.id.activity_terms_view_pager); }
        return m_pViewPager;
    }

    /**
     * @return 프라그먼트 페이저 어댑터
     * @todo 어댑터 리턴
     */
    private CFragmentPagerAdapter getAdapter() {
        // The adapter is created only once, so every addItem goes to the same adapter that is
        // attached to the pager.
        if (m_pAdapter == null) { m_pAdapter = new CFragmentPagerAdapter(getSupportFragmentManager()); }
        return m_pAdapter;
    }

    /**
     * @return 액티비티 타이틀 텍스트
     * @todo 액티비티 타이틀 텍스트
     */
    @Override
    protected String getTitleText() { return "약관"; }
}
