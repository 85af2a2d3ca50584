/*
 * Callback reporting whether a streaming save-up succeeded, with a point value and a sponsor type.
 */
package com.lanvoro.android.fanadvertise.Common.Service;

import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingSponsorType;

public interface StreamingSaveServiceResultListener {
    void complete(Boolean success, String point, FADStreamingSponsorType type);
}
