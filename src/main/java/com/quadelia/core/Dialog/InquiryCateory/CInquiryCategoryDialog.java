/*
 * Lists the inquiry categories from the inquiry_category_list string array. Tapping one passes its
 * text to the delegate, if one is set, and closes the dialog. The cancel button just closes it.
 */
package com.quadelia.core.Dialog.InquiryCateory;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;

public class CInquiryCategoryDialog extends CAppDialog implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private IInquiryCategoryDialogDelegate m_pDelegate;
    /**
     * Kept after createDialog, so onItemClick can map a tapped position back to the same array the
     * list shows.
     */
    private String[] m_pCategoryList;

    public CInquiryCategoryDialog(Context context)
    {
        super(context);
    }

    public static CInquiryCategoryDialog create(Context pContext, IInquiryCategoryDialogDelegate pDelegate)
    {
        CInquiryCategoryDialog pDialog = new CInquiryCategoryDialog(pContext);
        pDialog.m_pDelegate = pDelegate;
        return pDialog;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_inquiry_category;
    }

    @Override
    protected void createDialog()
    {
        m_pCategoryList = getContext().getResources().getStringArray(R.array.inquiry_category_list);

        ListView pListView = findViewById(R.id.dialog_inquiry_category_list_view);
        // The adapter is built over this same array, so list position and array index coincide.
        pListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, m_pCategoryList));
        pListView.setOnItemClickListener(this);

        findViewById(R.id.dialog_inquiry_category_cancel_button).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes m_pCategoryList directly; for example, the third row delivers
        // element 2.
        if (m_pDelegate != null)
            m_pDelegate.didTouchInquiryCategoryResult(m_pCategoryList[position]);
        cancel();
    }

    @Override
    public void onClick(View v)
    {
        cancel();
    }
}
