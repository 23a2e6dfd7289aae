/*
 * Main screen that hosts four fragment tabs in a ViewPager with a TabLayout and shows the member's
 * point total. create runs the base location check, then fills the pager adapter. It pairs each
 * fragment with a title from tab_bar_titles and an icon from tab_bar_icon_images, binds the tabs,
 * and gives each tab a CTabView. Views, fragments and the adapter are built lazily on first access
 * and cached. reloadPoint runs on every onResume. reloadMessage and reloadExit pass JSON payloads
 * on to the message fragment.
 */
package com.quadelia.core.Activity.Main;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quadelia.core.Activity.Main.Home.CHomeFragment;
import com.quadelia.core.Activity.Main.Member.CMemberFragment;
import com.quadelia.core.Activity.Main.Message.CMessageFragment;
import com.quadelia.core.Activity.Main.Setting.CSettingFragment;
import com.quadelia.core.R;
import com.quadelia.core.View.TabView.CTabView;
import com.quadelia.toolbox.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.quadelia.toolbox.Ulit.Result.CResultNumber;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

public class CMainActivity extends CCoreMainActivity {
    /**
     * Opens this activity from any Context through the base class's showMoveActivity helper.
     */
    public static void start(Context context) {
        showMoveActivity(context, CMainActivity.class);
    }

    protected CMainActivity getMainActivity() {
        return this;
    }

    private CHomeFragment                m_pHomeFragment;
    private CMemberFragment              m_pMemberFragment;
    private CMessageFragment             m_pMessageFragment;
    private CSettingFragment             m_pSettingFragment;

    private TextView                     m_pPointTextView;
    private TabLayout                    m_pTabLayout;
    private ViewPager                    m_pViewPager;
    private CFragmentPagerAdapter        m_pPagerAdapter;

    /**
     * This initializer runs during construction, so the four getters create the fragments here.
     * The array order sets the tab order and must match the indexes of tab_bar_titles and
     * tab_bar_icon_images.
     */
    private Fragment[] FRAGMENT_ITEM_LIST = new Fragment[] {
            getHomeFragment(),
            getMemberFragment(),
            getMessageFragment(),
            getSettingFragment()
    };

    @Override
    protected void onResume() {
        super.onResume();

        reloadPoint();
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isDoubleBackKey() {
        return true;
    }

    @Override
    protected void create() {
        super.create();
        createView();
    }

    private void createView() {
        // A TypedArray must be recycled after use, which is done once every icon id has been read.
        TypedArray tabbarImageTypeArray = this.getResources().obtainTypedArray(R.array.tab_bar_icon_images);
        String[] mTitles = getResources().getStringArray(R.array.tab_bar_titles);

        for (int i = 0; i < FRAGMENT_ITEM_LIST.length; i += 1) {
            // Each resource array needs at least four entries, or mTitles[i] throws. A missing
            // icon entry yields the default -1.
            getPagerAdapter().addItem(FRAGMENT_ITEM_LIST[i], mTitles[i], tabbarImageTypeArray.getResourceId(i, -1));
        }
        tabbarImageTypeArray.recycle();

        getViewPager().setAdapter(getPagerAdapter());
        // setupWithViewPager creates one tab per adapter page, so the tabs exist only after this
        // call.
        getTabLayout().setupWithViewPager(getViewPager());

        for (int i = 0; i < getTabLayout().getTabCount(); i += 1) {
            CTabView tabView = CTabView.create(this);
            tabView.setTitleText(getPagerAdapter().getTitle(i));
            tabView.setIconImage(getPagerAdapter().getResourceID(i));

            // getTabAt(i) is non-null here because i stays below getTabCount().
            getTabLayout().getTabAt(i).setCustomView(tabView);
        }
    }

    private TextView getPointTextView() {
        if (m_pPointTextView == null) m_pPointTextView = findViewById(R.id.main_user_point_text_view);
        return m_pPointTextView;
    }

    private CHomeFragment getHomeFragment() {
        if (m_pHomeFragment == null) m_pHomeFragment = new CHomeFragment();
        return m_pHomeFragment;
    }

    private CMemberFragment getMemberFragment() {
        if (m_pMemberFragment == null) m_pMemberFragment = new CMemberFragment();
        return m_pMemberFragment;
    }

    private CMessageFragment getMessageFragment() {
        if (m_pMessageFragment == null) m_pMessageFragment = new CMessageFragment();
        return m_pMessageFragment;
    }

    private CSettingFragment getSettingFragment() {
        if (m_pSettingFragment == null) m_pSettingFragment = new CSettingFragment();
        return m_pSettingFragment;
    }

    private TabLayout getTabLayout() {
        if (m_pTabLayout == null) m_pTabLayout = findViewById(R.id.main_tab_layout);
        return m_pTabLayout;
    }

    private ViewPager getViewPager() {
        if (m_pViewPager == null) {
            m_pViewPager = findViewById(R.id.main_view_pager);
            m_pViewPager.setAdapter(getPagerAdapter());
            // A limit of 4 keeps every other page of the four alive, so fragments are not torn
            // down when the user swipes between tabs.
            m_pViewPager.setOffscreenPageLimit(4);
        }

        return m_pViewPager;
    }

    private CFragmentPagerAdapter getPagerAdapter() {
        // The adapter uses the activity's support FragmentManager, which owns the tab fragments.
        if (m_pPagerAdapter == null) m_pPagerAdapter = CFragmentPagerAdapter.create(getSupportFragmentManager());
        return m_pPagerAdapter;
    }

    public void reloadPoint() {
        // The stored point value is formatted by CResultNumber.getNumber. Because onResume calls
        // this, the total refreshes whenever the screen comes back.
        getPointTextView().setText(CResultNumber.getNumber(getMemberFileStory().getPoint()));

    }

    public void reloadMessage(JsonObject receiverDataObject) {
        getMessageFragment().reloadMessage(receiverDataObject);
    }

    public void reloadExit(JsonObject receiverDataObject) {
        getMessageFragment().reloadExit(receiverDataObject);
    }
}
