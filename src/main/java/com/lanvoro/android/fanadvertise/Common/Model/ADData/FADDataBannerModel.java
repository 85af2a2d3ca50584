/*
 * Holds one ad item. Every field is a string and may be null if the response omits it. Only saveyn
 * has a setter, so it is the one field callers can change after the item is loaded.
 */
package com.lanvoro.android.fanadvertise.Common.Model.ADData;

import java.io.Serializable;

public class FADDataBannerModel implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String type;
    private String uid;
    private String subject;
    private String content;
    private String img;
    private String mv;
    private String clickurl;
    private String vote;
    private String saveyn;
    private String sourceid;
    private String comment;

    public String getComment() {
        return comment;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getClickurl() {
        return clickurl;
    }

    public String getVote() {
        return vote;
    }

    public String getSaveyn() {
        return saveyn;
    }

    public String getSourceid() {
        return sourceid;
    }

    /**
     * The only setter, so saveyn can change on a loaded item while all other fields keep their
     * loaded values.
     */
    public void setSaveyn(String saveyn) {
        this.saveyn = saveyn;
    }

    public String getMv() {
        return mv;
    }
}
