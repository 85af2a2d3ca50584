// Stand-in for the NStation offerwall SDK's campaign manager (com.mitetix.nstation.common.CampaignManager): one shared
// instance with an empty cache; a campaign read from the server becomes a plain AdCampaign.
package com.mitetix.nstation.common;

import android.content.Context;

import com.mitetix.nstation.model.AdCampaign;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CampaignManager {
    public static CampaignManager instance;

    public final Map<Object, Object> cache = new HashMap<>();

    public static AdCampaign parseCampaign(JSONObject campaign, int adType, int rewardType) {
        return new AdCampaign();
    }

    public void init(Context context) {
    }
}
