/*
 * Callback set for an image upload: success with a parsed response, general failure, or a size
 * failure.
 */
package com.lanvoro.android.fanadvertise.Common.Network;

import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkImageResponseModel;

public interface FADFileUploadCompleteListener {
    void onComplete(FADTalkImageResponseModel fadTalkImageResponseModel);
    void onFail();
    void onSizeFail();
}
