// Stand-in for firebase-common's Kotlin entry point object com.google.firebase.ktx.Firebase, which
// firebase-auth-ktx extends (see com.google.firebase.auth.ktx.auth).
package com.google.firebase.ktx

object Firebase
