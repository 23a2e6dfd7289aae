/*
 * Account withdrawal screen. The confirm button hides the keyboard and opens a warning dialog, and
 * only a positive answer to that dialog sends the withdrawal request with the app type, user id,
 * device id and typed reason. On success the stored member and message data are cleared, a toast
 * is shown and finishAffinity closes this task's activities. On failure only an error toast
 * appears.
 */
package com.quadelia.core.Activity.Secession;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quadelia.core.App.Activity.CAppActivity;
import com.quadelia.core.Dialog.Notice.CNoticeDialog;
import com.quadelia.core.Dialog.Notice.INoticeDialogDelegate;
import com.quadelia.core.HttpConnect.User.Secession.CSecessionConnect;
import com.quadelia.core.HttpConnect.User.Secession.ISecessionConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;

public class CSecessionActivity extends CAppActivity implements INoticeDialogDelegate, ISecessionConnectDelegate
{
    /**
     * Dialog id echoed back in didTouchNoticeDialogResult, which tells this dialog's answer apart
     * from others.
     */
    private static final int DIALOG_SECESSION = 1;

    private EditText m_pContentEditText;

    public static void start(Context pContext)
    {
        showMoveActivity(pContext, CSecessionActivity.class);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_secession;
    }

    @Override
    protected String getTitleText()
    {
        return getString(R.string.secession_title);
    }

    @Override
    protected void create()
    {
        findViewById(R.id.activity_secession_confirm_button).setOnClickListener(this);
    }

    private EditText getContentEditText()
    {
        if (m_pContentEditText == null) m_pContentEditText = findViewById(R.id.activity_secession_content_edit_text);
        return m_pContentEditText;
    }

    @Override
    public void onClick(View pView)
    {
        super.onClick(pView);

        if (pView.getId() == R.id.activity_secession_confirm_button)
        {
            // The keyboard is hidden first so it does not sit over the dialog.
            requestHideSoftKey();
            CNoticeDialog.create(this, DIALOG_SECESSION, getString(R.string.secession_title), getString(R.string.secession_dialog_message), getString(R.string.secession_confirm), this)
                    .setWarning(true)
                    .show();
        }
    }

    @Override
    public void didTouchNoticeDialogResult(int nDialogID, boolean bResult)
    {
        // Both a positive answer and this dialog's id are needed, so cancelling sends nothing.
        if (bResult && nDialogID == DIALOG_SECESSION)
        {
            // The reason text is sent exactly as typed and may be empty.
            CSecessionConnect.create(this).requestSecession(getAppType(), getMemberFileStory().getUserID(), CDeviceInfo.getDeviceUniqueID(this), getContentEditText().getText().toString());
        }
    }

    @Override
    public void didFinishSecessionResult()
    {
        // Local data is wiped only after the server confirms, so an error leaves it untouched.
        getMemberFileStory().clear();
        getMessageFileStory().clear();

        showToastMessage(getString(R.string.secession_result_message));
        // finishAffinity closes this activity together with those below it in the same task.
        finishAffinity();
    }

    @Override
    public void didFinishSecessionError()
    {
        showToastMessage(getString(R.string.ch_error_server));
    }
}
