/*
 * Callbacks for a reply's report and delete buttons, each receiving that comment's number.
 */
package com.lanvoro.android.fanadvertise.Common.View;

public interface CommonReplyViewListener {

    void clickReport(String commentNo);
    void clickDelete(String commentNo);
}
