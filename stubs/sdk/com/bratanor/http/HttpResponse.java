// Stand-in for the Bratanor video ad SDK's HTTP result (com.bratanor.http.HttpResponse).
package com.bratanor.http;

public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
