// Stand-in for Firebase Auth's sign-in result; the app only uses it as a type argument.
package com.google.firebase.auth;

public interface AuthResult {
}
