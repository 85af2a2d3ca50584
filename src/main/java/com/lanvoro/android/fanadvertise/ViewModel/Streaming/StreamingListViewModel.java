/*
 * Builds the state for a paged streaming list. The constructor copies the page count and the
 * hour_count values and wraps each result item in a StreamingListItemViewModel with a 1-based
 * index. addListViewModel later appends more items to that same list. The setters let the page and
 * hour_count values be replaced after construction without touching the items.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Streaming;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListItemResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListSortType;

import java.util.ArrayList;

public class StreamingListViewModel {
    /**
     * Created in the constructor and only extended afterwards. getLists returns this same object,
     * so items appended later are visible through a reference obtained earlier.
     */
    private ArrayList<StreamingListItemViewModel> lists;
    private Integer totalPage;
    private Integer hour_count_rate;
    private String hour_count_get;
    private String hour_count_sponsor;

    public StreamingListViewModel(FADStreamingListResultModel model, FADStreamingListSortType type) {
        this.totalPage = model.getTotalpage();
        this.hour_count_rate = model.getHour_count_rate();
        this.hour_count_get = model.getHour_count_get();
        this.hour_count_sponsor = model.getHour_count_sponsor();

        // Starts at 1, so under RANK the first item of the first page shows order "1".
        int i = 1;
        ArrayList<StreamingListItemViewModel> lists = new ArrayList<>();
        for (FADStreamingListItemResultModel item : model.getStreaminglist()) {
            lists.add(new StreamingListItemViewModel(item, i, type));
            i++;
        }

        this.lists = lists;
    }

    public ArrayList<StreamingListItemViewModel> getLists() {
        return lists;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public Integer getHour_count_rate() {
        return hour_count_rate;
    }

    public String getHour_count_get() {
        return hour_count_get;
    }

    public String getHour_count_sponsor() {
        return hour_count_sponsor;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public void setHour_count_rate(Integer hour_count_rate) {
        this.hour_count_rate = hour_count_rate;
    }

    public void setHour_count_get(String hour_count_get) {
        this.hour_count_get = hour_count_get;
    }

    public void setHour_count_sponsor(String hour_count_sponsor) {
        this.hour_count_sponsor = hour_count_sponsor;
    }

    // Appends the next page, continuing the rank numbering after the existing items
    public void addListViewModel(ArrayList<FADStreamingListItemResultModel> lists, FADStreamingListSortType type) {

        // With 20 items already held, the first new item gets index 21. The given sort type
        // applies only to the new items, and existing items keep the order strings they were built
        // with.
        int i = this.lists.size() + 1;
        for (FADStreamingListItemResultModel item : lists) {
            this.lists.add(new StreamingListItemViewModel(item, i, type));
            i++;
        }

    }
}
