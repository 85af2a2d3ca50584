// Stand-in for TNK Factory SDK (com.tnkfactory:pub) NativeAdItem: load succeeds; attach puts an "Ad"
// label in the container and reports taps on the click views as onClick.
package com.tnkfactory.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NativeAdItem extends AdItem {

    public NativeAdItem(Context context, String placementId) {
    }

    public void attach(ViewGroup container, NativeViewBinder binder) {
        TextView label = new TextView(container.getContext());
        label.setText("Ad");
        container.addView(label);
        for (int id : binder.clickViewIds) {
            View view = container.findViewById(id);
            if (view != null) view.setOnClickListener(v -> {
                if (listener != null) listener.onClick(this);
            });
        }
    }
}
