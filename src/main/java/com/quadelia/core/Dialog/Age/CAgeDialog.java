/*
 * Fills a list in createDialog with one label per age in ascending order, each built from the
 * dialog_age_item_text format with the birth year and age. A row tap turns its position back into
 * an age, recomputes the birth year from the same stored year, reports to the delegate if one is
 * set, and closes the dialog. The cancel button only closes it.
 */
package com.quadelia.core.Dialog.Age;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CSettingFileStory;

import java.util.Calendar;

/**
 * Birth-year list for Korean ages from DEFAULT_MIN_AGE to DEFAULT_MAX_AGE. The delegate gets the
 * shown text and the birth year, which callers store as "YYYY-00-00".
 */
public class CAgeDialog extends CAppDialog implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private IAgeDialogDelegate m_pDelegate;
    /**
     * Read once in createDialog, so the labels and the year delivered on a tap always agree, even
     * if the calendar year changes while the dialog is open.
     */
    private int m_nThisYear;
    private ArrayAdapter<String> m_pAdapter;

    public CAgeDialog(Context context)
    {
        super(context);
    }

    public static CAgeDialog create(Context pContext, IAgeDialogDelegate pDelegate)
    {
        CAgeDialog pDialog = new CAgeDialog(pContext);
        pDialog.m_pDelegate = pDelegate;
        return pDialog;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_age;
    }

    @Override
    protected void createDialog()
    {
        m_nThisYear = Calendar.getInstance().get(Calendar.YEAR);
        m_pAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);

        // Ascending order makes position p hold age DEFAULT_MIN_AGE + p, which onItemClick relies
        // on.
        for (int nAge = CSettingFileStory.DEFAULT_MIN_AGE; nAge <= CSettingFileStory.DEFAULT_MAX_AGE; nAge += 1)
        {
            m_pAdapter.add(getContext().getString(R.string.dialog_age_item_text, getBirthYear(nAge), nAge));
        }

        ListView pListView = findViewById(R.id.dialog_age_list_view);
        pListView.setAdapter(m_pAdapter);
        pListView.setOnItemClickListener(this);

        findViewById(R.id.dialog_age_cancel_button).setOnClickListener(this);
    }

    // Korean age counts the birth year as 1, e.g. age 15 in 2025 is born in 2011.
    private int getBirthYear(int nAge)
    {
        return m_nThisYear - nAge + 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // For example, position 3 is age DEFAULT_MIN_AGE + 3, and getBirthYear gives the same year
        // shown in that row's label.
        if (m_pDelegate != null)
            m_pDelegate.didTouchAgeResult(m_pAdapter.getItem(position), getBirthYear(CSettingFileStory.DEFAULT_MIN_AGE + position));
        cancel();
    }

    @Override
    public void onClick(View v)
    {
        cancel();
    }
}
