/*
 * Plain data holder with getter and setter pairs, passed between activities through Java
 * serialization. Vote and like counts are kept as display strings, while rank and the selected
 * flag are primitives that start at 0 and false.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Competition;

import java.io.Serializable;

/**
 * One member cell of a competition or the star ranking. voteId is the competition (or the star,
 * for rank screens) and no the competition member. Passed in intents.
 */
public class CompetitionMemberCellViewModel implements Serializable {
    /**
     * Fixed so that a serialized cell can still be read after compatible field changes; a
     * different value makes cells serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String voteId;
    private String no;
    private String name;
    private String title;
    private String imgUrl;
    private String totalVote;
    private String likeCnt;
    private int rank;
    private boolean selected;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTotalVote() {
        return totalVote;
    }

    public void setTotalVote(String totalVote) {
        this.totalVote = totalVote;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
