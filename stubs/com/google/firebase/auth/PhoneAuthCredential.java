// Stand-in for Firebase Auth's phone credential: a verification id with the code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String m_strVerificationId;
    private final String m_strCode;

    PhoneAuthCredential(String strVerificationId, String strCode) {
        m_strVerificationId = strVerificationId;
        m_strCode = strCode;
    }

    String getVerificationId() { return m_strVerificationId; }
    String getCode() { return m_strCode; }
}
