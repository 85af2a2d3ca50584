// Stand-in for Firebase Auth's AuthResult (see FirebaseAuth).
package com.google.firebase.auth;

public class AuthResult {
    AuthResult() {
    }
}
