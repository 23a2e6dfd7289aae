// Stand-in for Firebase Auth: phone sign-in succeeds when the code matches the one PhoneAuthProvider sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth m_pInstance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return m_pInstance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential pCredential) {
        if (PhoneAuthProvider.isSentCode(pCredential.getVerificationId(), pCredential.getCode())) {
            return new Task<>(null);
        }
        return new Task<>(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
    }
}
