/*
 * Keeps one shared login session for the app and drives sign-in and sign-out through Google, Kakao
 * and Twitter. A provider step first stores that provider's user, through the Google credential
 * flow, the Kakao me() call or a setter. One of the *SetLogin methods then passes that user's id
 * to setUserJoinLoginModelAPI, which asks the server and sets the session's user model and its
 * LOGOUT, LOADING or LOGIN state. Results come back through the listener interfaces rather than
 * return values, and most network and SDK calls finish asynchronously. Logout and unlink clear the
 * provider user, the model and the state, and remove cached login info from shared preferences.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;

import com.auth0.android.jwt.JWT;
import com.zenvitec.sdk.ZenvitecSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginGoogleUserModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginParamModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginTwitterUserModel;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginType;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginUserInfoModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.R;
import com.kakao.sdk.user.UserApiClient;
import com.kakao.sdk.user.model.User;

import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUtil {

    /**
     * Created on first use by build(). Every instance method reads and writes state through this
     * reference, which is the same object as this once build() has run.
     */
    private static LoginUtil sLoginUtil;
    /**
     * Server-side profile of the signed-in user. A non-null model together with LOGIN state is
     * what notLoginToast and getUserId treat as logged in.
     */
    private FADLoginUserInfoModel userInfoModel = null;
    private User mKakaoUser = null;
    private FADLoginGoogleUserModel mGoogleUser = null;
    private FADLoginTwitterUserModel mTwitterUser = null;

    /**
     * Moves to LOADING while setUserJoinLoginModelAPI waits on the server, and to LOGIN only when
     * the server answers code "200" with a user. It goes back to LOGOUT on every other outcome,
     * and on logout or unlink.
     */
    private LoginStateType loginStateType = LoginStateType.LOGOUT;
    private FirebaseAuth mFirebaseAuth = null;

    private GoogleSignInClient googleSignInClient;
    /**
     * Request code passed to startActivityForResult in googleLoginLegacy. The calling activity
     * must match it in onActivityResult to get the legacy sign-in result, because that path never
     * calls the listener.
     */
    public final static int RC_SIGN_IN = 1000;

    private LoginUtil() {
        mFirebaseAuth = FirebaseAuth.getInstance();
    }

    public FirebaseAuth getFirebaseAuth(){
        return mFirebaseAuth;
    }

    /**
     * Creates the single instance on the first call and returns the same one afterwards. The
     * constructor captures the FirebaseAuth instance used by every later sign-out.
     */
    public static LoginUtil build() {
        if (sLoginUtil == null) {
            sLoginUtil = new LoginUtil();
        }
        return sLoginUtil;
    }

    public void setUserInfoModel(FADLoginUserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    /**
     * Remembers the provider of the last successful server login under FAD_RECENT_LOGIN_TYPE. It
     * is only called on the code "200" path.
     */
    private void setLoginType(FADLoginType type){
        FADSharedPreferenceUtil.build("FAD_SHARED").putString("FAD_RECENT_LOGIN_TYPE", type.getName());
    }

    public void setGoogleUser(FADLoginGoogleUserModel googleUser) {
        this.mGoogleUser = googleUser;
    }

    public void setTwitterUser(FADLoginTwitterUserModel twitterUser) {
        this.mTwitterUser = twitterUser;
    }

    /**
     * Delegates to the Kotlin handler and passes its Boolean result straight to the listener.
     * Returning null satisfies Function1's Unit result from Java.
     */
    public void googleLogin(Activity mContext, GoogleLoginUtilListener getUserListener) {
        GoogleSignInHandler.Companion.setLoginGoogle(mContext, new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean aBoolean) {
                getUserListener.completeGetUser(aBoolean);
                return null;
            }
        });
    }

    // 구글 인증
    public void googleLoginJava(Activity mContext, GoogleLoginUtilListener getUserListener) {
        // The main executor makes the credential callback run on the UI thread, so the listener
        // can touch views directly.
        Executor executor = ContextCompat.getMainExecutor(mContext);

        // Offers every Google account on the device, not only ones that signed in before. It asks
        // for an ID token whose audience is the web client id from resources.
        GetGoogleIdOption googleIdOption = new GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setAutoSelectEnabled(false) // auto select = false
                .setServerClientId(mContext.getString(R.string.default_web_client_id))
                .build();

        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build();

        CredentialManager credentialManager = CredentialManager.create(mContext);
        // Asynchronous: exactly one of onResult or onError runs later on the executor.
        credentialManager.getCredentialAsync(
                mContext,
                request ,
                null,
                executor,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(@NonNull GetCredentialResponse getCredentialResponse) {
                        Credential credential = getCredentialResponse.getCredential();
                        // Google ID tokens arrive as a CustomCredential of the Google ID token
                        // type. Any other credential or type reports false.
                        if (credential instanceof CustomCredential) {
                            CustomCredential customCredential = (CustomCredential) credential;
                            if (credential.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
                                GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(customCredential.getData());
                                String tokenId = googleIdTokenCredential.getIdToken();

                                // jwt parsing to get User data
                                JWT jwt = new JWT(tokenId);
                                // The JWT subject claim becomes the id that googleSetLogin sends
                                // to the server. If it is null or empty, nothing further runs and
                                // the listener is not called.
                                String userId = jwt.getClaim("sub").asString();

                                if (userId != null && !userId.isEmpty()) {
                                    // Stays empty when the account has no profile picture, so the
                                    // model never holds null for the URL.
                                    String profliePictureUrl = "";
                                    Uri profilePictureUri = googleIdTokenCredential.getProfilePictureUri();
                                    if (profilePictureUri != null) {
                                        profliePictureUrl = profilePictureUri.toString();
                                    }
                                    String displayName = googleIdTokenCredential.getDisplayName();
                                    String iD = googleIdTokenCredential.getId();

                                    // Replaces the cached Google user. The old entry is removed,
                                    // and the new model is kept in memory and stored as Gson JSON
                                    // under the same key.
                                    FADSharedPreferenceUtil.build("FAD_SHARED").deleteString("FAD_GOOGLE_LOGIN_INFO");

                                    FADLoginGoogleUserModel googleUser = new FADLoginGoogleUserModel(userId, displayName, profliePictureUrl, iD);
                                    setGoogleUser(googleUser);
                                    String google_info_json = new Gson().toJson(googleUser);
                                    FADSharedPreferenceUtil.build("FAD_SHARED").putString("FAD_GOOGLE_LOGIN_INFO", google_info_json);

                                    // Reports success only after both the in-memory user and the
                                    // cached JSON are set, so googleSetLogin can run next.
                                    getUserListener.completeGetUser(true);
                                }
                            } else {
                                getUserListener.completeGetUser(false);
                            }
                        } else {
                            getUserListener.completeGetUser(false);
                        }
                    }

                    @Override
                    public void onError(@NonNull GetCredentialException e) {
                        // A user cancellation reports false. Any other error falls back to the
                        // GoogleSignIn intent flow, whose result arrives through RC_SIGN_IN
                        // instead of this listener.
                        if (!(e instanceof GetCredentialCancellationException)) {
                            // 이전 로그인 방식으로 대체
                            googleLoginLegacy(mContext);
                        } else {
                            getUserListener.completeGetUser(false);
                        }
                    }
                }
        );
    }

    public void googleLoginLegacy(Activity mContext) {
        // Requests an ID token for the same web client id, plus the email scope. The client is
        // kept in googleSignInClient.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(mContext.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(mContext, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        mContext.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Clears the in-memory session and Google user, then signs out of Firebase and the Kotlin
     * handler. Completion is reported synchronously.
     */
    public void googleLogout(Activity context, LoginUtilGetUserListener userListener){
        sLoginUtil.setUserInfoModel(null);
        sLoginUtil.mGoogleUser = null;
        sLoginUtil.loginStateType = LoginStateType.LOGOUT;
        mFirebaseAuth.signOut();

        GoogleSignInHandler.Companion.setGoogleLogout(context);
        userListener.completeGoogleLogout();
    }

    public void kakaoLogout(LoginUtilGetUserListener userListener){
        // The session is cleared and completeKakaoLogout fires even when the SDK reports an error;
        // the error is only logged.
        UserApiClient.getInstance().logout(throwable -> {
            if (throwable != null) {
                Log.e("kakaoLogout()", "logout failed", throwable);
            }
            sLoginUtil.setUserInfoModel(null);
            sLoginUtil.mKakaoUser = null;
            sLoginUtil.loginStateType = LoginStateType.LOGOUT;
            userListener.completeKakaoLogout();
            return null;
        });
    }

    /**
     * Runs synchronously: the helper logout, the session clear and the removal of cached Twitter
     * info all finish before the listener fires.
     */
    public void twitterLogout(LoginUtilGetUserListener userListener){
        FADTwitterLoginHelper.getInstance().logout();
        sLoginUtil.setUserInfoModel(null);
        sLoginUtil.mTwitterUser = null;
        sLoginUtil.loginStateType = LoginStateType.LOGOUT;

        FADSharedPreferenceUtil.build("FAD_SHARED").deleteString("FAD_TWITTER_LOGIN_INFO");
        userListener.completeTwitterLogout();
    }

    /**
     * Any type other than KAKAO or GOOGLE, including null, goes to twitterLogout. Kakao logout
     * finishes asynchronously, so the cached Google info removal and SDK logout below run before
     * its listener fires. The Google key is removed whichever provider was used.
     */
    public void logOut(Activity context, FADLoginType loginType, LoginUtilGetUserListener userListener) {
        if (loginType == FADLoginType.KAKAO) {
            kakaoLogout(userListener);
        } else if (loginType == FADLoginType.GOOGLE) {
            googleLogout(context, userListener);
        } else {
            twitterLogout(userListener);
        }
        FADSharedPreferenceUtil.build("FAD_SHARED").deleteString("FAD_GOOGLE_LOGIN_INFO");
        ZenvitecSdk.logout();
    }

    public void twitterSetLogin(LoginUtilGetUserListener loginUtilGetUserListener,
                                LoginUtilUserRouterListener userRouterListener) {
        // Needs setTwitterUser to have run first, because its id is the key sent to the server.
        setUserJoinLoginModelAPI(sLoginUtil.mTwitterUser.getId(), FADLoginType.TWITTER, loginUtilGetUserListener, userRouterListener);
    }

    public void googleSetLogin(LoginUtilGetUserListener loginUtilGetUserListener, LoginUtilUserRouterListener userRouterListener) {
        // Needs mGoogleUser, set by googleLoginJava or setGoogleUser.
        setUserJoinLoginModelAPI(sLoginUtil.mGoogleUser.getId(), FADLoginType.GOOGLE, loginUtilGetUserListener, userRouterListener);
    }

    public void kakaoSetLogin(User kakaoUser, LoginUtilGetUserListener loginUtilGetUserListener,
                              LoginUtilUserRouterListener userRouterListener) {
        // A given Kakao user is stored and used at once. With null, the profile is fetched first,
        // and the server call only happens if that fetch succeeds. Numeric ids are sent as decimal
        // strings, so 12345 becomes "12345".
        if (kakaoUser != null) {
            sLoginUtil.mKakaoUser = kakaoUser;
            setUserJoinLoginModelAPI(Long.toString(kakaoUser.getId()), FADLoginType.KAKAO, loginUtilGetUserListener, userRouterListener);
        } else {
            getKakaoUserInfo(new LoginUtilGetKakaoUserListener() {
                @Override
                public void completeKakaoGetUser() {
                    setUserJoinLoginModelAPI(Long.toString(sLoginUtil.mKakaoUser.getId()), FADLoginType.KAKAO, loginUtilGetUserListener, userRouterListener);
                }
            });
        }
    }

    public void getKakaoUserInfo(
            LoginUtilGetKakaoUserListener loginUtilGetKakaoUserListener) {
        // On error it only logs, and the listener is not called. On success the user is stored
        // before the listener runs, so the listener can read getKakaoUser().
        UserApiClient.getInstance().me((user, throwable) -> {
            if (throwable != null) {
                Log.e("getUserInfo()", "사용자 정보 요청 실패", throwable);
            } else {
                System.out.println("로그인 완료");
                sLoginUtil.mKakaoUser = user;
                if (loginUtilGetKakaoUserListener != null) {
                    loginUtilGetKakaoUserListener.completeKakaoGetUser();
                }
            }
            return null;
        });
    }

    public LoginStateType isLogin() {
        return sLoginUtil.loginStateType;
    }

    /**
     * Returns true only when a server profile exists and the state is LOGIN. Otherwise it shows
     * the login prompt and returns false. The context is cast, so it must be an Activity.
     */
    public boolean notLoginToast(Context activity) {
        if (sLoginUtil.userInfoModel != null && sLoginUtil.loginStateType == LoginStateType.LOGIN) {
            return true;
        } else {
            FADAlertDialog.doubleLoginButtonShowAlert((Activity) activity);
            return false;
        }
    }

    /**
     * Same check as the overload above, but passes a cancel handler to the prompt.
     */
    public boolean notLoginToast(Activity activity, DialogInterface.OnClickListener cancelButton) {
        if (sLoginUtil.userInfoModel != null && sLoginUtil.loginStateType == LoginStateType.LOGIN) {
            return true;
        } else {
            FADAlertDialog.doubleLoginButtonShowAlert(activity, cancelButton);
            return false;
        }
    }

    public void setUserJoinLoginModelAPI(String userId, FADLoginType type, LoginUtilGetUserListener loginUtilGetUserListener, LoginUtilUserRouterListener userRouterListener) {
        // LOADING is set before the request, so isLogin() callers can tell that a login is in
        // flight.
        sLoginUtil.loginStateType = LoginStateType.LOADING;

        FADLoginParamModel paramModel = new FADLoginParamModel(type);
        paramModel.setUserid(userId);

        FADNetworkManager getApiNetworkCall = new FADNetworkManager();
        Callback<FADLoginResultModel> userResult = new Callback<FADLoginResultModel>() {
            @Override
            public void onResponse(Call<FADLoginResultModel> call, Response<FADLoginResultModel> response) {
                FADLoginResultModel body = response.body();
                // A null body, as Retrofit gives for a non-2xx response, drops back to LOGOUT with
                // no listener call.
                if (body == null) {
                    sLoginUtil.loginStateType = LoginStateType.LOGOUT;
                } else {
                    // "101" routes to join and "103" ends silently in LOGOUT. "200" with a
                    // non-empty userinfo list logs in with its first entry. Anything else,
                    // including "200" with no users, reports responseError.
                    String code = body.getCode();

                    if (code.equals("101")) { // 신규 유저 회원 가입
                        sLoginUtil.loginStateType = LoginStateType.LOGOUT;
                        if (userRouterListener != null) {
                            userRouterListener.goJoin();
                        }
                    } else if (code.equals("103")) {
                        sLoginUtil.loginStateType = LoginStateType.LOGOUT;
                    } else if (code.equals("200") && body.getUserinfo() != null && !body.getUserinfo().isEmpty()) {
                        // The model, recent login type and LOGIN state are all set before either
                        // listener fires, and completeGetUser runs before goMain.
                        sLoginUtil.setUserInfoModel(body.getUserinfo().get(0));
                        sLoginUtil.setLoginType(type);
                        sLoginUtil.loginStateType = LoginStateType.LOGIN;
                        if (loginUtilGetUserListener != null) {
                            loginUtilGetUserListener.completeGetUser();
                        }
                        if (userRouterListener != null) {
                             userRouterListener.goMain();
                        }
                    } else {
                        sLoginUtil.loginStateType = LoginStateType.LOGOUT;
                        if (userRouterListener != null) {
                            userRouterListener.responseError(body);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FADLoginResultModel> call, Throwable t) {
                // A network failure resets to LOGOUT without calling any listener.
                sLoginUtil.loginStateType = LoginStateType.LOGOUT;
            }
        };
        getApiNetworkCall.setFADLoginNew(paramModel, userResult);
    }

    /**
     * Refreshes the profile for a known id. It sets LOGIN when a user comes back, and leaves the
     * state untouched on failure or an empty list. It never records the recent login type.
     */
    public void setUserInfoModelAPI(String userId, LoginUtilGetUserListener loginUtilGetUserListener) {
        FADNetworkManager getApiNetworkCall = new FADNetworkManager();
        Callback<FADLoginResultModel> userResult = new Callback<FADLoginResultModel>() {
            @Override
            public void onResponse(Call<FADLoginResultModel> call, Response<FADLoginResultModel> response) {
                FADLoginResultModel body = response.body();
                if (body != null) {
                    if (body.getUserinfo() != null && !body.getUserinfo().isEmpty()) {
                        sLoginUtil.setUserInfoModel(body.getUserinfo().get(0));
                        sLoginUtil.loginStateType = LoginStateType.LOGIN;
                        if (loginUtilGetUserListener != null) {
                            loginUtilGetUserListener.completeGetUser();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FADLoginResultModel> call, Throwable t) {
            }
        };
        getApiNetworkCall.getUserInfo(userId, userResult);
    }

    public FADLoginUserInfoModel getUser() {
        return sLoginUtil.userInfoModel;
    }

    /**
     * Returns the profile's number, or an empty string unless a model exists and the state is
     * LOGIN, for example during LOADING.
     */
    public String getUserId(){
        if (sLoginUtil.userInfoModel != null && sLoginUtil.loginStateType == LoginStateType.LOGIN) {
            return sLoginUtil.userInfoModel.getNo();
        } else {
            return "";
        }
    }

    public User getKakaoUser() {
        return sLoginUtil.mKakaoUser;
    }

    public FADLoginGoogleUserModel getGoogleUser() {
        return sLoginUtil.mGoogleUser;
    }

    public FADLoginTwitterUserModel getTwitterUser() {
        return sLoginUtil.mTwitterUser;
    }

    public void onClickUnlink(FADLoginType loginType, Context context) {
        // The state becomes LOGOUT before any dialog shows, even if the user then cancels. Kakao
        // and Google clear their user only on confirmation, while Twitter logs out at once with a
        // no-op listener.
        sLoginUtil.loginStateType = LoginStateType.LOGOUT;
        if (loginType == FADLoginType.KAKAO) {
            kakoOnClickUnlink(context);
        }else if (loginType == FADLoginType.GOOGLE) {
            googleOnClickUnlink(context);
        }else if (loginType == FADLoginType.TWITTER) {
            twitterLogout(new LoginUtilGetUserListener() {
                @Override
                public void completeKakaoLogout() {}

                @Override
                public void completeGoogleLogout() {}

                @Override
                public void completeTwitterLogout() {}

                @Override
                public void completeGetUser() {}
            });
        }
    }

    public void googleOnClickUnlink(Context context) {
        // The message comes from the application context localized by FADUtil, while the dialog is
        // attached to the passed context.
        String message = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.google_logout_alert_title);
        // 알림창이 띄워지고 예 버튼 클릭시 연결을 종료합니다.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming signs out of Firebase and the GoogleSignIn client and clears
                        // the cached Google info. This path does not go through the Kotlin handler
                        // used by googleLogout.
                        mFirebaseAuth.signOut();
                        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
                        sLoginUtil.setUserInfoModel(null);
                        sLoginUtil.mGoogleUser = null;
                        sLoginUtil.loginStateType = LoginStateType.LOGOUT;
                        FADSharedPreferenceUtil.build("FAD_SHARED").deleteString("FAD_GOOGLE_LOGIN_INFO");
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public void kakoOnClickUnlink(Context context) {
        String message = FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.kakao_logout_alert_title);
        // 알림창이 띄워지고 예 버튼 클릭시 연결을 종료합니다.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_complete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 연결 끊기
                        UserApiClient.getInstance().unlink(throwable -> {
                            // The session is cleared only when unlink succeeds; a failure leaves
                            // the Kakao user and the model in place.
                            if (throwable == null) {
                                sLoginUtil.setUserInfoModel(null);
                                sLoginUtil.mKakaoUser = null;
                                sLoginUtil.loginStateType = LoginStateType.LOGOUT;
                            }

                            return null;
                        });

                        // Closes the dialog right away, without waiting for the asynchronous
                        // unlink result.
                        dialog.dismiss();
                    }
                }).setNegativeButton(FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
}
