/*
 * Carries one user's entry in the full ranking list: id, vote amount, image URL and nickname, all
 * kept as strings and read-only after construction.
 */
package com.lanvoro.android.fanadvertise.ViewModel.UserRank;

public class UserRankAllViewModel {
    private String userId; // 유저 인덱스
    private String vote; // 투표량
    private String imgUrl; // 이미지 URL
    private String nickName; // 닉네임

    /**
     * Parameter order matches field order; values are stored without checks, so nulls pass
     * straight through to the getters.
     */
    public UserRankAllViewModel(String userId, String vote, String imgUrl, String nickName) {
        this.userId = userId;
        this.vote = vote;
        this.imgUrl = imgUrl;
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getVote() {
        return vote;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
