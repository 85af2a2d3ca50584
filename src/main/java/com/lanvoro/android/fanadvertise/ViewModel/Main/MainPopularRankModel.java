/*
 * Display model for one ranked entry: id, rank, image URL, name and vote count, all held as
 * strings.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRankModel;

public class MainPopularRankModel {

    private String no;
    private String rank;
    private String imgUrl;
    private String rankName;
    private String voteCnt;

    /**
     * Builds an empty placeholder. Every field is an empty string except voteCnt, which is "0".
     */
    public MainPopularRankModel() {
        no = "";
        rank = "";
        imgUrl = "";
        rankName = "";
        voteCnt = "0";
    }

    /**
     * rank starts as an empty string. Callers such as MainPopularModel fill it in afterwards with
     * setRank.
     */
    public MainPopularRankModel(FADMainRankModel item) {
        no = item.getNo();
        rank = "";
        imgUrl = item.getMainimgurl();
        // The vote count comes from the source's getTotalstar value.
        voteCnt = item.getTotalstar();
        rankName = item.getName();
    }

    /**
     * Same as the one-argument constructor, but stores the given int as the rank text. For
     * example, 5 becomes "5".
     */
    public MainPopularRankModel(FADMainRankModel item, int rank) {
        no = item.getNo();
        this.rank = String.valueOf(rank);
        imgUrl = item.getMainimgurl();
        voteCnt = item.getTotalstar();
        rankName = item.getName();
    }

    public String getNo() {
        return no;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getVoteCnt() {
        return voteCnt;
    }

    public void setVoteCnt(String voteCnt) {
        this.voteCnt = voteCnt;
    }
}
