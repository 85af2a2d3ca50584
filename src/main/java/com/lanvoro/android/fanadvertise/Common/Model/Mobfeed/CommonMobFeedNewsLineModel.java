package com.lanvoro.android.fanadvertise.Common.Model.Mobfeed;

import java.io.Serializable;

/**
 * One news line for CommonMobFeedNewsLine: the title it shows and the link a tap opens.
 */
public class CommonMobFeedNewsLineModel implements Serializable {
    private String title;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
