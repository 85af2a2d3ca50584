/*
 * Holds one ranking row as plain values: a picture URL, a nickname, the vote count kept as a
 * string exactly as received, and the row's position. Rows are built either from a
 * FADOpenVoteUserRankDetailListModel plus a caller-supplied position, or field by field.
 */
package com.lanvoro.android.fanadvertise.ViewModel.OpenVote;

import com.lanvoro.android.fanadvertise.Common.Model.OpenVote.FADOpenVoteUserRankDetailListModel;

/**
 * One row of a user vote ranking for OpenVoteUserRankView. cnt is the one-based rank shown.
 */
public class OpenVoteUserRankViewModel {
    private int cnt;
    private String imageUrl;
    private String nickName;
    private String voteCnt;

    /**
     * All fields start null and cnt starts at 0 until the setters fill them.
     */
    public OpenVoteUserRankViewModel() {
    }

    /**
     * Only the profile image, nickname and vote string come from the model. The position is taken
     * from the caller, so it depends on where the caller places the row.
     */
    public OpenVoteUserRankViewModel(FADOpenVoteUserRankDetailListModel model, int cnt) {
        this(model.getProfileimgurl(), model.getNickname(), model.getVote(), cnt);
    }

    public OpenVoteUserRankViewModel(String imageUrl, String nickName, String voteCnt, int cnt) {
        this.imageUrl = imageUrl;
        this.nickName = nickName;
        this.voteCnt = voteCnt;
        this.cnt = cnt;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVoteCnt() {
        return voteCnt;
    }

    public void setVoteCnt(String voteCnt) {
        this.voteCnt = voteCnt;
    }
}
