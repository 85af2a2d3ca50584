// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGRewardedRequest: an empty request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
