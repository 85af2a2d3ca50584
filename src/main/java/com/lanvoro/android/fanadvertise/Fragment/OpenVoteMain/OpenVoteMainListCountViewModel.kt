/*
 * Immutable pair of an integer tag and an index for a list count.
 */
package com.lanvoro.android.fanadvertise.Fragment.OpenVoteMain

data class OpenVoteMainListCountViewModel(val tag: Int, val idx: Int)
