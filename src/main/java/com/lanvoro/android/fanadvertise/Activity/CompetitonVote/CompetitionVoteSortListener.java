package com.lanvoro.android.fanadvertise.Activity.CompetitonVote;

/******************************************************************************************
 ** 경쟁 투표 페이지에 사용되는 프래그먼트들과 액티비티 간에 데이터 교환을 해 주는 인터페이스 입니다.
 ******************************************************************************************/
public interface CompetitionVoteSortListener {

    /**
     * Receives the search keyword entered on the competition vote page.
     */
    void clickSearch(String keyword);
}
