/*
 * Callback with one no-argument method, doOpenHelp, that returns nothing.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Main;

public interface HelpOpenListener {
    void doOpenHelp();
}
