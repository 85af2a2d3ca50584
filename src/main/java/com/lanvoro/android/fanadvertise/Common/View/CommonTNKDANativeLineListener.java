/*
 * Single callback that CommonTNKDANativeLineCoverView uses to report a native ad that failed to
 * load.
 */
package com.lanvoro.android.fanadvertise.Common.View;

public interface CommonTNKDANativeLineListener {
    void onFail();

}
