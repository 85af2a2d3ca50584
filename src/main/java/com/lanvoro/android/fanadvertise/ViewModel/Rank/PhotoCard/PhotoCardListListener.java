/*
 * Callbacks a photo-card list sends to its host: open help, open and close an image preview, load
 * the next page (roadPage), and go to detail.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard;

public interface PhotoCardListListener {
    public void doOpenHelp();
    public void doOpenContents(String imgUrl);
    public void closeOpenContents();
    public void roadPage();
    public void goDetail(String id, String starName);
}
