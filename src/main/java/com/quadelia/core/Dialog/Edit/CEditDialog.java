/*
 * Offers two actions, with button labels chosen by E_EDIT_TYPE: modify and delete for MY_EDIT,
 * report and block for REPORT. The delegate gets the type back along with the index of the button
 * pressed. Cancel closes without a report.
 */
package com.quadelia.core.Dialog.Edit;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;

public class CEditDialog extends CAppDialog implements View.OnClickListener
{
    public enum E_EDIT_TYPE
    {
        MY_EDIT,
        REPORT,
    }

    private E_EDIT_TYPE m_eEditType;
    private IEditDialogDelegate m_pDelegate;

    public CEditDialog(Context context)
    {
        super(context);
    }

    public static CEditDialog create(Context pContext, E_EDIT_TYPE eEditType, IEditDialogDelegate pDelegate)
    {
        CEditDialog pDialog = new CEditDialog(pContext);
        pDialog.m_eEditType = eEditType;
        pDialog.m_pDelegate = pDelegate;
        return pDialog;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_edit;
    }

    @Override
    protected void createDialog()
    {
        Button pFirstButton = findViewById(R.id.dialog_edit_first_button);
        Button pSecondButton = findViewById(R.id.dialog_edit_second_button);

        boolean bMyEdit = m_eEditType == E_EDIT_TYPE.MY_EDIT;
        // Index 0 is modify or report and index 1 is delete or block, matching what onClick sends.
        pFirstButton.setText(bMyEdit ? R.string.dialog_edit_modify : R.string.dialog_edit_report);
        pSecondButton.setText(bMyEdit ? R.string.dialog_edit_delete : R.string.dialog_edit_block);

        pFirstButton.setOnClickListener(this);
        pSecondButton.setOnClickListener(this);
        findViewById(R.id.dialog_edit_cancel_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Any click other than cancel reports. The first button maps to 0 and every other id to 1;
        // for example, the second button under REPORT arrives as REPORT with 1, meaning block.
        if (v.getId() != R.id.dialog_edit_cancel_button && m_pDelegate != null)
            m_pDelegate.didTouchEditResult(m_eEditType, v.getId() == R.id.dialog_edit_first_button ? 0 : 1);
        cancel();
    }
}
