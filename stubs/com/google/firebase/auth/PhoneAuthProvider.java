// Stand-in for Firebase Auth's phone verification: no SMS is sent; the code is logged under "PhoneAuth"
// and readable through getLastSentCode().
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final String TAG = "PhoneAuth";

    private static final SecureRandom m_pRandom = new SecureRandom();
    private static final Map<String, String> m_pSentCodes = new HashMap<>();
    private static String m_strLastSentCode;

    public static void verifyPhoneNumber(PhoneAuthOptions pOptions) {
        final OnVerificationStateChangedCallbacks pCallbacks = pOptions.getCallbacks();
        final String strNumber = pOptions.getPhoneNumber();
        Handler pMainHandler = new Handler(Looper.getMainLooper());

        // Only "+82" numbers pass here, while Firebase accepts numbers of any country code.
        if (!isPlausibleNumber(strNumber)) {
            pMainHandler.post(() -> pCallbacks.onVerificationFailed(
                    new FirebaseAuthInvalidCredentialsException("Invalid phone number: " + strNumber)));
            return;
        }

        final String strVerificationId = UUID.randomUUID().toString();
        String strCode = String.format(Locale.US, "%06d", m_pRandom.nextInt(1000000));
        m_pSentCodes.put(strVerificationId, strCode);
        m_strLastSentCode = strCode;
        Log.i(TAG, "Verification code for " + strNumber + ": " + strCode);

        // With no SMS and no auto-retrieval, onVerificationCompleted is never called here, unlike
        // Firebase, which may call it on instant verification.
        pMainHandler.post(() -> pCallbacks.onCodeSent(strVerificationId, new ForceResendingToken()));
    }

    public static PhoneAuthCredential getCredential(String strVerificationId, String strCode) {
        return new PhoneAuthCredential(strVerificationId, strCode);
    }

    public static String getLastSentCode() {
        return m_strLastSentCode;
    }

    static boolean isSentCode(String strVerificationId, String strCode) {
        return strCode.equals(m_pSentCodes.get(strVerificationId));
    }

    // The app sends "+82" and the national number without its leading 0: 9-10 digits.
    private static boolean isPlausibleNumber(String strNumber) {
        return strNumber.matches("\\+82\\d{9,10}");
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential pCredential);

        public abstract void onVerificationFailed(FirebaseException pException);

        public void onCodeSent(String strVerificationId, ForceResendingToken pToken) {
        }
    }
}
