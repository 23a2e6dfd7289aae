/*
 * Shows a message with an optional title, a confirm button and, when a delegate is given, a cancel
 * button. All three create overloads funnel into the six-argument one, and setWarning can be
 * chained before showing to tint the confirm text. Confirm reports true, while cancel or back
 * reports false, each tagged with the dialog id. Without a delegate nothing is reported.
 */
package com.quadelia.core.Dialog.Notice;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.R;
import com.quadelia.toolbox.Ulit.Result.CResultText;

public class CNoticeDialog extends CAppDialog implements View.OnClickListener
{
    private INoticeDialogDelegate m_pDelegate;
    /**
     * Echoed back to the delegate so one listener can tell several notices apart; the message-only
     * overload sets it to 0.
     */
    private int m_nDialogID;
    private String m_strTitle;
    private String m_strMessage;
    private String m_strConfirmText;
    private boolean m_bWarning;

    private TextView m_pTitleTextView;
    private TextView m_pMessageTextView;
    private Button m_pConfirmButton;
    private Button m_pCancelButton;

    public CNoticeDialog(Context context)
    {
        super(context);
    }

    public static CNoticeDialog create(Context pContext, String strMessage)
    {
        // The message-only form has no title, default confirm text and no delegate, so it shows a
        // single button and reports nothing.
        return create(pContext, 0, null, strMessage, null, null);
    }

    public static CNoticeDialog create(Context pContext, int nDialogID, String strMessage, String strConfirmText, INoticeDialogDelegate pDelegate)
    {
        return create(pContext, nDialogID, null, strMessage, strConfirmText, pDelegate);
    }

    public static CNoticeDialog create(Context pContext, int nDialogID, String strTitle, String strMessage, String strConfirmText, INoticeDialogDelegate pDelegate)
    {
        CNoticeDialog pDialog = new CNoticeDialog(pContext);
        pDialog.m_nDialogID = nDialogID;
        pDialog.m_strTitle = strTitle;
        pDialog.m_strMessage = strMessage;
        pDialog.m_strConfirmText = strConfirmText;
        pDialog.m_pDelegate = pDelegate;
        return pDialog;
    }

    /**
     * Must be called before the dialog is first shown, because createDialog reads the flag only
     * once, in onCreate.
     */
    public CNoticeDialog setWarning(boolean bWarning)
    {
        m_bWarning = bWarning;
        return this;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_notice;
    }

    @Override
    protected void createDialog()
    {
        // Back and outside touches must report false, so only onBackPressed may close it that way.
        setCanceledOnTouchOutside(false);

        // A null or blank title hides the title view instead of leaving an empty line.
        getTitleTextView().setVisibility(CResultText.isBlankText(m_strTitle) ? View.GONE : View.VISIBLE);
        getTitleTextView().setText(m_strTitle);
        getMessageTextView().setText(m_strMessage);

        // Without custom text, the confirm button keeps the label from its layout.
        if (!CResultText.isBlankText(m_strConfirmText))
            getConfirmButton().setText(m_strConfirmText);
        if (m_bWarning)
            getConfirmButton().setTextColor(getContext().getColor(R.color.WARNING_TEXT_COLOR));

        // The message-only form has no delegate, so there is nothing to decline.
        getCancelButton().setVisibility(getDelegate() == null ? View.GONE : View.VISIBLE);

        getConfirmButton().setOnClickListener(this);
        getCancelButton().setOnClickListener(this);
    }

    private INoticeDialogDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private TextView getTitleTextView()
    {
        if (m_pTitleTextView == null) m_pTitleTextView = findViewById(R.id.dialog_notice_title_text_view);
        return m_pTitleTextView;
    }

    private TextView getMessageTextView()
    {
        if (m_pMessageTextView == null) m_pMessageTextView = findViewById(R.id.dialog_notice_message_text_view);
        return m_pMessageTextView;
    }

    private Button getConfirmButton()
    {
        if (m_pConfirmButton == null) m_pConfirmButton = findViewById(R.id.dialog_notice_confirm_button);
        return m_pConfirmButton;
    }

    private Button getCancelButton()
    {
        if (m_pCancelButton == null) m_pCancelButton = findViewById(R.id.dialog_notice_cancel_button);
        return m_pCancelButton;
    }

    private void result(boolean bResult)
    {
        // This check lets the delegate-less form share the same close paths without reporting.
        if (getDelegate() != null)
            getDelegate().didTouchNoticeDialogResult(m_nDialogID, bResult);
    }

    @Override
    public void onBackPressed()
    {
        // Reports before super closes the dialog, so the delegate hears false for a back press.
        result(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        // Only the confirm button gives true; the cancel button gives false.
        result(v.getId() == R.id.dialog_notice_confirm_button);
        cancel();
    }
}
