// Stand-in for the Bratanor video ad SDK's overlay styling (com.bratanor.util.ViewStyler): the plain ad has no
// overlay images, so loadImage leaves the view as it is.
package com.bratanor.util;

import android.content.Context;
import android.widget.ImageView;

public class ViewStyler {
    public ViewStyler(Context context) {
    }

    public void loadImage(String imagePath, ImageView view, boolean fitCenter) {
    }
}
