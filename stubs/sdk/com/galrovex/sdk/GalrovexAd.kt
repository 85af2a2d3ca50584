// Stand-in for the Galrovex SDK's ad launcher (top-level com.galrovex.sdk.showAd): the SDK's ad screens are not
// part of this build, so it only tells the user; the app refetches its galrovex list from its own server.
package com.galrovex.sdk

import android.app.Activity
import android.widget.Toast

fun showAd(token: String, adId: Int, type: String, activity: Activity) {
    Toast.makeText(activity, "Galrovex $type ad $adId", Toast.LENGTH_SHORT).show()
}
