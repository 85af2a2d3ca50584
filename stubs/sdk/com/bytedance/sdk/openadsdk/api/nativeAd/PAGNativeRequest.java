// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGNativeRequest: an empty request.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
