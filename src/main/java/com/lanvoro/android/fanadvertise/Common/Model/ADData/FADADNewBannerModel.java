package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;

/**
 * Promotion banner result. banner is null when there is nothing to show.
 */
public class FADADNewBannerModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private FADADRollingBannerModel banner;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public FADADRollingBannerModel getBanner() {
        return banner;
    }
}
