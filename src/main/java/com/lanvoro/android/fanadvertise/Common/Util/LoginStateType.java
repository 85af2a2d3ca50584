/*
 * Three plain states for login: loading, logged out and logged in, with no extra data.
 */
package com.lanvoro.android.fanadvertise.Common.Util;

public enum LoginStateType {
    LOADING,
    LOGOUT,
    LOGIN,
}
