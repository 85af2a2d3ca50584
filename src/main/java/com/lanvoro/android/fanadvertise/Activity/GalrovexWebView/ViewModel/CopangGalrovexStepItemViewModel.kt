/*
 * Immutable holder for one step's type, text, image URL and next URL.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.ViewModel

data class CopangGalrovexStepItemViewModel(
  val type: String,
  val text: String,
  val imageUrl: String,
  val nextUrl: String
)
