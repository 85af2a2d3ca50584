/*
 * Converts one FADStreamingListItemResultModel into a row of a streaming list and adds a display
 * order string that depends on the sort type. StreamingListViewModel creates these with a running
 * 1-based index, and the getters only read the copied values. Unlike the detail item classes, it
 * does not implement Serializable.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Streaming;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListSortType;

public class StreamingListItemViewModel {
    private String order;
    private String no;
    private String title;
    private String singer;
    private String imgUrl;
    private String melonSongId;
    private String gennieSongId;
    private String bugsSongId;
    private String totalRemainPlayCnt; // 오늘 재생 가능 횟수 플레이카운트
    private String totalPlayCnt; // 누적 재생 횟수
    private String voteCnt;
    private String updateDateTime;
    private Boolean isService;
    private FADStreamingListSortType sortType;

    public StreamingListItemViewModel(FADStreamingListItemResultModel model, Integer index, FADStreamingListSortType sortType) {
        // Under RANK the order is the index in decimal, so index 3 gives "3". Any other sort type,
        // null included, gives the fixed string "ㅡ". The index is read only in the RANK branch, so
        // a null index throws only there.
        if (sortType == FADStreamingListSortType.RANK) {
            order = index.toString();
        } else {
            order = "ㅡ";
        }
        this.no = model.getNo();
        this.title = model.getTitle();
        this.singer = model.getSinger();
        this.imgUrl = model.getMainimgurl();
        this.melonSongId = model.getMelon_songid();
        this.gennieSongId = model.getGenie_songid();
        this.bugsSongId = model.getBugs_songid();
        // The model's play_cnt is kept as totalRemainPlayCnt, and its vote value as voteCnt.
        this.totalRemainPlayCnt = model.getPlay_cnt();
        this.totalPlayCnt = model.getTotalplay_cnt();
        this.voteCnt = model.getVote();
        this.updateDateTime = model.getUpdateddatetime();
        // Exactly lower-case "y" gives true; null or any other value gives false.
        this.isService = "y".equals(model.getServiceyn());
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public String getTotalPlayCnt() {
        return totalPlayCnt;
    }

    public String getOrder() {
        return order;
    }

    public String getNo() {
        return no;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMelonSongId() {
        return melonSongId;
    }

    public String getGennieSongId() {
        return gennieSongId;
    }

    public String getBugsSongId() {
        return bugsSongId;
    }

    public String getTotalRemainPlayCnt() {
        return totalRemainPlayCnt;
    }

    public String getVoteCnt() {
        return voteCnt;
    }

    public Boolean getService() {
        return isService;
    }
}
