package com.lanvoro.android.fanadvertise.Common.Model.ADData;

/**
 * Promotion banner result: the same shape as the rolling ad (code, banner).
 * banner is null when there is nothing to show.
 */
public class FADADNewBannerModel extends FADADRollingModel {
    private static final long serialVersionUID = 1L;
}
