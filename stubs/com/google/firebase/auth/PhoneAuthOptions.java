// Stand-in for Firebase Auth's phone verification options.
package com.google.firebase.auth;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

public class PhoneAuthOptions {
    private final String m_strPhoneNumber;
    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks m_pCallbacks;

    private PhoneAuthOptions(Builder pBuilder) {
        m_strPhoneNumber = pBuilder.m_strPhoneNumber;
        m_pCallbacks = pBuilder.m_pCallbacks;
    }

    /**
     * The auth instance is not kept.
     */
    public static Builder newBuilder(FirebaseAuth pAuth) {
        return new Builder();
    }

    String getPhoneNumber() { return m_strPhoneNumber; }
    PhoneAuthProvider.OnVerificationStateChangedCallbacks getCallbacks() { return m_pCallbacks; }

    public static class Builder {
        private String m_strPhoneNumber;
        private PhoneAuthProvider.OnVerificationStateChangedCallbacks m_pCallbacks;

        // The activity and the timeout only matter for SMS auto-retrieval, which this stand-in does not do.
        public Builder setActivity(Activity pActivity) { return this; }
        public Builder setTimeout(Long lTimeout, TimeUnit pUnit) { return this; }

        public Builder setPhoneNumber(String strPhoneNumber) {
            m_strPhoneNumber = strPhoneNumber;
            return this;
        }

        public Builder setCallbacks(PhoneAuthProvider.OnVerificationStateChangedCallbacks pCallbacks) {
            m_pCallbacks = pCallbacks;
            return this;
        }

        public PhoneAuthOptions build() {
            // Only the number is checked; Firebase's builder also throws when the callbacks or the
            // timeout are missing.
            if (m_strPhoneNumber == null || m_strPhoneNumber.isEmpty())
                throw new IllegalArgumentException("The given phone number is empty.");
            return new PhoneAuthOptions(this);
        }
    }
}
