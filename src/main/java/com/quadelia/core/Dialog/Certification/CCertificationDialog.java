/*
 * Verifies a Korean mobile number through Firebase phone auth and then registers the certification
 * with the app server. The steps run in order: the phone button turns the typed number into +82
 * form and asks Firebase to send a code; CPhoneAuthCallback stores the verification ID, locks the
 * phone row and starts a 60-second timeout; the send-number button signs in with the typed code,
 * and onComplete sets the certified flag; the confirm button, once certified, calls
 * CCertificationCreateConnect, whose result callback reports to the ICertificationDialogDelegate
 * and closes the dialog. A tap counter lets confirm take a separate auto-event path.
 */
package com.quadelia.core.Dialog.Certification;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quadelia.core.App.Dialog.CAppDialog;
import com.quadelia.core.Application.CBaseApplication;
import com.quadelia.core.HttpConnect.User.CertificationCreate.CCertificationCreateConnect;
import com.quadelia.core.HttpConnect.User.CertificationCreate.ICertificationCreateDelegate;
import com.quadelia.core.HttpConnect.User.SignUp.CSignUpConnect;
import com.quadelia.core.HttpConnect.User.SignUp.ISignUpConnectDelegate;
import com.quadelia.core.R;
import com.quadelia.core.Ulit.FileStory.CMemberFileStory;
import com.quadelia.toolbox.Popup.CLoadingPopup;
import com.quadelia.toolbox.Ulit.Device.CDeviceInfo;
import com.quadelia.toolbox.Ulit.Result.CResultText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class CCertificationDialog  extends CAppDialog implements View.OnClickListener, OnCompleteListener<AuthResult>, ICertificationCreateDelegate
{
    private Activity m_pActivity;
    private ICertificationDialogDelegate m_pDelegate;
    private EditText m_pPhoneNumberEditText;
    private EditText m_pSendNumberEditText;
    private ImageView m_pCancelImageView;
    private Button m_pPhoneNumberButton;
    private Button m_pSendNumberButton;
    private Button m_pConfirmButton;
    /**
     * Posts the 60-second timeout after a code is sent; the timeout is removed on successful
     * sign-in and in onStop.
     */
    private Handler m_pFirebaseHandler;
    private Runnable m_pFirebaseTimeout;
    /**
     * Firebase verification ID from onCodeSent; null until a code is sent and set back to null
     * when the timeout fires, which makes the send-number button refuse to go on.
     */
    private String m_pCertificationID;
    private FirebaseAuth m_pFirebaseAuth;
    /**
     * Together with m_nAutoCount, tracks taps on the auto-event button; the runnable zeroes the
     * count once 3 seconds pass without a tap.
     */
    private Handler m_pAutoHandler;
    private Runnable m_pAutoRunnable;
    private int m_nAutoCount;
    /**
     * Set true only by a successful code sign-in in onComplete and false by a failed one; gates
     * the confirm button.
     */
    private boolean m_bCertification;

    public CCertificationDialog(Context context)
    {
        super(context);
    }

    /**
     * Factory to use instead of the constructor: the activity is needed later for the loading
     * popup, the phone-auth options and the sign-in listener, and the delegate receives the
     * outcome.
     */
    public static CCertificationDialog create(Context a_pContext, Activity a_pActivity, ICertificationDialogDelegate a_pDelegate)
    {
        CCertificationDialog t_pNewDialog = new CCertificationDialog(a_pContext);
        t_pNewDialog.setActivity(a_pActivity);
        t_pNewDialog.setDelegate(a_pDelegate);
        return t_pNewDialog;
    }


    @Override
    protected int getResourceID()
    {
        return R.layout.dialog_certification;
    }

    /**
     * Tells the delegate the flow was cancelled before the default back handling dismisses the
     * dialog; skipped when no delegate was set.
     */
    @Override
    public void onBackPressed()
    {
        if(getDelegate() != null)
        {
            getDelegate().didFinishCertificationCancel();
        }

        super.onBackPressed();
    }

    /**
     * Removes a pending timeout so it can't touch this dialog's views after it stops.
     */
    @Override
    protected void onStop()
    {
        getFirebaseHandler().removeCallbacks(getFirebaseTimeout());
        super.onStop();
    }

    @Override
    protected void createDialog()
    {
        createImageView();
        createButton();
    }

    private void createImageView()
    {
        getCancelImageView().setOnClickListener(this);
    }

    private void createButton()
    {
        // The auto-event button is bound here but not cached; onClick matches it by ID rather than
        // by reference.
        findViewById(R.id.dialog_certification_auto_event_button).setOnClickListener(this);
        getPhoneNumberButton().setOnClickListener(this);
        getSendNumberButton().setOnClickListener(this);
        getConfirmButton().setOnClickListener(this);
    }

    private String getCertificationID()
    {
        return m_pCertificationID;
    }
    /**
     * Converts the typed domestic number to +82 form by its first three digits, e.g. 01012345678
     * gives head 010 and body 12345678, hence +821012345678. Fewer than three characters, or any
     * prefix not in the switch, yields an empty string, which onClick treats as an invalid number.
     */
    private String getPhoneNumber()
    {
        String pPhoneNumber = "";

        if(getPhoneNumberEditText().length() < 3)
            return pPhoneNumber;

        String pPhoneHeadNumber = getPhoneNumberEditText().getText().toString().substring(0, 3);
        String pPhoneBodyNumber = getPhoneNumberEditText().getText().toString().substring(3);

        switch(pPhoneHeadNumber)
        {
            case "010":
            {
                pPhoneNumber = "+8210"+ pPhoneBodyNumber;
            }
            break;
            case "011":
            {
                pPhoneNumber = "+8211"+ pPhoneBodyNumber;
            }
            break;
            // Unlike the other cases, the whole prefix 106 is kept after +82.
            case "106":
            {
                pPhoneNumber = "+82106"+ pPhoneBodyNumber;
            }
            break;

            case "016":
            {
                pPhoneNumber = "+8216"+ pPhoneBodyNumber;
            }
            break;

            case "017":
            {
                pPhoneNumber = "+8217"+ pPhoneBodyNumber;
            }
            break;

            case "018":
            {
                pPhoneNumber = "+8218"+ pPhoneBodyNumber;
            }
            break;
            case "019":
            {
                pPhoneNumber = "+8219"+ pPhoneBodyNumber;
            }
            break;
        }

        return pPhoneNumber;
    }
    private Activity getActivity()
    {
        return m_pActivity;
    }
    private EditText getPhoneNumberEditText()
    {
        if(m_pPhoneNumberEditText == null)
            m_pPhoneNumberEditText = findViewById(R.id.dialog_certification_phone_number_edit_text);
        return m_pPhoneNumberEditText;
    }
    private EditText getSendNumberEditText()
    {
        if(m_pSendNumberEditText == null)
            m_pSendNumberEditText = findViewById(R.id.dialog_certification_send_number_edit_text);
        return m_pSendNumberEditText;
    }
    private ImageView getCancelImageView()
    {
        if(m_pCancelImageView == null)
            m_pCancelImageView = findViewById(R.id.dialog_certification_cancel_button);
        return m_pCancelImageView;
    }
    private Button getPhoneNumberButton()
    {
        if(m_pPhoneNumberButton == null)
            m_pPhoneNumberButton = findViewById(R.id.dialog_certification_phone_number_button);
        return m_pPhoneNumberButton;
    }
    private Button getSendNumberButton()
    {
        if(m_pSendNumberButton == null)
            m_pSendNumberButton = findViewById(R.id.dialog_certification_send_number_button);
        return m_pSendNumberButton;
    }
    private Button getConfirmButton()
    {
        if(m_pConfirmButton == null)
            m_pConfirmButton = findViewById(R.id.dialog_certification_confirm_button);
        return m_pConfirmButton;
    }
    private Handler getFirebaseHandler()
    {
        if(m_pFirebaseHandler == null)
            m_pFirebaseHandler = new Handler();
        return m_pFirebaseHandler;
    }
    /**
     * Built once; when it fires, the verification ID is dropped and the phone row unlocked, so a
     * new code has to be requested.
     */
    private Runnable getFirebaseTimeout()
    {
        if(m_pFirebaseTimeout == null)
        {
            m_pFirebaseTimeout = new Runnable()
            {
                @Override
                public void run()
                {
                    setCertificationID(null);
                    setPhoneNumberEvent(false);
                    showToastMessage("시간 초가 되었습니다.");
                }
            };
        }

        return m_pFirebaseTimeout;
    }
    private FirebaseAuth getFirebaseAuth()
    {
        if(m_pFirebaseAuth == null)
            m_pFirebaseAuth = FirebaseAuth.getInstance();
        return  m_pFirebaseAuth;
    }
    private Handler getAutoHandler()
    {
        if(m_pAutoHandler == null)
            m_pAutoHandler = new Handler();
        return m_pAutoHandler;
    }
    private Runnable getAutoRunnable()
    {
        // The lambda only zeroes the tap count; because it is re-posted on every tap, the count
        // keeps growing as long as each tap comes within 3 seconds of the last.
        if(m_pAutoRunnable == null)
            m_pAutoRunnable = () -> m_nAutoCount = 0;
        return m_pAutoRunnable;
    }
    private ICertificationDialogDelegate getDelegate()
    {
        return m_pDelegate;
    }

    private void setCertification(boolean bCertification)
    {
        m_bCertification = bCertification;
    }
    private void setCertificationID(String a_pVerification)
    {
        m_pCertificationID = a_pVerification;
    }
    private void setActivity(Activity a_pActivity)
    {
        m_pActivity = a_pActivity;
    }
    /**
     * true locks the phone field and button and relabels the button as done; false restores the
     * send label and unlocks both.
     */
    private void setPhoneNumberEvent(boolean bFlag)
    {
        getPhoneNumberButton().setText(bFlag ? "완료" : "전송");
        getPhoneNumberButton().setEnabled(!bFlag);
        getPhoneNumberEditText().setEnabled(!bFlag);
    }
    private void setSendNumberEvent(boolean bFlag)
    {
        getSendNumberButton().setText(bFlag ? "완료" : "확인");
        getSendNumberButton().setEnabled(!bFlag);
        getSendNumberEditText().setEnabled(!bFlag);
    }

    private void setDelegate(ICertificationDialogDelegate a_pDelegate)
    {
        m_pDelegate = a_pDelegate;
    }

    private boolean isCertification()
    {
        return m_bCertification;
    }
    /**
     * Checks the phone field first, then the code field, showing a toast and returning false for
     * the first blank one.
     */
    private boolean isCertificationCheck()
    {
        if(CResultText.isBlankText(getPhoneNumberEditText().getText().toString()))
        {
            showToastMessage("연락처를 입력하세요");
            return false;
        }
        else if(CResultText.isBlankText(getSendNumberEditText().getText().toString()))
        {
            showToastMessage("인증 문자를 입력하세요");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.dialog_certification_auto_event_button)
        {
            // Counted before the branches below; this button matches none of them, so its only
            // effect is on the count.
            m_nAutoCount++;

            getAutoHandler().removeCallbacks(getAutoRunnable());
            getAutoHandler().postDelayed(getAutoRunnable(), 3000);
        }

        if(v.equals(getCancelImageView()))
        {
            getDelegate().didFinishCertificationCancel();

            cancel();
        }
        else if(v.equals(getPhoneNumberButton()))
        {
            // Two checks: the field must be non-blank, and getPhoneNumber must recognize the
            // prefix.
            if(CResultText.isBlankText(getPhoneNumberEditText().getText().toString()))
            {
                showToastMessage("휴대폰 번호를 입력하세요.");
            }
            else if(CResultText.isBlankText(getPhoneNumber()))
            {
                showToastMessage("휴대폰 번호를 확인하세요.");
            }
            else
            {
                // The popup is stopped later in onVerificationFailed or onCodeSent.
                CLoadingPopup.start(getActivity());

                // Firebase's 60-second timeout matches the timeout that onCodeSent posts.
                PhoneAuthOptions pOptions = PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                        .setActivity(getActivity())
                        .setPhoneNumber(getPhoneNumber())
                        .setTimeout(60L, TimeUnit.SECONDS)
                        .setCallbacks(new CPhoneAuthCallback())
                        .build();
                PhoneAuthProvider.verifyPhoneNumber(pOptions);
            }
        }
        else if(v.equals(getSendNumberButton()))
        {
            // Needs a typed code and a verification ID; the ID exists only between onCodeSent and
            // the timeout.
            if(CResultText.isBlankText(getSendNumberEditText().getText().toString()))
            {
                showToastMessage("인증번호를 입력하세요.");
            }
            else if(CResultText.isBlankText(getCertificationID()))
            {
                showToastMessage("인증번호를 받으셔야 합니다.");
            }
            else
            {
                CLoadingPopup.start(getActivity());

                // Builds a credential from the stored ID and the typed code; the result arrives in
                // this class's onComplete, tied to the activity's lifecycle.
                PhoneAuthCredential pCredential = PhoneAuthProvider.getCredential(getCertificationID(), getSendNumberEditText().getText().toString());
                getFirebaseAuth().signInWithCredential(pCredential).addOnCompleteListener(getActivity(), this);
            }
        }
        else if(v.equals(getConfirmButton()))
        {
            // More than five quick taps on the auto-event button plus a successful verification
            // call the delegate's auto-event method and close without contacting the certification
            // server; e.g. six taps, each within 3 seconds of the last, give a count of 6.
            if(m_nAutoCount > 5 && isCertification())
            {
                if(getDelegate() != null)
                    getDelegate().didFinishCertificationAutoEvent();

                cancel();
            }
            else if( isCertificationCheck())
            {
                // Sends the app type, the device ID and the phone number as typed, not the +82
                // form; the reply comes to didFinishCertificationCreateResult or
                // didFinishCertificationCreateError.
                if(isCertification())
                {
                    CCertificationCreateConnect.create(this).requestCertificationCreate(getContext().getString(com.quadelia.toolbox.R.string.app_type),
                            CDeviceInfo.getDeviceUniqueID(getContext()),
                            getPhoneNumberEditText().getText().toString());
                }
                else
                {
                    showToastMessage("휴대폰 인증을 받지 못했습니다.");
                }
            }

        }
    }

    /**
     * Handles the manual code sign-in. The loading popup always stops; on success the timeout is
     * cancelled so it can't clear the ID, the code row is locked and the flag is set. Only an
     * invalid-code failure gets a message; other failures just clear the flag.
     */
    @Override
    public void onComplete(@NonNull Task<AuthResult> a_pTask)
    {
        Log.i("TEST", "a_pTask : " + a_pTask.getException());
        CLoadingPopup.stop();

        if(a_pTask.isSuccessful())
        {
            getFirebaseHandler().removeCallbacks(getFirebaseTimeout());

            setCertification(true);

            setSendNumberEvent(true);

            showToastMessage("인증이 완료되었습니다.");
        }
        else
        {
            if (a_pTask.getException() instanceof FirebaseAuthInvalidCredentialsException)
            {
                showToastMessage("입력한 인증번호가 잘못되었습니다.");
            }

            setCertification(false);
        }
    }

    /**
     * After the server accepts the certification, one fixed number takes an extra branch: it calls
     * requestAutoUserData, then signs up with stored member fields and the application's latitude
     * and longitude, reporting success only once sign-up answers. Any other number reports success
     * and closes at once.
     */
    @Override
    public void didFinishCertificationCreateResult()
    {
        if(getPhoneNumberEditText().getText().toString().equals("01000010001"))
        {
            CMemberFileStory.getInstance().requestAutoUserData();
            CSignUpConnect tConnect = CSignUpConnect.create(new ISignUpConnectDelegate()
            {
                @Override
                public void didFinishSignUpResult(int nIndex)
                {
                    getDelegate().didFinishCertificationResult();
                    cancel();
                }

                @Override
                public void didFinishSignUpError()
                {
                    // A sign-up error shows a message and leaves the dialog open.
                    showToastMessage(getContext().getString(R.string.ch_error_server));
                }
            });
            tConnect.requestUserSignUp(getContext().getString(com.quadelia.toolbox.R.string.app_type),
                    CDeviceInfo.getDeviceUniqueID(getContext()),
                    CMemberFileStory.getInstance().getDeviceToken(),
                    CMemberFileStory.getInstance().getNickName(),
                    CMemberFileStory.getInstance().getAgeDate(),
                    CMemberFileStory.getInstance().getGender(),
                    CBaseApplication.getInstance().getLatitude(),
                    CBaseApplication.getInstance().getLongitude(),
                    null,
                    null);
        }
        else
        {
            getDelegate().didFinishCertificationResult();

            showToastMessage("인증이 성공 했습니다.");
            cancel();
        }
    }

    @Override
    public void didFinishCertificationCreateError()
    {
        showToastMessage("인증이 실패 했습니디");
    }

    /**
     * Receives Firebase's phone-verification events for the request made by the phone button.
     */
    class CPhoneAuthCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks
    {
        @Override
        public void onVerificationCompleted(@NonNull PhoneAuthCredential a_pCredential)
        {
            // When Firebase completes verification itself, the credential is signed in directly,
            // without the typed code.
            getFirebaseAuth().signInWithCredential(a_pCredential).addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>()
            {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task)
                {
                    task.isSuccessful();
                }
            });
        }

        /**
         * Maps the failure type to a message; the phone row was never locked, so the phone button
         * can send again.
         */
        @Override
        public void onVerificationFailed(@NonNull FirebaseException e)
        {
            CLoadingPopup.stop();

            Log.i("TEST", "MESSAGE : " + e.getMessage());
            if (e instanceof FirebaseAuthInvalidCredentialsException)
            {
                showToastMessage("잘못된 번호로 전송 하셨습니다.");
            }
            else if (e instanceof FirebaseTooManyRequestsException)
            {
                showToastMessage("인증 활당량을 초과했습니다.");
            }
            else
            {
                showToastMessage("인증번호 전송에 실패했습니다.");
            }
        }

        @Override
        public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token)
        {
            super.onCodeSent(verificationId, token);

            CLoadingPopup.stop();

            // Storing the ID enables the send-number step, and locking the phone row blocks
            // another request until the timeout unlocks it.
            setCertificationID(verificationId);

            setPhoneNumberEvent(true);

            showToastMessage("인증번호를 전송 했습니다.");

            // Matches the 60-second timeout set on the Firebase request.
            getFirebaseHandler().postDelayed(getFirebaseTimeout(), 60000);
        }
    }
}
