/*
 * Declares the single callback used to end a loading state.
 */
package com.lanvoro.android.fanadvertise.Activity.Loading;

public interface FADLoadingListener {

    void stopLoading ();

}
