// Stand-in for TNK Factory SDK (com.tnkfactory:rwd) AdPlacementView: a placeholder view saying "Ad";
// a list load succeeds, with no ads in it, on the main looper.
package com.tnkfactory.ad.basic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tnkfactory.ad.PlacementEventListener;
import com.tnkfactory.ad.TnkPlacementAdItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class AdPlacementView extends FrameLayout {

    private final ArrayList<TnkPlacementAdItem> placementAdList = new ArrayList<>();
    private PlacementEventListener listener;

    public AdPlacementView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        addView(label);
    }

    public void setPlacementEventListener(PlacementEventListener listener) {
        this.listener = listener;
    }

    public ArrayList<TnkPlacementAdItem> getPlacementAdList() {
        return placementAdList;
    }

    public void loadAdList(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.didAdDataLoaded(placementId, null);
        });
    }

    /** The list is empty, so there is no ad to open and nothing to report. */
    public void onItemClick(long appId, Function2<Boolean, String, Unit> callback) {
    }
}
