/*
 * Tests the search filter panel, built in code for a given search kind with a delegate that counts
 * apply events. Applied choices are written to CSettingFileStory and the getters read from it, so
 * a story panel's apply also changes what a member panel made earlier returns. The stored time
 * limit belongs to the kind that applied it: the story panel sets the write time, and the member
 * panel's time stays at all. Opening a panel with its toggle loads the stored values into its
 * controls.
 */
package com.quadelia.core.View.SearchEdit;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CSearchEditViewTest
{
    private Activity m_pActivity;
    /**
     * Shared by every panel made in a test, so the count covers applies from any of them.
     */
    private int m_nSearchEventCount;

    @Before
    public void setUp()
    {
        m_pActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CSearchEditView createView(CAppEnum.E_SEARCH eSearch)
    {
        CSearchEditView pView = new CSearchEditView(m_pActivity, null);
        pView.setSearch(eSearch);
        // Each apply raises the count by one.
        pView.setSearchEditViewDelegate(() -> m_nSearchEventCount += 1);
        return pView;
    }

    private static void setText(CSearchEditView pView, int nID, String strText)
    {
        ((EditText) pView.findViewById(nID)).setText(strText);
    }

    @Test
    public void untouchedSearchIsAll()
    {
        // Nothing has been applied, so gender is NONE and every all-flag is true.
        CSearchEditView pView = createView(CAppEnum.E_SEARCH.MEMBER);

        assertEquals(CAppEnum.E_GENDER.NONE, pView.getGender());
        assertTrue(pView.isAllDistance());
        assertTrue(pView.isAllAge());
        assertTrue(pView.isAllTime());
    }

    @Test
    public void appliedChoicesPersistAndDriveGetters()
    {
        CSearchEditView pStoryView = createView(CAppEnum.E_SEARCH.STORY);
        CSearchEditView pMemberView = createView(CAppEnum.E_SEARCH.MEMBER);

        // The edit texts are set before apply, and the values are checked only after apply.
        pStoryView.findViewById(R.id.view_search_edit_gender_man_button).performClick();
        ((CheckBox) pStoryView.findViewById(R.id.view_search_edit_all_distance_check_box)).setChecked(false);
        setText(pStoryView, R.id.view_search_edit_min_distance_edit_text, "5");
        setText(pStoryView, R.id.view_search_edit_max_distance_edit_text, "30");
        ((CheckBox) pStoryView.findViewById(R.id.view_search_edit_all_time_check_box)).setChecked(false);
        setText(pStoryView, R.id.view_search_edit_min_time_edit_text, "1");
        setText(pStoryView, R.id.view_search_edit_max_time_edit_text, "7");
        // A single apply gives exactly one delegate call.
        pStoryView.findViewById(R.id.view_search_edit_apply_button).performClick();

        assertEquals(1, m_nSearchEventCount);
        assertEquals(CAppEnum.E_GENDER.MAN, pStoryView.getGender());
        assertFalse(pStoryView.isAllDistance());
        assertEquals(5, pStoryView.getMinDistance());
        assertEquals(30, pStoryView.getMaxDistance());
        // Age was never unchecked, so it stays all.
        assertTrue(pStoryView.isAllAge());
        assertFalse(pStoryView.isAllTime());
        assertEquals(1, pStoryView.getMinTime());
        assertEquals(7, pStoryView.getMaxTime());

        // Story time is the write time; the members' connect time is left as it was.
        assertEquals(7, CSettingFileStory.getInstance().getSearchMaxWrite());
        // The member panel was made before the apply, yet it returns the new gender and minimum
        // distance, because the getters read the stored settings.
        assertEquals(CAppEnum.E_GENDER.MAN, pMemberView.getGender());
        assertEquals(5, pMemberView.getMinDistance());
        assertTrue(pMemberView.isAllTime());
        // The other panel, already made, shows the stored values when it opens.
        pMemberView.findViewById(R.id.view_search_edit_toggle_button).performClick();
        // After the toggle, the controls show the stored values: distance unchecked and a maximum
        // of "30".
        assertFalse(((CheckBox) pMemberView.findViewById(R.id.view_search_edit_all_distance_check_box)).isChecked());
        assertEquals("30", ((EditText) pMemberView.findViewById(R.id.view_search_edit_max_distance_edit_text)).getText().toString());
    }
}
