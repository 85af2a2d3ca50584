/*
 * Holds one page of the reply to FADNetworkManager.getEventList, which Gson fills from the keys
 * code, totalpage and eventlist. addEventList adds the entries of a later page onto this page's
 * list, in the order they come.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Event;

import java.io.Serializable;
import java.util.List;

/**
 * Event list page. The screen keeps the first page and appends later pages to it.
 */
public class FADEventListModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private Integer totalpage;
    private List<FADEventListEachModel> eventlist;

    public String getCode() {
        return code;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(Integer totalpage) {
        this.totalpage = totalpage;
    }

    public List<FADEventListEachModel> getEventlist() {
        return eventlist;
    }

    /**
     * Needs eventlist already set by the parsed reply, because it has no setter. The given list is
     * only read.
     */
    public void addEventList(List<FADEventListEachModel> eventList) {
        for (FADEventListEachModel model : eventList) {
            eventlist.add(model);
        }
    }
}
