/*
 * Callbacks the talk adapter raises for option selection, image requests and submission.
 */
package com.lanvoro.android.fanadvertise.Activity.Talk;

public interface TalkAction2Listener {
    void onChange(int pos);
    void updateImage();
    void completeTalk(String title, String desc, String imgUrl);
}
