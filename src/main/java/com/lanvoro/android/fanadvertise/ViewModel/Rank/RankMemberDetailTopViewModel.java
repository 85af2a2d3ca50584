/*
 * An immutable header record for a ranked member, holding the image, number, name, vote id,
 * monthly and total rank and vote counts, and a title. All values are strings set once in the
 * constructor, and ranks and votes are never parsed as numbers here.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Rank;

public class RankMemberDetailTopViewModel {
    private String no;
    private String imgUrl;
    private String name;
    private String voteId;
    private String monthRank;
    private String monthVote;
    private String totalRank;
    private String totalVote;
    private String title;

    /**
     * Parameter order differs from field order (imgUrl, voteId, no, name, ...), and all nine are
     * Strings, so a swapped argument compiles; callers must follow this exact order.
     */
    public RankMemberDetailTopViewModel(
            String imgUrl,
            String voteId,
            String no,
            String name,
            String monthRank,
            String monthVote,
            String title,
            String totalRank,
            String totalVote
    ) {
        this.imgUrl = imgUrl;
        this.voteId = voteId;
        this.no = no;
        this.name = name;
        this.monthRank = monthRank;
        this.monthVote = monthVote;
        this.title = title;
        this.totalRank = totalRank;
        this.totalVote = totalVote;

    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVoteId() {
        return voteId;
    }

    public String getNo() {
        return no;
    }

    public String getMonthRank() {
        return monthRank;
    }

    public String getMonthVote() {
        return monthVote;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalRank() {
        return totalRank;
    }

    public String getTotalVote() {
        return totalVote;
    }
}
