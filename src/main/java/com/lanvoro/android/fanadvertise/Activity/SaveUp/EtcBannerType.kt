/*
 * Seven banner source kinds, as plain constants with no data.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

enum class EtcBannerType {
    MEZZO,
    TNK,
    ADMIXER,
    ADPOPCORN,
    CAULY,
    REAL_CLICK,
    DIRECT,
}
