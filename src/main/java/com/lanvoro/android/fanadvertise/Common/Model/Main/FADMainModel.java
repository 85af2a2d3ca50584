/*
 * Holds the main screen's server response: a result code and message, the current app version,
 * several yn flag strings, two event-vote caption strings, and one list per home section (vote
 * banners, votes, talks, fan banners, ranks, streaming items, videos). It is read-only, because no
 * constructor or setter assigns the fields, so they are filled only through deserialization or
 * reflection.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.RankMemberPhotoCardListEachResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel;

import java.io.Serializable;
import java.util.List;

public class FADMainModel implements Serializable {
    /**
     * Serializing this object also serializes every list and element it holds, so each element
     * type and the concrete list instances must be Serializable too, or writing fails with
     * NotSerializableException.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    private String appversion;

    /**
     * Each list can be null when the response omits that section, since nothing here defaults it
     * to an empty list; check before iterating.
     */
    private List<FADMainVoteListModel> mainvotelist;
    private List<FADMainVoteModel> votelist;
    private List<FADMainTalkModel> talklist;
    private List<RankMemberPhotoCardListEachResultModel> fanbannerlist;

    private List<FADMainRankModel> ranklist;
    private List<FADStreamingListItemResultModel> streaminglist;

    private List<FADRankMemberYoutubeListModel> youtubelist;

    private String inappyn;
    private String inappyn_message;

    private String fulladyn;
    private String directadyn;

    private String eventvote_title;
    private String eventvote_subtitle;

    public String getEventvote_title() { return  eventvote_title; }
    public String getEventvote_subtitle() { return eventvote_subtitle; }

    public String getDirectadyn() { return directadyn; }
    public String getFulladyn() { return fulladyn; }

    public String getInappyn () {return inappyn; }
    public String getInappyn_message () {return inappyn_message;}

    public List<FADRankMemberYoutubeListModel> getYoutubelist() {
        return youtubelist;
    }

    public String getAppversion() {
        return appversion;
    }
    public String getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }

    public List<FADMainVoteListModel> getMainvotelist() {
        return mainvotelist;
    }

    public List<FADMainRankModel> getRanklist() {
        return ranklist;
    }

    public List<FADMainVoteModel> getVotelist() {
        return votelist;
    }

    public List<FADMainTalkModel> getTalklist() { return talklist; }

    public List<RankMemberPhotoCardListEachResultModel> getFanbannerlist() { return fanbannerlist; }

    public List<FADStreamingListItemResultModel> getStreaminglist() { return streaminglist; }
}
