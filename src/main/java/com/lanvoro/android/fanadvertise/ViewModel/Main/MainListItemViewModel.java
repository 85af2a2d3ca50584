/*
 * Immutable pair of two ints, tag and idx, set once in the constructor and read through getters.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

public class MainListItemViewModel {

    private int tag;
    private int idx;

    public MainListItemViewModel(int tag, int idx) {
        this.tag = tag;
        this.idx = idx;
    }

    public int getTag() {
        return tag;
    }

    public int getIdx() {
        return idx;
    }
}
