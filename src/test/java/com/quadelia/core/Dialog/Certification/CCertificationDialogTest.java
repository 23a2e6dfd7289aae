/*
 * Drives the phone certification dialog through its buttons and checks the toasts, the button
 * state and which delegate callbacks fire. setUp builds a bare activity and shows a dialog whose
 * delegate writes "cancel", "auto" or "result" into m_pResults, so every test asserts on that
 * list. The tests fill in fields with type and press buttons with click, which idles the main
 * looper, so toasts posted by a click can be read at once. The last test reads the code
 * PhoneAuthProvider reports as last sent and enters a wrong code before the right one.
 */
package com.quadelia.core.Dialog.Certification;

import android.app.Activity;
import android.widget.EditText;

import com.quadelia.core.CTestSupport;
import com.quadelia.core.R;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CCertificationDialogTest
{
    /**
     * Starts the backend on port 18080 in before and stops it in after, around each test in this
     * class.
     */
    @Rule
    public final CTestSupport m_pSupport = new CTestSupport();

    /**
     * Callback names in the order the dialog reported them; an empty list means it reported
     * nothing.
     */
    private final List<String> m_pResults = new ArrayList<>();
    private CCertificationDialog m_pDialog;

    @Before
    public void setUp()
    {
        Activity pActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // As CIntroActivity shows it, the activity being context, host and delegate.
        m_pDialog = CCertificationDialog.create(pActivity, pActivity, new ICertificationDialogDelegate()
        {
            public void didFinishCertificationCancel() { m_pResults.add("cancel"); }
            public void didFinishCertificationAutoEvent() { m_pResults.add("auto"); }
            public void didFinishCertificationResult() { m_pResults.add("result"); }
        });
        m_pDialog.show();
    }

    /**
     * Only sets the text and does not idle the looper; the click that follows does that.
     */
    private void type(int nId, String strText)
    {
        ((EditText) m_pDialog.findViewById(nId)).setText(strText);
    }

    private void click(int nId)
    {
        // Goes through the support click so the main looper runs after the press, and ShadowToast
        // then sees toasts posted during it.
        CTestSupport.click(m_pDialog.findViewById(nId));
    }

    @Test
    public void blankNumberIsRefused()
    {
        click(R.id.dialog_certification_phone_number_button);

        assertEquals("휴대폰 번호를 입력하세요.", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after a refusal, so the number can be corrected and sent again.
        assertTrue(m_pDialog.findViewById(R.id.dialog_certification_phone_number_button).isEnabled());
    }

    @Test
    public void numbersWithoutAKnownPrefixAreRefused()
    {
        // "01" has only two digits, and the other is eleven digits starting with "020"; both get
        // the same refusal toast.
        for (String strNumber : new String[]{"01", "02012345678"})
        {
            type(R.id.dialog_certification_phone_number_edit_text, strNumber);
            click(R.id.dialog_certification_phone_number_button);

            assertEquals("휴대폰 번호를 확인하세요.", ShadowToast.getTextOfLatestToast());
            assertTrue(m_pDialog.findViewById(R.id.dialog_certification_phone_number_button).isEnabled());
        }
    }

    @Test
    public void tapsOnTheHiddenButtonDoNotStandInForCertification()
    {
        // Six taps on the auto event button, then confirm with no number entered: the contact
        // toast still appears, no "auto" or "result" callback fires, and the dialog stays open.
        for (int i = 0; i < 6; i++)
            click(R.id.dialog_certification_auto_event_button);
        click(R.id.dialog_certification_confirm_button);

        assertEquals("연락처를 입력하세요", ShadowToast.getTextOfLatestToast());
        assertTrue(m_pResults.isEmpty());
        assertTrue(m_pDialog.isShowing());
    }

    @Test
    public void wrongCodeIsRefusedAndTheSentCodeCertifies()
    {
        type(R.id.dialog_certification_phone_number_edit_text, "01012345678");
        click(R.id.dialog_certification_phone_number_button);
        // Read straight after sending, and used both to build a wrong code and as the correct
        // code.
        String strCode = PhoneAuthProvider.getLastSentCode();

        // Picks a code that cannot match: "111111" if the sent code is "000000", otherwise
        // "000000".
        type(R.id.dialog_certification_send_number_edit_text, strCode.equals("000000") ? "111111" : "000000");
        click(R.id.dialog_certification_send_number_button);
        assertEquals("입력한 인증번호가 잘못되었습니다.", ShadowToast.getTextOfLatestToast());
        // Confirm without a successful verification gives its own toast and reports nothing.
        click(R.id.dialog_certification_confirm_button);
        assertEquals("휴대폰 인증을 받지 못했습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(m_pResults.isEmpty());

        type(R.id.dialog_certification_send_number_edit_text, strCode);
        click(R.id.dialog_certification_send_number_button);
        click(R.id.dialog_certification_confirm_button);
        // The result arrives later, so this idles the looper for up to 10 seconds until the
        // delegate is called.
        CTestSupport.waitUntil(() -> !m_pResults.isEmpty(), 10000);

        assertEquals(List.of("result"), m_pResults);
        // Only "result" was reported, with no "auto", and the dialog dismissed itself.
        assertFalse(m_pDialog.isShowing());
    }
}
