// Stand-in for Google Mobile Ads (play-services-ads) LoadAdError: type only.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
