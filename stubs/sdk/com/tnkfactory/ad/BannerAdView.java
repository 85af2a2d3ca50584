// Stand-in for TNK Factory SDK (com.tnkfactory:pub) BannerAdView: a placeholder banner saying "Ad";
// load reports onLoad on the main looper, a tap reports onClick.
package com.tnkfactory.ad;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerAdView extends FrameLayout {

    private final AdItem item = new AdItem();

    public BannerAdView(Context context, String placementId) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label);
        setOnClickListener(v -> {
            if (item.listener != null) item.listener.onClick(item);
        });
    }

    public void setListener(AdListener listener) {
        item.setListener(listener);
    }

    public void load() {
        item.load();
    }
}
