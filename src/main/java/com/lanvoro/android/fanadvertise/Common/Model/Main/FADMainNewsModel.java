/*
 * Holds one news entry that is set once: the single constructor takes all twelve fields in
 * declaration order, and only getters follow, so the values cannot change after construction.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import java.io.Serializable;

public class FADMainNewsModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String no;
    private String sourceid;
    private String uid;

    private String title;
    private String description;
    private String imgurl;
    private String link;

    private String backlink;
    private String category;

    private String pubdate;
    private String inserteddatetime;
    /**
     * This is an Integer rather than an int, so it can be null when absent; unboxing it into an
     * int without a check throws NullPointerException.
     */
    private Integer savemoney;

    public String getNo() { return no; }
    public String getSourceid() { return sourceid; }
    public String getUid() { return uid; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImgurl() { return imgurl; }
    public String getLink() { return link; }

    public String getBacklink() { return backlink; }
    public String getCategory() { return category; }

    public String getPubdate() { return pubdate; }
    public String getInserteddatetime() { return inserteddatetime; }
    public Integer getSavemoney() { return savemoney; }

    /**
     * The argument order must match at every call site. Eleven of the arguments are Strings, so
     * swapping two of them still compiles; for example, passing link before imgurl would store the
     * link as the image URL.
     */
    public FADMainNewsModel(String no, String sourceid, String uid,
                            String title, String description, String imgurl, String link,
                            String backlink,  String category,
                            String pubdate, String inserteddatetime, Integer savemoney) {
        this.no = no;
        this.sourceid = sourceid;
        this.uid = uid;
        this.title = title;
        this.description = description;
        this.imgurl = imgurl;
        this.link = link;
        this.backlink = backlink;
        this.category = category;
        this.pubdate = pubdate;
        this.inserteddatetime = inserteddatetime;
        this.savemoney = savemoney;
    }
}
