// Stand-in for Firebase Auth's AuthCredential (see FirebaseAuth).
package com.google.firebase.auth;

public class AuthCredential {
    AuthCredential() {
    }
}
