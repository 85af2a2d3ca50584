/*
 * Copies one FADMainNoticeRollingItemModel into a read-only model. The constructor is the only
 * place any field is written, and each getter returns its stored value unchanged.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNoticeRollingItemModel;

/**
 * All seventeen fields are private Strings with getters but no setters, so an instance cannot
 * change after construction.
 */
public class MainNoticeRollingEachModel {
    private String no;
    private String mainImgUrl;
    private String subImgUrl;
    private String description;
    private String link;
    private String insertedDateTime;
    private String serviceYn;
    private String osCategory;
    /**
     * The version bounds are kept as the raw strings from the source. No parsing or comparison
     * happens in this class.
     */
    private String minVersion;
    private String maxVersion;
    private String type;
    private String popupYn;
    /**
     * The Yn-suffixed flags stay as strings and are not converted to booleans here, so callers
     * compare the text themselves.
     */
    private String eng;
    private String engYn;
    private String adYn;
    private String adLink;
    private String rollingYn;

    /**
     * Copies every field from the source item one to one. A null argument throws
     * NullPointerException on the first getter call.
     */
    public MainNoticeRollingEachModel(FADMainNoticeRollingItemModel _model) {
        no = _model.getNo();
        mainImgUrl = _model.getMainimgurl();
        subImgUrl = _model.getSubimgurl();
        description = _model.getDescription();
        link = _model.getLink();
        insertedDateTime = _model.getInserteddatetime();
        serviceYn = _model.getServiceyn();
        osCategory = _model.getOscategory();
        minVersion = _model.getMinversion();
        maxVersion = _model.getMaxversion();
        type = _model.getType();
        popupYn = _model.getPopupyn();
        eng = _model.getEng();
        engYn = _model.getEng_yn();
        adYn = _model.getAd_yn();
        adLink = _model.getAd_link();
        rollingYn = _model.getRolling_yn();
    }

    public String getNo() {
        return no;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public String getSubImgUrl() {
        return subImgUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public String getInsertedDateTime() {
        return insertedDateTime;
    }

    public String getServiceYn() {
        return serviceYn;
    }

    public String getOsCategory() {
        return osCategory;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getType() {
        return type;
    }

    public String getPopupYn() {
        return popupYn;
    }

    public String getEng() {
        return eng;
    }

    public String getEngYn() {
        return engYn;
    }

    public String getAdYn() {
        return adYn;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getRollingYn() {
        return rollingYn;
    }
}
