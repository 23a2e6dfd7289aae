/*
 * Shows a CNoticeDialog on a bare activity and checks that its cancel button reports the dialog id
 * with false to the listener exactly once and closes the dialog.
 */
package com.quadelia.core.Dialog.Notice;

import android.app.Activity;

import com.quadelia.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CNoticeDialogTest
{
    // CIntroActivity finishes when a settings dialog is declined, so cancel must report false.
    @Test
    public void cancelReportsFalseAndCloses()
    {
        Activity pActivity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> pResults = new ArrayList<>();

        // Id 7 makes the recorded entry "7:false"; setWarning returns the dialog itself, as the
        // assignment shows.
        CNoticeDialog pDialog = CNoticeDialog.create(pActivity, 7, "제목", "메시지", "확인",
                (nDialogID, bResult) -> pResults.add(nDialogID + ":" + bResult)).setWarning(true);
        pDialog.show();

        // No looper idle follows, so the asserts pass only if the listener call and the dismissal
        // both happen within the click.
        pDialog.findViewById(R.id.dialog_notice_cancel_button).performClick();

        assertEquals(1, pResults.size());
        assertEquals("7:false", pResults.get(0));
        assertFalse(pDialog.isShowing());
    }
}
