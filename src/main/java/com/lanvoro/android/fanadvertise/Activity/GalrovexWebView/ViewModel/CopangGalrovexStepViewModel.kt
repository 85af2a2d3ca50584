/*
 * Copies an ad step record into mutable display fields at construction, turning the end-out flag
 * into a boolean and each raw step into a step item view model. Only model takes part in the data
 * class's equality.
 */
package com.lanvoro.android.fanadvertise.Activity.GalrovexWebView.ViewModel

import com.lanvoro.android.fanadvertise.Common.Model.ADData.FADDataStepArrayItemModel

import java.util.ArrayList
import java.util.Locale

data class CopangGalrovexStepViewModel(val model: FADDataStepArrayItemModel) {

  var title: String = ""
  var adType: String = ""
  var startUrl: String = ""
  var endOutYn: Boolean = false
  var vote: String = ""
  var no: String = ""
  var endUrl: String = ""
  var steps: ArrayList<CopangGalrovexStepItemViewModel> = arrayListOf()
  var maxStep: Int = 0

  init {
    title = model.ad_title
    adType = model.ad_type
    startUrl = model.start_url
    endUrl = model.end_url
    vote = model.vote
    no = model.no
    // Case-insensitive, so "y" or "Y" gives true; any other value, empty included, gives false.
    endOutYn = model.end_outyn.uppercase(Locale.ROOT) == "Y"
    maxStep = model.step.size

    var list = arrayListOf<CopangGalrovexStepItemViewModel>()

    // Each raw step adds one item in source order, so steps indexes line up with model.step and
    // its size equals maxStep.
    model.step.map { item ->
      list.add(CopangGalrovexStepItemViewModel(item.type, item.txt, item.img, item.nexturl))
    }
    steps = list
  }

}
