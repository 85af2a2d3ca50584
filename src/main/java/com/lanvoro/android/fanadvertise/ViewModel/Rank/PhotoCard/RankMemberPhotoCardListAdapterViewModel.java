package com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard;

import java.util.List;

/**
 * What a photo card list adapter shows: the star's name for the header and the cards.
 */
public class RankMemberPhotoCardListAdapterViewModel {
    private String name;
    private List<RankMemberPhotoCardListAdapterEachViewModel> lists;

    public RankMemberPhotoCardListAdapterViewModel(String name, List<RankMemberPhotoCardListAdapterEachViewModel> lists) {
        this.name = name;
        this.lists = lists;
    }

    public String getName() {
        return name;
    }

    public List<RankMemberPhotoCardListAdapterEachViewModel> getLists() {
        return lists;
    }
}
