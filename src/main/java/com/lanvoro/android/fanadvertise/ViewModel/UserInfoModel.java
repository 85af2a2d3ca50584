/*
 * Mutable holder for a user's nickname, thumbnail Uri and two counts, filled through setters.
 */
package com.lanvoro.android.fanadvertise.ViewModel;

import android.net.Uri;

/**
 * There is no constructor, so every field starts null. The Integer counts must be checked for null
 * before unboxing to int.
 */
public class UserInfoModel {
    private String nickName;
    private Uri thumbnailUri;
    private Integer votCnt;
    private Integer willminusCnt;

    public Integer getWillminusCnt() {
        return willminusCnt;
    }

    public void setWillminusCnt(Integer willminusCnt) {
        this.willminusCnt = willminusCnt;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }

    public void setThumbnailUri(Uri thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getVotCnt() {
        return votCnt;
    }

    public void setVotCnt(Integer votCnt) {
        this.votCnt = votCnt;
    }
}
