/*
 * Callback with one method, completeGetUser, which hands its implementer a single boolean
 * completion result.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

public interface GoogleLoginUtilListener {
    void completeGetUser(boolean complete);
}
