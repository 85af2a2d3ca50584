// Stand-in for the Zenvitec (BuzzBenefit) SDK's reward outcome (com.zenvitec.buzzbenefit.buzznative.BuzzRewardResult).
package com.zenvitec.buzzbenefit.buzznative;

public enum BuzzRewardResult {
    SUCCESS
}
