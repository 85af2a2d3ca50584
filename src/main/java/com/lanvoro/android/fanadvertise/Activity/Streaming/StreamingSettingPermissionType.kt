/*
 * Selects which system setting the permission popup asks the user to grant.
 */
package com.lanvoro.android.fanadvertise.Activity.Streaming

public enum class StreamingSettingPermissionType {
    NOTIFY,
    BATTERY
}
