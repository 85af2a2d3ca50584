package com.lanvoro.android.fanadvertise.Activity.CompetitonVote;

/******************************************************************************************
 ** 경쟁 투표 페이지에 사용되는 프래그먼트들과 액티비티 간에 데이터 교환을 해 주는 인터페이스 입니다.
 ******************************************************************************************/
//경쟁투표 페이지 새로고침을 위해 사용하는 인터페이스
public interface CompetitionVoteReloadListener {
    /**
     * Called when the competition vote page needs to be reloaded.
     */
    void onReload();
}
