/*
 * Holds one language row: its display name, locale code and selection mark.
 */
package com.lanvoro.android.fanadvertise.Activity.LanguageSetting

data class LanguageSetting(
    val name: String,
    val locale: String,
    var isSelected: Boolean
)
