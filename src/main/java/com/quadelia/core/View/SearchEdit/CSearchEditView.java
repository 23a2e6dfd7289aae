/*
 * A filter panel with two main buttons. The toggle button opens it after copying the stored search
 * settings into its fields. The apply button writes the fields back, hides the panel and notifies
 * the delegate. Gender buttons and typed values change only the on-screen state until apply is
 * pressed; closing with the toggle drops them. setSearch decides which stored time pair is read
 * and written, so it should be set before the panel is first opened. Child views are found once on
 * first use and cached in fields.
 */
package com.quadelia.core.View.SearchEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quadelia.core.App.View.CAppView;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultText;

/**
 * Search filter bar for the story and member lists. The choices are kept in CSettingFileStory and
 * the getters read them back from there. A range counts as "all" while it spans its whole default
 * range. "Time" is the write time for stories and the connect time for members.
 */
public class CSearchEditView extends CAppView implements View.OnClickListener
{
    /**
     * create sets this view as the click listener for each id here, and onClick compares against
     * the same ids. Every id must exist in view_search_edit, or findViewById returns null.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.view_search_edit_toggle_button,
            R.id.view_search_edit_gender_all_button,
            R.id.view_search_edit_gender_man_button,
            R.id.view_search_edit_gender_female_button,
            R.id.view_search_edit_apply_button,
    };

    /**
     * Stays null until setSearch is called. Because isStory tests only for STORY, null behaves
     * like MEMBER, and the connect-time bounds are read and written.
     */
    private CAppEnum.E_SEARCH m_eSearch;
    private ISearchEditViewDelegate m_pDelegate;

    /**
     * Cached children, each looked up once by its getter on first use. The gender buttons are not
     * cached and are looked up each time.
     */
    private View m_pPanelLayout;
    private EditText m_pMinDistanceEditText;
    private EditText m_pMaxDistanceEditText;
    private CheckBox m_pAllDistanceCheckBox;
    private EditText m_pMinAgeEditText;
    private EditText m_pMaxAgeEditText;
    private CheckBox m_pAllAgeCheckBox;
    private EditText m_pMinTimeEditText;
    private EditText m_pMaxTimeEditText;
    private CheckBox m_pAllTimeCheckBox;

    public CSearchEditView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.view_search_edit;
    }

    @Override
    protected void create()
    {
        for (int id : BUTTON_ID_LIST)
            findViewById(id).setOnClickListener(this);
    }

    private View getPanelLayout()
    {
        if (m_pPanelLayout == null) m_pPanelLayout = findViewById(R.id.view_search_edit_panel_layout);
        return m_pPanelLayout;
    }

    private EditText getMinDistanceEditText()
    {
        if (m_pMinDistanceEditText == null) m_pMinDistanceEditText = findViewById(R.id.view_search_edit_min_distance_edit_text);
        return m_pMinDistanceEditText;
    }

    private EditText getMaxDistanceEditText()
    {
        if (m_pMaxDistanceEditText == null) m_pMaxDistanceEditText = findViewById(R.id.view_search_edit_max_distance_edit_text);
        return m_pMaxDistanceEditText;
    }

    private CheckBox getAllDistanceCheckBox()
    {
        if (m_pAllDistanceCheckBox == null) m_pAllDistanceCheckBox = findViewById(R.id.view_search_edit_all_distance_check_box);
        return m_pAllDistanceCheckBox;
    }

    private EditText getMinAgeEditText()
    {
        if (m_pMinAgeEditText == null) m_pMinAgeEditText = findViewById(R.id.view_search_edit_min_age_edit_text);
        return m_pMinAgeEditText;
    }

    private EditText getMaxAgeEditText()
    {
        if (m_pMaxAgeEditText == null) m_pMaxAgeEditText = findViewById(R.id.view_search_edit_max_age_edit_text);
        return m_pMaxAgeEditText;
    }

    private CheckBox getAllAgeCheckBox()
    {
        if (m_pAllAgeCheckBox == null) m_pAllAgeCheckBox = findViewById(R.id.view_search_edit_all_age_check_box);
        return m_pAllAgeCheckBox;
    }

    private EditText getMinTimeEditText()
    {
        if (m_pMinTimeEditText == null) m_pMinTimeEditText = findViewById(R.id.view_search_edit_min_time_edit_text);
        return m_pMinTimeEditText;
    }

    private EditText getMaxTimeEditText()
    {
        if (m_pMaxTimeEditText == null) m_pMaxTimeEditText = findViewById(R.id.view_search_edit_max_time_edit_text);
        return m_pMaxTimeEditText;
    }

    private CheckBox getAllTimeCheckBox()
    {
        if (m_pAllTimeCheckBox == null) m_pAllTimeCheckBox = findViewById(R.id.view_search_edit_all_time_check_box);
        return m_pAllTimeCheckBox;
    }

    public void setSearch(CAppEnum.E_SEARCH eSearch)
    {
        m_eSearch = eSearch;
    }

    public void setSearchEditViewDelegate(ISearchEditViewDelegate pDelegate)
    {
        m_pDelegate = pDelegate;
    }

    private boolean isStory()
    {
        return m_eSearch == CAppEnum.E_SEARCH.STORY;
    }

    /**
     * These read the stored settings on each call, so they return the last applied values, not
     * what is typed in an open panel.
     */
    public CAppEnum.E_GENDER getGender() { return getSettingFileStory().getSearchGender(); }

    public int getMinDistance() { return getSettingFileStory().getSearchMinDistance(); }
    public int getMaxDistance() { return getSettingFileStory().getSearchMaxDistance(); }
    public int getMinAge()      { return getSettingFileStory().getSearchMinAge(); }
    public int getMaxAge()      { return getSettingFileStory().getSearchMaxAge(); }
    /**
     * The stored pair is chosen by m_eSearch, so the same time fields show different values for
     * stories and members.
     */
    public int getMinTime()     { return isStory() ? getSettingFileStory().getSearchMinWrite() : getSettingFileStory().getSearchMinConnect(); }
    public int getMaxTime()     { return isStory() ? getSettingFileStory().getSearchMaxWrite() : getSettingFileStory().getSearchMaxConnect(); }

    public boolean isAllDistance()
    {
        // Both bounds must equal their defaults. A stored minimum one above DEFAULT_MIN_DISTANCE
        // with the default maximum gives false, and loadSearch then leaves the box unchecked.
        return getMinDistance() == CSettingFileStory.DEFAULT_MIN_DISTANCE && getMaxDistance() == CSettingFileStory.DEFAULT_MAX_DISTANCE;
    }

    public boolean isAllAge()
    {
        return getMinAge() == CSettingFileStory.DEFAULT_MIN_AGE && getMaxAge() == CSettingFileStory.DEFAULT_MAX_AGE;
    }

    public boolean isAllTime()
    {
        return getMinTime() == CSettingFileStory.DEFAULT_MIN_TIME && getMaxTime() == CSettingFileStory.DEFAULT_MAX_TIME;
    }

    private void loadSearch()
    {
        // The check boxes are not stored; loadSearch derives them from the bounds. The text fields
        // show the bounds even when a box is checked.
        setGenderButton(getGender());

        getMinDistanceEditText().setText(String.valueOf(getMinDistance()));
        getMaxDistanceEditText().setText(String.valueOf(getMaxDistance()));
        getAllDistanceCheckBox().setChecked(isAllDistance());

        getMinAgeEditText().setText(String.valueOf(getMinAge()));
        getMaxAgeEditText().setText(String.valueOf(getMaxAge()));
        getAllAgeCheckBox().setChecked(isAllAge());

        getMinTimeEditText().setText(String.valueOf(getMinTime()));
        getMaxTimeEditText().setText(String.valueOf(getMaxTime()));
        getAllTimeCheckBox().setChecked(isAllTime());
    }

    // The selected gender button marks the choice until it is applied.
    private void setGenderButton(CAppEnum.E_GENDER eGender)
    {
        // The three comparisons are exclusive, so each enum value selects exactly one button. A
        // null gender selects none, which getSelectedGender reads back as NONE.
        findViewById(R.id.view_search_edit_gender_all_button).setSelected(eGender == CAppEnum.E_GENDER.NONE);
        findViewById(R.id.view_search_edit_gender_man_button).setSelected(eGender == CAppEnum.E_GENDER.MAN);
        findViewById(R.id.view_search_edit_gender_female_button).setSelected(eGender == CAppEnum.E_GENDER.FEMALE);
    }

    private CAppEnum.E_GENDER getSelectedGender()
    {
        // MAN is checked first; with no button selected the result is NONE.
        if (findViewById(R.id.view_search_edit_gender_man_button).isSelected()) return CAppEnum.E_GENDER.MAN;
        if (findViewById(R.id.view_search_edit_gender_female_button).isSelected()) return CAppEnum.E_GENDER.FEMALE;
        return CAppEnum.E_GENDER.NONE;
    }

    // A blank field falls back to the default bound; an "all" box gives the default bound.
    private int getRangeValue(CheckBox pAllCheckBox, EditText pEditText, int nDefault)
    {
        // A checked box wins over typed text, so both bounds of that range reset to their
        // defaults. Otherwise the text is trimmed and parsed, so " 25 " gives 25. Text that is not
        // a whole int, such as 2.5, makes Integer.parseInt throw NumberFormatException.
        String strValue = pEditText.getText().toString();
        if (pAllCheckBox.isChecked() || CResultText.isBlankText(strValue))
            return nDefault;
        return Integer.parseInt(strValue.trim());
    }

    private void saveSearch()
    {
        CSettingFileStory pSetting = getSettingFileStory();

        pSetting.setSearchGender(getSelectedGender());

        // Min and max are saved as given, and nothing here keeps the minimum at or below the
        // maximum. Entering 50 and 10 stores 50 and 10.
        pSetting.setSearchMinDistance(getRangeValue(getAllDistanceCheckBox(), getMinDistanceEditText(), CSettingFileStory.DEFAULT_MIN_DISTANCE));
        pSetting.setSearchMaxDistance(getRangeValue(getAllDistanceCheckBox(), getMaxDistanceEditText(), CSettingFileStory.DEFAULT_MAX_DISTANCE));

        pSetting.setSearchMinAge(getRangeValue(getAllAgeCheckBox(), getMinAgeEditText(), CSettingFileStory.DEFAULT_MIN_AGE));
        pSetting.setSearchMaxAge(getRangeValue(getAllAgeCheckBox(), getMaxAgeEditText(), CSettingFileStory.DEFAULT_MAX_AGE));

        // Both time bounds are computed before the branch, then stored in the write pair for
        // stories or in the connect pair otherwise.
        int nMinTime = getRangeValue(getAllTimeCheckBox(), getMinTimeEditText(), CSettingFileStory.DEFAULT_MIN_TIME);
        int nMaxTime = getRangeValue(getAllTimeCheckBox(), getMaxTimeEditText(), CSettingFileStory.DEFAULT_MAX_TIME);
        if (isStory())
        {
            pSetting.setSearchMinWrite(nMinTime);
            pSetting.setSearchMaxWrite(nMaxTime);
        }
        else
        {
            pSetting.setSearchMinConnect(nMinTime);
            pSetting.setSearchMaxConnect(nMaxTime);
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.view_search_edit_toggle_button)
        {
            // The panel shows the stored values, which another panel may have changed.
            if (getPanelLayout().getVisibility() == GONE)
                loadSearch();
            // loadSearch does not change visibility, so this line still sees GONE after reloading
            // and opens the panel. Closing with the toggle saves nothing, so unapplied edits are
            // lost and replaced by stored values on the next open.
            getPanelLayout().setVisibility(getPanelLayout().getVisibility() == GONE ? VISIBLE : GONE);
        }
        else if (v.getId() == R.id.view_search_edit_gender_all_button)
        {
            // Gender buttons change only the selection shown; the choice is stored by apply.
            setGenderButton(CAppEnum.E_GENDER.NONE);
        }
        else if (v.getId() == R.id.view_search_edit_gender_man_button)
        {
            setGenderButton(CAppEnum.E_GENDER.MAN);
        }
        else if (v.getId() == R.id.view_search_edit_gender_female_button)
        {
            setGenderButton(CAppEnum.E_GENDER.FEMALE);
        }
        else if (v.getId() == R.id.view_search_edit_apply_button)
        {
            // Saving comes before hiding and notifying, so a delegate that reads the getters in
            // didFinishSearchEvent sees the new values.
            saveSearch();
            getPanelLayout().setVisibility(GONE);

            // The delegate is optional; without one, apply still saves and hides the panel.
            if (m_pDelegate != null)
                m_pDelegate.didFinishSearchEvent();
        }
    }
}
