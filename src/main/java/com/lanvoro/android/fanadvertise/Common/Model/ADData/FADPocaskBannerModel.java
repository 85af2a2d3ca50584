/*
 * Offer entry with an ID, images, a join URL, a description and a reward price. The accessors
 * return values exactly as deserialized.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;

public class FADPocaskBannerModel implements Serializable {
    private String ads_idx;
    private String ads_img;
    private String ads_join_url;
    private String ads_logo_img;
    /**
     * An int rather than a string, so a value missing from the JSON leaves it at 0 instead of
     * null.
     */
    private int ads_reward_price;
    private String description;

    public String getAds_idx() {
        return ads_idx;
    }

    public String getDescription() {
        return description;
    }

    public String getAds_logo_img() {
        return ads_logo_img;
    }

    public String getAds_img() {
        return ads_img;
    }

    public int getAds_reward_price() {
        return ads_reward_price;
    }

    public String getAds_join_url() {
        return ads_join_url;
    }
}
