/*
 * Describes one photo card entry: the owner's identity and image URLs, a rating, a report count, a
 * date, a tag list and a sourceid. Every field except tag is a String, and the class exposes only
 * getters, so nothing in it can change a field.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import java.io.Serializable;
import java.util.ArrayList;

/*포토카드 결과값 */
public class RankMemberPhotoCardListEachResultModel implements Serializable {
    private String no;  //키
    private String userid;  //유저아이디
    private String nickname;//유저명
    private String profileimgurl;   //회원 프로필 이미지URL
    private String bannerimgurl;    //회원 배너이미지URL
    private String star;    //별점
    private String reportcnt;   //신고된 카운트
    private String inserteddatetime;    //등록날짜
    /**
     * getTag returns this ArrayList itself, so a caller's edits change this object's tags; it is
     * null if it was never set.
     */
    private ArrayList<String> tag;
    private String sourceid;

    public String getReportcnt() {
        return reportcnt;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public String getNo() {
        return no;
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileimgurl() {
        return profileimgurl;
    }

    public String getBannerimgurl() {
        return bannerimgurl;
    }

    public String getStar() {
        return star;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }
}
