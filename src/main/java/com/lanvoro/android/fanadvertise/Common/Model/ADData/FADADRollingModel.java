package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;

/**
 * Ad info result. banner is null when the server has none for the asked type.
 */
public class FADADRollingModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private FADADRollingBannerModel banner;

    public String getCode() {
        return code;
    }

    public FADADRollingBannerModel getBanner() {
        return banner;
    }
}
