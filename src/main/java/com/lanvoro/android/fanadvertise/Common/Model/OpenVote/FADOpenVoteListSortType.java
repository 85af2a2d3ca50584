package com.lanvoro.android.fanadvertise.Common.Model.OpenVote;

/**
 * Open Vote List의 Sort Type을 나타내는 열거형입니다.
 */
public enum FADOpenVoteListSortType {
    RANK("rank"),		//	인기순
    TOTAL("total"),		//	누적투표순
    NEW("new"),				//	최신순
    COMPLETE("complete");	//	종료임박
    
    private final String name;       

    private FADOpenVoteListSortType(String s) {
        name = s;
    }

    /**
     * Returns the lowercase string, not name(); COMPLETE gives "complete", not "COMPLETE".
     */
    public String getName() {
        return this.name;
    }
}
