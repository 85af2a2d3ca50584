// Stand-in for Spotify auth's AuthorizationClient (com.spotify.android:auth), which no registry here
// serves. openLoginActivity starts the stand-in LoginActivity, which at once returns a fixed stand-in
// token; getResponse reads it back (TOKEN), or ERROR when the login was not completed.
package com.spotify.sdk.android.auth;

import android.app.Activity;
import android.content.Intent;

public class AuthorizationClient {
    static final String EXTRA_ACCESS_TOKEN = "com.spotify.sdk.android.auth.ACCESS_TOKEN";

    public static void openLoginActivity(Activity activity, int requestCode, AuthorizationRequest request) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static AuthorizationResponse getResponse(int resultCode, Intent intent) {
        boolean hasToken = resultCode == Activity.RESULT_OK && intent != null
                && intent.getStringExtra(EXTRA_ACCESS_TOKEN) != null;
        return new AuthorizationResponse(hasToken ? AuthorizationResponse.Type.TOKEN : AuthorizationResponse.Type.ERROR);
    }
}
