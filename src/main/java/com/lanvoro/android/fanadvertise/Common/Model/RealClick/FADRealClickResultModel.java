/*
 * Holds a result made of two Integer codes, resultcode and btype, and String fields such as
 * reason, content, img, impurl, clickurl and ad_html. All of them are read only through getters.
 */
package com.lanvoro.android.fanadvertise.Common.Model.RealClick;

import java.io.Serializable;

public class FADRealClickResultModel implements Serializable {

    /**
     * Both Integer fields may be null, so unboxing either one into int without a check throws
     * NullPointerException.
     */
    private Integer resultcode;
    private Integer btype;
    private String reason, content, img, imgsize, impurl, clickurl, hcopy, signimg, signlink, ad_html;

    public Integer getResultcode() {
        return resultcode;
    }

    public Integer getBtype() {
        return btype;
    }

    public String getReason() {
        return reason;
    }

    public String getContent() {
        return content;
    }

    public String getHcopy() {
        return hcopy;
    }

    public String getImg() {
        return img;
    }

    public String getImgsize() {
        return imgsize;
    }

    public String getImpurl() {
        return impurl;
    }

    public String getClickurl() {
        return clickurl;
    }

    public String getSignimg() {
        return signimg;
    }

    public String getSignlink() {
        return signlink;
    }

    public String getAd_html() {
        return ad_html;
    }
}
