/*
 * Copies five news fields from a FADMainNewsModel once, at construction, and only hands them back
 * through getters, so later setter calls on the source model do not change what this object
 * returns. A null model throws NullPointerException in the constructor.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel;

/**
 * Read-only copy of the news fields MainNewsView shows.
 */
public class MainNewsEachModel {
    private String imgurl;
    private String title;
    private String category;
    private String pubdate;
    private Integer savemoney;

    public MainNewsEachModel(FADMainNewsModel _model) {
        imgurl = _model.getImgurl();
        title = _model.getTitle();
        category = _model.getCategory();
        pubdate = _model.getPubdate();
        // savemoney stays a boxed Integer, so a null from the source model is kept and returned as
        // null.
        savemoney = _model.getSavemoney();
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getPubdate() {
        return pubdate;
    }

    public Integer getSavemoney() {
        return savemoney;
    }
}
