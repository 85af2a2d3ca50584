/*
 * Copies four fields from one streaming list item into a read-only model with getters only.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel;

public class MainStreamingListEachModel {

    private String no;
    private String title;
    private String singer;
    private String imageUrl;

    /**
     * imageUrl is taken from the source's getMainimgurl. A null argument throws
     * NullPointerException.
     */
    public MainStreamingListEachModel(FADStreamingListItemResultModel _model) {
        no = _model.getNo();
        title = _model.getTitle();
        singer = _model.getSinger();
        imageUrl = _model.getMainimgurl();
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

    public String getImageUrl() {
        return imageUrl;
    }
}
