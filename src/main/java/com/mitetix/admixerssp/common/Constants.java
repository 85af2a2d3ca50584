/*
 * Holds the SDK version and the mutable endpoint, timeout and cache settings that other code reads
 * through static fields.
 */
package com.mitetix.admixerssp.common;

public abstract class Constants
{
    public static final String VERSION_NAME = "1.0.13";
    /**
     * The endpoint URLs below are concatenated once at class initialization, so reassigning
     * baseUrl later does not change them, and gaUrl is written out in full and does not follow
     * baseUrl at all.
     */
    public static String baseUrl = "https://adserver.example";
    public static String mediaConfUrl = baseUrl + "/api/v1/mda/media-conf";
    public static String networkLogUrl = baseUrl + "/api/v1/mda/network-log";
    public static String gaUrl = "https://adserver.example/api/v1/mda/ga";
    public static String adsUrl = baseUrl + "/api/v1/mad/ads";
    public static String hadsUrl = baseUrl + "/api/v1/mad/hads";
    public static long requestTimeoutMillis = 20 * 1000; // 20 seconds
    public static int cacheExpiryMillis = 5 * 60 * 1000; // 5 minutes
    public static int connectTimeoutMillis = 20 * 1000; // 20 seconds

    public static final String ADFORMAT_BANNER = "banner";
    public static final String ADFORMAT_NATIVE = "native";
    public static final String ADFORMAT_VIDEO = "video";
    public static final String ADFORMAT_REWARD = "reward";

    public static String[] sdkPackageNames = new String[] {
            "com.mitetix.admixerssp.core",
            "com.admixer",
            "com.admixer.core",
            "com.mitetix.admanager"
    };
}
