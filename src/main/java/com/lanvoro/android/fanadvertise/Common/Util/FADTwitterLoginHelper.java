/*
 * Runs a Twitter OAuth 2.0 authorization-code login through AppAuth and then reads the signed-in
 * user's profile. loginTwitter builds the request and launches the browser flow under
 * LoginActivity.TWITTER_LOGIN_RESULT. The Activity must pass the result intent to
 * handleAuthResponse, which exchanges the code for a token and hands the access token to
 * fetchUserInfo. fetchUserInfo calls the user endpoint on a new thread and reports through
 * AuthorizationServiceCallback. The shared instance keeps the AuthorizationService and AuthState
 * between these steps, so the calls must use that instance in that order.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lanvoro.android.fanadvertise.Activity.Login.LoginActivity;
import com.lanvoro.android.fanadvertise.Common.Model.Login.FADLoginTwitterUserModel;
import com.lanvoro.android.fanadvertise.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenRequest;

import org.json.JSONObject;

public class FADTwitterLoginHelper {

    private static FADTwitterLoginHelper instance;

    /**
     * Holds the token state from the last authorization; it is updated after the token exchange
     * and cleared by logout.
     */
    private AuthState authState;
    /**
     * Created by each login and reused by handleAuthResponse for the token exchange, so
     * handleAuthResponse needs loginTwitter to have run first on this instance.
     */
    private AuthorizationService authorizationService;
    private AuthorizationServiceConfiguration serviceConfig;

    // Singleton 패턴으로 인스턴스 반환
    public static FADTwitterLoginHelper getInstance() {
        if (instance == null) {
            instance = new FADTwitterLoginHelper();
        }
        return instance;
    }

    // 로그인 시작 메소드
    public void loginTwitter(Activity activity) {
        // Twitter OAuth 2.0 엔드포인트 설정
        serviceConfig = new AuthorizationServiceConfiguration(
                Uri.parse("https://twitter.com/i/oauth2/authorize"), // Twitter OAuth 2.0 Authorization Endpoint
                Uri.parse("https://api.twitter.com/2/oauth2/token")  // Twitter OAuth 2.0 Token Endpoint
        );

        // 권한 범위 설정
        String[] scopes = new String[]{"tweet.read", "users.read", "offline.access"};

        // Redirect URI 설정
        Uri redirectUri = Uri.parse("duckad.open://twitter-callback");

        // AuthorizationRequest 생성
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                serviceConfig,
                "YOUR_TWITTER_CLIENT_ID", // 트위터 클라이언트 ID
                "code", // OAuth 2.0 authorization 방식 (code flow)
                redirectUri
        );
        // offline.access is the scope Twitter uses to also issue a refresh token.
        builder.setScopes(Arrays.asList(scopes));

        // AuthorizationService 생성 및 로그인 요청 시작
        AuthorizationRequest authRequest = builder.build();
        // A service left from an earlier login is disposed before it is replaced, so repeated
        // login attempts don't keep old service connections open.
        if (authorizationService != null) {
            authorizationService.dispose();
        }
        authorizationService = new AuthorizationService(activity);
        // The result returns to the Activity under the TWITTER_LOGIN_RESULT code, and the Activity
        // must forward that intent to handleAuthResponse.
        activity.startActivityForResult(authorizationService.getAuthorizationRequestIntent(authRequest), LoginActivity.TWITTER_LOGIN_RESULT);
    }

    // OAuth 인증 응답을 처리하는 메소드
    public void handleAuthResponse(Intent intent, Activity activity, AuthorizationServiceCallback callback) {
        // AppAuth puts either a response or an exception into the result intent, and the presence
        // of the response decides the branch.
        AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(intent);
        AuthorizationException ex = AuthorizationException.fromIntent(intent);

        if (authResponse != null) {
            // 인증 성공 시 토큰을 교환하는 요청을 보냄
            authState = new AuthState(authResponse, ex);
            TokenRequest tokenRequest = authResponse.createTokenExchangeRequest();

            // The exchange reuses the service created in loginTwitter; on success the access token
            // goes straight to fetchUserInfo.
            authorizationService.performTokenRequest(tokenRequest, (tokenResponse, error) -> {
                if (tokenResponse != null) {
                    // 토큰 응답이 성공적으로 왔을 때 AuthState 업데이트
                    authState.update(tokenResponse, error);
                    fetchUserInfo(tokenResponse.accessToken, activity, callback);
                } else {
                    // 토큰 요청 실패 시 에러 반환
                    String errorMessage = (error != null) ? error.error : "Token request failed";
                    callback.onError(errorMessage);
                }
            });
        } else {
            // 인증 실패 시 에러 메시지 반환
            String errorMessage = (ex != null) ? ex.error : "Authorization failed";
            callback.onError(errorMessage);
        }
    }

    // Access 토큰을 사용하여 사용자 정보를 가져오는 메소드
    public void fetchUserInfo(String accessToken, Activity activity, AuthorizationServiceCallback callback) {
        // Network I/O runs off the calling thread. Callbacks from this thread arrive on the worker
        // thread, except on the missing-data path, which switches to the UI thread to show the
        // dialog.
        new Thread(() -> {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("https://api.twitter.com/2/users/me?user.fields=profile_image_url,name,username");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Authorization", "Bearer " + accessToken);

                int statusCode = urlConnection.getResponseCode();

                InputStream responseStream;
                // Any status other than 200 reads the error stream instead, so that body is still
                // parsed as JSON below.
                if (statusCode == 200) {
                    responseStream = urlConnection.getInputStream();
                } else {
                    // 에러 응답일 경우 errorStream을 확인
                    responseStream = urlConnection.getErrorStream();
                }

                // 응답 본문을 읽어옴
                StringBuilder responseBuilder = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        responseBuilder.append(line);
                    }
                }

                JSONObject userJson = new JSONObject(responseBuilder.toString());
                // A body without a data object, such as an error reply, is handled as a login
                // limit: the user sees a dialog, and onError fires only after they tap its button.
                if (userJson.has("data")) {
                    JSONObject userData = userJson.getJSONObject("data");
                    // Fields missing from the data object become null rather than causing a
                    // failure.
                    String id = userData.optString("id", null);
                    String username = userData.optString("username", null);
                    String profileImageUrl = userData.optString("profile_image_url", null);

                    // onSuccess runs on the worker thread, so a callback that touches views must
                    // post to the UI thread itself.
                    callback.onSuccess(new FADLoginTwitterUserModel(id, username, profileImageUrl));
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FADAlertDialog.singleButtonShowAlert(
                                    activity,
                                    null, String.valueOf(activity.getString(R.string.x_login_limit_message)),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            callback.onError("No 'data' found in response");
                                        }
                                    }
                            );
                        }
                    });
                }

                // 응답 헤더에서 Rate Limit 관련 값 가져오기
                String rateLimitLimit = urlConnection.getHeaderField("x-rate-limit-limit");
                String rateLimitRemaining = urlConnection.getHeaderField("x-rate-limit-remaining");
                String rateLimitReset = urlConnection.getHeaderField("x-rate-limit-reset");

                // 처리 또는 로그 기록
                if (rateLimitLimit != null && rateLimitRemaining != null && rateLimitReset != null) {
                    Log.d("TwitterRateLimit", "Limit: " + rateLimitLimit +
                            ", Remaining: " + rateLimitRemaining +
                            ", Reset: " + rateLimitReset);
                }

                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                // Any I/O or JSON error reports its message through onError on the worker thread.
                callback.onError(e.getMessage());
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }).start();
    }

    // 로그아웃 메소드
    public void logout() {
        // Clears only the token state. The shared AuthorizationService is kept until the next
        // login disposes and replaces it.
        authState = null; // 인증 상태 초기화
    }

    // 로그인 성공 및 실패 시 콜백 인터페이스
    public interface AuthorizationServiceCallback {
        /**
         * Receives the id, username and profile image URL read from the user endpoint.
         */
        void onSuccess(FADLoginTwitterUserModel userInfo);
        /**
         * Receives AppAuth's error code, a fixed message or an exception message, on whichever
         * thread met the failure.
         */
        void onError(String message);
    }
}
