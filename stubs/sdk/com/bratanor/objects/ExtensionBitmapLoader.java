// Stand-in for the Bratanor video ad SDK's overlay image loader (com.bratanor.objects.ExtensionBitmapLoader): the
// plain ad has no overlay images, so there is nothing to load and no bitmap is ever ready.
package com.bratanor.objects;

import android.content.Context;
import android.graphics.Bitmap;

public class ExtensionBitmapLoader {
    public boolean needsLoading() {
        return false;
    }

    public void load(Context context) {
    }

    public boolean isReady() {
        return false;
    }

    public boolean hasAnimation() {
        return false;
    }

    public Bitmap getBitmap(Context context, int kind, String text) {
        return null;
    }
}
