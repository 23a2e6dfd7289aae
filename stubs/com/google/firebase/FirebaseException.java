// Stand-in for Firebase's base exception, passed to the phone sign-in callbacks.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String strMessage) {
        super(strMessage);
    }
}
