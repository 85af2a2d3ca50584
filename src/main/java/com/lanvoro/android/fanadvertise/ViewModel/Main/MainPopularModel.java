/*
 * Converts FADMainRankModel entries into MainPopularRankModel entries in input order and numbers
 * them as it goes.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

import com.lanvoro.android.fanadvertise.Common.Model.Main.FADMainRankModel;

import java.util.ArrayList;
import java.util.List;

public class MainPopularModel {
    private List<MainPopularRankModel> items = new ArrayList<>();

    public List<MainPopularRankModel> getItems() {
        return items;
    }

    public void setItems(List<MainPopularRankModel> items) {
        this.items = items;
    }

    /**
     * Ranks are 1-based and follow iteration order only, not any vote count. For example, the
     * third element gets rank "3". A null list throws NullPointerException.
     */
    public MainPopularModel(List<FADMainRankModel> itemss) {
        int rank = 1;
        for (FADMainRankModel item : itemss) {
            MainPopularRankModel model = new MainPopularRankModel(item);
            model.setRank(String.valueOf(rank));
            items.add(model);
            rank++;
        }
    }
}
