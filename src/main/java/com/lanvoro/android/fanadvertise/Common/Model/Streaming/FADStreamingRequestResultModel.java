package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import java.io.Serializable;

/**
 * Song request result. When code is not "200", title and singer name the request already pending.
 */
public class FADStreamingRequestResultModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String title;
    private String singer;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getSinger() {
        return singer;
    }
}
