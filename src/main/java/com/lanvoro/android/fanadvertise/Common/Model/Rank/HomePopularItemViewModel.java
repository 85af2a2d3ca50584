/*
 * Bundles four display Strings for one popular-item row, set once by the constructor and read
 * through getters. It has no setters and, unlike the neighbouring models, does not implement
 * Serializable.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

public class HomePopularItemViewModel {
    private String imgUrl;
    private String cnt;
    private String name;
    private String vote;

    public HomePopularItemViewModel(String imgUrl, String cnt, String name,String vote) {
        this.imgUrl = imgUrl;
        this.cnt = cnt;
        this.name = name;
        this.vote = vote;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCnt() {
        return cnt;
    }

    public String getName() {
        return name;
    }

    public String getVote() {return vote;}
}
