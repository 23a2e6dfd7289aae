/*
 * Dialog that collects free text and sends it as a report about a target member and one of their
 * items. create fills the target, item and category fields, and createDialog wires the confirm and
 * cancel buttons to onClick. A confirm click with non-blank text builds a new CMemberReportConnect
 * with this dialog as its delegate. A success callback shows a toast and closes the dialog. An
 * error callback only shows a toast, so the typed text stays for another try.
 */
package com.quadelia.core.Dialog.Report;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.HttpConnect.User.Report.CMemberReportConnect;
import com.quadelia.core.HttpConnect.User.Report.IMemberReportConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.Enum.CAppEnum;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CReportDialog extends CAppDialog implements View.OnClickListener, IMemberReportConnectDelegate
{
    /**
     * These three fields are set only by create; the public constructor leaves them null.
     */
    private String m_strTargetID;
    private String m_strTempID;
    private CAppEnum.E_CATEGORY m_eCategory;

    private EditText m_pContentEditText;

    public CReportDialog(Context context)
    {
        super(context);
    }

    /**
     * strTargetID is the reported user, strTempID the reported item (the user id for a profile,
     * the comment id for a comment).
     */
    public static CReportDialog create(Context pContext, String strTargetID, String strTempID, CAppEnum.E_CATEGORY eCategory)
    {
        CReportDialog pDialog = new CReportDialog(pContext);
        pDialog.m_strTargetID = strTargetID;
        pDialog.m_strTempID = strTempID;
        pDialog.m_eCategory = eCategory;
        return pDialog;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_report;
    }

    @Override
    protected void createDialog()
    {
        findViewById(R.id.dialog_report_confirm_button).setOnClickListener(this);
        findViewById(R.id.dialog_report_cancel_button).setOnClickListener(this);
    }

    /**
     * Looks the view up on first use and reuses the cached reference on later calls.
     */
    private EditText getContentEditText()
    {
        if (m_pContentEditText == null) m_pContentEditText = findViewById(R.id.dialog_report_content_edit_text);
        return m_pContentEditText;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.dialog_report_confirm_button)
        {
            String strContent = getContentEditText().getText().toString();
            // Blank input is stopped here with a toast, so no request is sent and the dialog stays
            // open.
            if (CResultText.isBlankText(strContent))
            {
                showToastMessage(getContext().getString(R.string.dialog_report_empty_message));
                return;
            }

            // Sends the app type from the toolbox resources, the stored user id as the reporter,
            // then the target, the item and the category enum's constant name. m_eCategory must
            // already be set, as create does.
            CMemberReportConnect.create(this).requestMemberReport(getContext().getString(com.quadelia.toolbox.R.string.app_type),
                    CMemberFileStory.getInstance().getUserID(), m_strTargetID, m_strTempID, m_eCategory.name(), strContent);
        }
        else if (v.getId() == R.id.dialog_report_cancel_button)
        {
            cancel();
        }
    }

    @Override
    public void didFinishMemberReportResult()
    {
        showToastMessage(getContext().getString(R.string.dialog_report_result_message));
        cancel();
    }

    /**
     * Unlike the success path, the dialog is not cancelled, so the user can retry with the same
     * text.
     */
    @Override
    public void didFinishMemberReportError()
    {
        showToastMessage(getContext().getString(R.string.dialog_report_error_message));
    }
}
