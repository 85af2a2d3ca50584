/*
 * Signs a user in with Google through Credential Manager, exchanges the returned Google ID token
 * for a Firebase sign-in, and saves the user's profile both in LoginUtil and as JSON in shared
 * preferences. setLoginGoogle builds the request, runs it on a background coroutine and passes the
 * response to handleSignIn, which reports success or failure through the Boolean completion
 * handler. If no Google account is available, the user gets a dialog that opens the system
 * add-account screen. setGoogleLogout clears Credential Manager state and removes the same
 * "FAD_GOOGLE_LOGIN_INFO" key in "FAD_SHARED" that a successful sign-in writes.
 */
package com.lanvoro.android.fanadvertise.Common.Util

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.auth0.android.jwt.JWT
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginGoogleUserModel
import com.lanvoro.android.fanadvertise.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every entry point lives in the companion object, so callers use the
 * class name without creating an instance.
 */
class GoogleSignInHandler {
    companion object {
        // 구글 로그인 시 사용되는 함수
        fun setLoginGoogle(activity: Activity, completionHandler : (Boolean) -> Unit) {
            // The activity is passed again to getCredential below so that Credential Manager can
            // show its account picker over it.
            val credentialManager = CredentialManager.create(activity)

            //UI에서 사전 로그인한 구글 아답 로그인 옵션 사용 X
            val googleIdOption = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(activity.getString(R.string.default_web_client_id))
                .setAutoSelectEnabled(false)
                .build()


            //크리덴셜 매니저로 전송할 메타 데이터
            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

            //비동기 처리 시작 (메인 UI쓰레드와 병행 실행)
            CoroutineScope(Dispatchers.IO).launch {
                launch {
                    try {
                        //크리덴셜 매니저를 통한 유저 등록 진행
                        val result = credentialManager.getCredential(activity, request)
                        // handleSignIn runs on this IO coroutine, but its Firebase branch calls
                        // completionHandler from the Task listener, which Play services runs on
                        // the main thread when no executor is given.
                        handleSignIn(result, completionHandler)
                    } catch (e: NoCredentialException) {
                        // This catch must stay ahead of the GetCredentialException catch, because
                        // NoCredentialException is a subtype of it and would otherwise never reach
                        // the add-account prompt.
                        e.printStackTrace()
                        CoroutineScope(Dispatchers.Main).launch {
                            //등록된 구글 계정이 없을 경우 구글 계정 추가 기능 Intent실행
                            getAddGoogleAccountIntent(activity)
                            // False is reported for this attempt as soon as the dialog is shown;
                            // adding an account does not restart sign-in, so the caller has to
                            // call setLoginGoogle again.
                            completionHandler(false)
                        }
                    } catch(e : GetCredentialException) {
                        e.printStackTrace()
                        CoroutineScope(Dispatchers.Main).launch {
                            // Every other failure, including the user dismissing the picker, also
                            // ends here and reports false on the main thread.
                            completionHandler(false)
                        }
                    }
                }
            }
        }

        //구글 유저 계정 추가 인텐트
        fun getAddGoogleAccountIntent(activity : Activity) {
            // The dialog has an empty title, and its single button is the only path to the
            // add-account screen.
            FADAlertDialog.singleButtonShowAlert( activity, "", activity.getString(R.string.google_login_idp_empty_alert_message), { _, _ ->
                val intent = Intent(Settings.ACTION_ADD_ACCOUNT)
                // Limits the system add-account screen to the Google account type, so the user is
                // not shown every account provider.
                intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, arrayOf("com.google"))
                activity.startActivity(intent)
            }
            )
        }

        //구글 유저 로그아웃
        fun setGoogleLogout(activity : Activity) {
            val credentialManager = CredentialManager.create(activity)

            // Returns at once without a callback, so a caller cannot tell when the preference
            // entry has actually been removed.
            CoroutineScope(Dispatchers.IO).launch {
                launch {
                    // The stored login info is deleted even if clearing the credential state
                    // throws.
                    try {
                        credentialManager.clearCredentialState(ClearCredentialStateRequest())
                    } catch (e: ClearCredentialException) {
                        e.printStackTrace()
                    }
                    FADSharedPreferenceUtil.build("FAD_SHARED").deleteString("FAD_GOOGLE_LOGIN_INFO")
                }
            }
        }

        //구글 로그인 Task 처리 함수
        private fun handleSignIn(result: GetCredentialResponse, completionHandler : (Boolean) -> Unit) {
            val credential = result.credential
            val auth = Firebase.auth

            // Of these branches, only a CustomCredential carrying a Google ID token leads to a
            // Firebase sign-in and a call to completionHandler(true).
            when (credential) {
                is PublicKeyCredential -> {
                    //패스키는 처리하지 않음
                }
                is PasswordCredential -> {
                    //아이디 패스워드 값은 읽기만 하고 사용하지 않음
                    val username = credential.id
                    val password = credential.password
                }
                is CustomCredential -> {
                    // CustomCredential holds provider data in a Bundle, so its type string is
                    // checked before createFrom parses that Bundle as a Google ID token.
                    if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        try {
                            val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)

                            // Only the ID token is passed; the second argument, the access token,
                            // is null.
                            val firebaseCredential = GoogleAuthProvider.getCredential(googleIdTokenCredential.idToken, null)
                            auth.signInWithCredential(firebaseCredential)
                                .addOnCompleteListener() { task ->
                                    if (task.isSuccessful) {
                                        Log.d("firebaseCredential", "signInWithCredential:success")

                                        // Decodes the token payload locally to read the "sub"
                                        // claim, the stable subject identifier of the Google
                                        // account, which becomes the user's unique key.
                                        val jwt = JWT(googleIdTokenCredential.idToken)
                                        val userUniqueKey = jwt.getClaim("sub").asString()
                                        val user = auth.currentUser
                                        var profile = ""
                                        var name = ""
                                        var email = ""

                                        if(user != null) {
                                            // A null photo URL, name or email becomes the text
                                            // "null" here, because Kotlin's toString on a null
                                            // reference returns that string.
                                            profile = user.photoUrl.toString()
                                            name = user.displayName.toString()
                                            email = user.email.toString()
                                        }else {
                                            //크리덴셜 값으로 채우는 람다 (호출되지 않아 값은 빈 문자열로 남음)
                                            val setFromCredential = {
                                                profile = googleIdTokenCredential.profilePictureUri.toString()
                                                name = googleIdTokenCredential.displayName.toString()
                                                email = googleIdTokenCredential.id
                                            }
                                        }

                                        if(userUniqueKey != null) {
                                            // The steps are: remove the old login JSON, register
                                            // the new model with LoginUtil, store its Gson JSON
                                            // under the same key that setGoogleLogout deletes, and
                                            // only then report true.
                                            FADSharedPreferenceUtil.build("FAD_SHARED").deleteString("FAD_GOOGLE_LOGIN_INFO")

                                            val FADLoginGoogleUserModel = FADLoginGoogleUserModel(userUniqueKey,
                                                name,
                                                profile,
                                                email)
                                            LoginUtil.build().setGoogleUser(
                                                FADLoginGoogleUserModel)
                                            // Gson names the JSON fields after the model's
                                            // properties, so renaming a property changes the
                                            // stored JSON that gets read back later.
                                            val modelJsonString = Gson().toJson(FADLoginGoogleUserModel)
                                            FADSharedPreferenceUtil.build("FAD_SHARED").putString("FAD_GOOGLE_LOGIN_INFO", modelJsonString)
                                            completionHandler(true)
                                        }

                                    } else {
                                        // Firebase rejected the Google credential; the exception
                                        // is logged with the tag and false is reported.
                                        Log.w("firebaseCredential", "signInWithCredential:failure", task.exception)
                                        completionHandler(false)
                                    }
                                }

                        } catch (e: GoogleIdTokenParsingException) {
                            System.out.print(e)
                            // The credential said it was a Google ID token, but its data could not
                            // be parsed, so false is reported.
                            completionHandler(false)
                        }
                    } else {
                        // A custom credential from another provider type is not handled and counts
                        // as a failed sign-in.
                        System.out.print("Unexpected type of credential")
                        completionHandler(false)
                    }
                }

                else -> {
                    // Any credential class not matched above, including types added in later
                    // library versions, reports false.
                    System.out.print("Unexpected type of credential")
                    completionHandler(false)
                }
            }
        }
    }
}
