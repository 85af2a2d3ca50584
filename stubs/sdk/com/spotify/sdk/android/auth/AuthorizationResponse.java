// Stand-in for Spotify auth's AuthorizationResponse (see AuthorizationClient).
package com.spotify.sdk.android.auth;

public class AuthorizationResponse {
    public enum Type {
        TOKEN,
        ERROR
    }

    private final Type type;

    AuthorizationResponse(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
