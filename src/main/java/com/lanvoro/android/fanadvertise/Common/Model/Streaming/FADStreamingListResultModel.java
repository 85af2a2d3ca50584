/*
 * Wraps one page of the streaming song list together with its page count and three hourly figures.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Streaming;

import java.io.Serializable;
import java.util.ArrayList;

public class FADStreamingListResultModel implements Serializable {

    private String code;
    private String message;
    private Integer totalpage;
    /**
     * An Integer, unlike the two hour_count fields after it, which stay strings; any of them is
     * null when unset.
     */
    private Integer hour_count_rate;
    private String hour_count_get;
    private String hour_count_sponsor;
    private ArrayList<FADStreamingListItemResultModel> streaminglist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Boxed, so it is null when unset, and unboxing it then throws NullPointerException.
     */
    public Integer getTotalpage() { return totalpage; }

    public Integer getHour_count_rate() {
        return hour_count_rate;
    }

    public String getHour_count_get() {
        return hour_count_get;
    }

    public String getHour_count_sponsor() {
        return hour_count_sponsor;
    }

    public ArrayList<FADStreamingListItemResultModel> getStreaminglist() {
        return streaminglist;
    }
}
