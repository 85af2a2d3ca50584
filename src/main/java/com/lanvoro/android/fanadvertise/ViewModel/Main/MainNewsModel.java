/*
 * Converts FADMainNewsModel entries into a list of MainNewsEachModel in input order. The list can
 * also be supplied directly through setItems.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainNewsModel;

import java.util.ArrayList;
import java.util.List;

public class MainNewsModel {
    private List<MainNewsEachModel> items;

    public List<MainNewsEachModel> getItems() {
        return items;
    }

    public void setItems(List<MainNewsEachModel> items) {
        this.items = items;
    }

    /**
     * Leaves items null until setItems is called, so callers must check before iterating.
     */
    public MainNewsModel() {
    }


    /**
     * Always starts a new list, one entry per input element. A null input throws
     * NullPointerException.
     */
    public MainNewsModel(List<FADMainNewsModel> _model) {
        items = new ArrayList<>();
        for (FADMainNewsModel model : _model) {
            MainNewsEachModel _eachModel = new MainNewsEachModel(model);
            items.add(_eachModel);
        }
    }
}
