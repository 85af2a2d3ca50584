// Stand-in for Google Mobile Ads (play-services-ads) AdError: type only.
package com.google.android.gms.ads;

public class AdError {
}
