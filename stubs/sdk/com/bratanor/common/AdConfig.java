// Stand-in for the Bratanor video ad SDK's settings (com.bratanor.common.AdConfig). adServerUrl is where ads are
// requested when the app's ad JSON names no host: the backend replacement on this machine unless the system
// property "bratanor.adserver" says otherwise (request and answer: see util.AdRequestParams, http.parser.AdInfoParser).
package com.bratanor.common;

public class AdConfig {
    public static String adServerUrl = System.getProperty("bratanor.adserver", "http://127.0.0.1:18080/bratanor/ad");
    public static int requestTimeout = 5000;
    public static String userAgent = "BratanorVideoAd (Android)";
    public static String referrerPath = "";
}
