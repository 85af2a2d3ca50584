/*
 * Declares the single callback a list adapter uses to report that its add-banner button was
 * tapped.
 */
package com.lanvoro.android.fanadvertise.Activity.Rank;

public interface RankMemberDetailAdapterListener {

    void clickAddBannerBtn();
}
