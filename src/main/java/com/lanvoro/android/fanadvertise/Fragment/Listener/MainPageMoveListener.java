package com.lanvoro.android.fanadvertise.Fragment.Listener;

/**
 * Asks the main screen to switch to a bottom tab (1 home, 2 rank, 3 save-up, 4 streaming, 5 talk).
 */
public interface MainPageMoveListener {
    public void moveTap(int moveTap);
}
