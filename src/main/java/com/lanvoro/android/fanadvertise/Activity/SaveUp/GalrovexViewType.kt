/*
 * Three item kinds; the cover view marks items built from TNK ads as TNK.
 */
package com.lanvoro.android.fanadvertise.Activity.SaveUp

enum class GalrovexViewType {
    GALROVEX,
    TNK,
    POCASK,
}
