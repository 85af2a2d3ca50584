// Stand-in for Spotify auth's login screen: it signs in the fixed stand-in account at once and
// finishes with its token (see AuthorizationClient). Needs a manifest entry in the app.
package com.spotify.sdk.android.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(AuthorizationClient.EXTRA_ACCESS_TOKEN, "standin-spotify-token"));
        finish();
    }
}
