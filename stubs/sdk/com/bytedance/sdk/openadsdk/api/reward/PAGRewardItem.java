// Stand-in for Pangle (com.pangle.global:ads-sdk) PAGRewardItem: type only.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {
}
