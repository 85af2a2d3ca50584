/*
 * Converts a list of FADMainVoteListModel into MainCompetitionEachModel entries, one per input
 * item, kept in the same order.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainVoteListModel;

import java.util.ArrayList;
import java.util.List;

public class MainCompetitionModel {
    private List<MainCompetitionEachModel> items = new ArrayList<>();

    public List<MainCompetitionEachModel> getItems() {
        return items;
    }

    public void setItems(List<MainCompetitionEachModel> items) {
        this.items = items;
    }

    /**
     * items is created at its declaration, so the loop appends to an empty list. A null argument
     * throws NullPointerException.
     */
    public MainCompetitionModel(List<FADMainVoteListModel> _items) {
        for (FADMainVoteListModel _item : _items) {
            items.add(new MainCompetitionEachModel(_item));
        }
    }
}
