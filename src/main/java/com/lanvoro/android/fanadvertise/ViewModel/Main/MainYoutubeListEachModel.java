/*
 * Copies a ranked member's video id, title and image URL from a FADRankMemberYoutubeListModel at
 * construction. The getters return those values even if the source model changes afterwards.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberYoutubeListModel;

/**
 * Read-only copy of the video fields the home YouTube list shows.
 */
public class MainYoutubeListEachModel {
    private String videoId;
    private String title;
    private String imgUrl;

    public MainYoutubeListEachModel(FADRankMemberYoutubeListModel _model) {
        videoId = _model.getVideoid();
        title = _model.getTitle();
        imgUrl = _model.getImgurl();
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
