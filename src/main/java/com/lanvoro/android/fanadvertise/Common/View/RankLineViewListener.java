/*
 * Callbacks ranking rows fire for content taps and vote-button taps.
 */
package com.lanvoro.android.fanadvertise.Common.View;

public interface RankLineViewListener
{
    void onPageClick();

    void onVoteClick();
}
