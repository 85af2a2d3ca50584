/*
 * Immutable row model for one category tab: label, id, selection and hot flag.
 */
package com.lanvoro.android.fanadvertise.Fragment.OpenVoteMain

data class OpenVoteMainCategory(val name: String, val id: String, val selected: Boolean, val isHot: Boolean)
