/*
 * Converts FADMainVoteModel entries into MainProgressEachModel entries in input order. A list can
 * also be supplied through setItems.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteModel;

import java.util.ArrayList;
import java.util.List;

public class MainProgressModel {

    private List<MainProgressEachModel> items;

    public List<MainProgressEachModel> getItems() {
        return items;
    }

    public void setItems(List<MainProgressEachModel> items) {
        this.items = items;
    }

    /**
     * Leaves items null until setItems is called.
     */
    public MainProgressModel() {
    }

    /**
     * Always builds a new list with one entry per input item, and each entry's isEnd is false. A
     * null list throws NullPointerException.
     */
    public MainProgressModel(List<FADMainVoteModel> _items) {
        items = new ArrayList<>();

        for (FADMainVoteModel _item : _items) {
            items.add(new MainProgressEachModel(_item));
        }
    }
}
