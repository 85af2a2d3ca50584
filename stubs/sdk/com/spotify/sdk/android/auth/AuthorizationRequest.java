// Stand-in for Spotify auth's AuthorizationRequest (see AuthorizationClient). The stand-in login
// does not read the request.
package com.spotify.sdk.android.auth;

public class AuthorizationRequest {
    private AuthorizationRequest() {
    }

    public static class Builder {
        public Builder(String clientId, AuthorizationResponse.Type responseType, String redirectUri) {
        }

        public Builder setScopes(String[] scopes) {
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest();
        }
    }
}
