// Stand-in for Firebase's quota error; the phone sign-in stand-in has no quota and never raises it.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String strMessage) {
        super(strMessage);
    }
}
