/*
 * Response holder that groups a result code and message with lists of ad items for each placement,
 * plus news, streaming and mid-banner lists and several flag strings. There are no setters, so
 * values come only from deserialization. Any list or flag the response leaves out stays null, so
 * callers must check for null before iterating or comparing.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel;

import java.io.Serializable;
import java.util.List;

public class FADDataModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Eight placement lists share FADDataBannerModel as their item type, so a single item type
	 * serves every placement.
	 */
	private List<FADDataBannerModel> banner_adlist;
    private List<FADDataBannerModel> preroll_adlist;
    private List<FADDataBannerModel> full_mezzo_adlist;
    private List<FADDataBannerModel> full_google_adlist;
    private List<FADDataBannerModel> preroll_adlist_click;
    private List<FADDataBannerModel> full_pangle_adlist;
    private List<FADDataBannerModel> full_admixer_adlist;
    private List<FADDataBannerModel> full_direct_adlist;
    /**
     * Uses its own item type, which carries an integer reward instead of string fields.
     */
    private List<FADPocaskBannerModel> pocasklist;

    private List<FADMainNewsModel> newslist;
    /**
     * The news vote value is a string that sits beside newslist rather than inside each news item.
     */
    private String newslist_vote;
    /**
     * Code and message are top-level strings, kept apart from every list.
     */
    private String code;
    private String message;

    private String attend_yn;
    private List<FADMidBannerModel> midbanner_adlist;
    private List<FADStreamingListItemResultModel> streaminglist;

    private String galrovex_yn;

    //출석체크여부
    public String getAttend_yn() {
        return attend_yn;
    }

    public List<FADMidBannerModel> getMidbanner_adlist() {
        return midbanner_adlist;
    }

    public List<FADStreamingListItemResultModel> getStreaminglist() {
        return streaminglist;
    }

    public String getNewslist_vote() {
        return newslist_vote;
    }

    public List<FADMainNewsModel> getNewslist() {
        return newslist;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FADDataBannerModel> getPreroll_adlist() {
        return preroll_adlist;
    }

    public List<FADDataBannerModel> getBanner_adlist() {
        return banner_adlist;
    }

    public List<FADDataBannerModel> getFull_mezzo_adlist() {
        return full_mezzo_adlist;
    }

    public List<FADDataBannerModel> getFull_google_adlist() {
        return full_google_adlist;
    }

    public List<FADDataBannerModel> getPreroll_adlist_click() {
        return preroll_adlist_click;
    }

    public List<FADDataBannerModel> getFull_pangle_adlist() {
        return full_pangle_adlist;
    }

    public List<FADDataBannerModel> getFull_admixer_adlist() {
        return full_admixer_adlist;
    }

    public List<FADDataBannerModel> getFull_direct_adlist() {
        return full_direct_adlist;
    }

    public String getGalrovex_yn() {
        return galrovex_yn;
    }

    public List<FADPocaskBannerModel> getPocasklist() {
        return pocasklist;
    }
}
