/*
 * Describes one video entry of a browse list. It is filled once through the constructor and read
 * back through getters, with no setters. Alongside its String fields it carries a PAGNativeAd
 * reference from the openadsdk library.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;

import java.io.Serializable;

/*유튜브 찾아보기 */
public class FADRankMemberYoutubeListModel implements Serializable {
    private String no;
    private String videoid;
    private String title;
    private String description;
    private String imgurl;
    private String sourceid;
    private String grade;
    private String inserteddatetime;
    /**
     * The constructor stores whatever ad reference it is given, including null, and getPagNativeAd
     * returns it unchanged.
     */
    private PAGNativeAd pagNativeAd;

    /**
     * Arguments are assigned in parameter order with no checks, so null or empty Strings reach the
     * getters exactly as given.
     */
    public FADRankMemberYoutubeListModel(String no, String videoid, String title, String description, String imgurl, String sourceid, String grade, String inserteddatetime,PAGNativeAd pagNativeAd) {
        this.no = no;
        this.videoid = videoid;
        this.title = title;
        this.description = description;
        this.imgurl = imgurl;
        this.sourceid = sourceid;
        this.grade = grade;
        this.inserteddatetime = inserteddatetime;
        this.pagNativeAd = pagNativeAd;
    }

    public String getNo() {
        return no;
    }

    public String getVideoid() {
        return videoid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getGrade() {
        return grade;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }

    public PAGNativeAd getPagNativeAd() {
        return pagNativeAd;
    }
}
